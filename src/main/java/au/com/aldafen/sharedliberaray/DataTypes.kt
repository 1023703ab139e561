/*
 * Models the records the app keeps: pay stubs with their detail rows, earnings and deductions;
 * invoices with items, figures and images; and the contacts, saved items and year-to-date rows
 * around them. Most classes are mutable holders that copy constructor arguments into vars. PayStub
 * and Invoice add duplicate methods. These deep-copy each child list through the child's copy(),
 * stamp every child's serial with a new id from DatabaseHandler, and rewrite the serial and date
 * detail rows. PayStub.updateYTD reads the database for each item to recompute earningYTD,
 * deductionYTD and totalYTD, and it may first create a contact, which changes employeeId as a side
 * effect.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * Acts only as a namespace for the nested model classes. None of them is an inner class, so none
 * holds a reference to a DataTypes instance.
 */
class DataTypes {

    companion object {
        /**
         * Lives in the companion, so there is one value per process that every caller reads and
         * changes. No class below resets it.
         */
        var listCount = 0
    }

    /**
     * The list arguments are stored by reference rather than copied, so later changes to the
     * caller's lists show up in this stub. duplicate() is the method that gives a stub its own
     * child rows.
     */
    class PayStub (
        initID: Int,
        initTitle: String,
        initName: String,
        initSerial: String,
        initDate: Date,
        initTotalDeductions: Double,
        initTotalEarnings: Double,
        initComments: String,
        initDetails: ArrayList<PayStubDetail>,
        initEarnings: ArrayList<PayStubItem>,
        initDeductions: ArrayList<PayStubItem>,
        initValue:Double
    )
    {
        var title = initTitle
        var name = initName
        var serial = initSerial
        var value = initValue
        var date = initDate
        var comments = initComments

        var header = false
        var signatureMatch = true
        var signatureTitle = ""
        var commentsTitle = ""
        var grossPayTitle = "Gross Pay"
        var totalDeductionTitle = "Total Deduction"
        var showSignature = true
        var showComments = true
        var signatureBytes = ByteArray(0)
        /**
         * Starts out equal to the stub's own date until a caller sets it.
         */
        var signatureDate = initDate

        /**
         * Uses the first detail row of type 2 and parses its text with the dd-MM-yyyy pattern.
         * With no such row the result is the current time, so an empty details list never fails
         * here.
         */
        fun getPayStubDate(): Date
        {
            for (item in details) {
                if (item.type == 2)
                {
                    return item.text.stringToDate("dd-MM-yyyy")
                }
            }
            return Calendar.getInstance().time
        }
        fun duplicate(context: Context)  : PayStub
        {
            val dbHandler = DatabaseHandler(context)
            // This one id becomes both the copy's id and the serial of every copied earning and
            // deduction. That ties the child rows to the new stub and not to the original.
            val id = dbHandler.nextPaystubId().toInt()
            // The "0000" is a literal insert, not zero-padding to a width. For example, prefix
            // "PS" with next number 12 gives "PS000012", and next number 123 gives "PS0000123".
            val serialNo = SettingsModel(context).paystubPrefix + "0000" + SettingsModel(context).nextSerialNo
            val newDetails = ArrayList<PayStubDetail>()
            // Each row is copied so that editing the duplicate leaves the original's detail rows
            // untouched. The same holds for earnings and deductions below.
            newDetails.addAll(details.map { it.copy() })
            for (item in newDetails)
            {
                 when (item.type)
                 {
                     1 ->
                     {
                         item.text = serialNo
                     }
                     // Overwrites the date row with today. getPayStubDate reads this row back with
                     // the dd-MM-yyyy pattern.
                     2 ->
                     {
                         val datehandler = Helper()
                         val date = Calendar.getInstance().time
                         item.text = datehandler.dateToString(date)
                     }
                 }
            }

            val newEarnings = ArrayList<PayStubItem>()
            newEarnings.addAll(earnings.map { it.copy() })
            for (item in newEarnings)
            {
                item.serial = id.toString()
            }

            val newDeductions = ArrayList<PayStubItem>()
            newDeductions.addAll(deductions.map { it.copy() })
            for (item in newDeductions)
            {
                item.serial = id.toString()
            }
            // The constructor receives the original's date, but the date assignment below replaces
            // it with the current time.
            val paystub = PayStub(
                id,
                title,
                name,
                serialNo,
                date,
                totalDeductions,
                totalEarnings,
                comments,
                newDetails,
                newEarnings,
                newDeductions,
                value
            )
            // These fields are not constructor parameters, so they are carried over by hand after
            // construction.
            paystub.totalYTD = totalYTD
            paystub.employee = employee
            paystub.employeeId = employeeId
            paystub.totalDeductionTitle = totalDeductionTitle
            paystub.grossPayTitle = grossPayTitle
            paystub.signatureTitle = signatureTitle
            paystub.commentsTitle = commentsTitle
            paystub.signatureBytes = signatureBytes
            paystub.date = Calendar.getInstance().time
            paystub.signatureDate = signatureDate
            paystub.signatureMatch = signatureMatch
            // Must run after employeeId and employee are set, because updateYTD returns early when
            // both are empty. It may also add a contact. The list of new ItemsYTD rows that it
            // returns is dropped here.
            paystub.updateYTD(context)
            return paystub
        }
        /**
         * Does nothing when no employee is linked (employeeId 0). Otherwise totalYTD is replaced
         * with the database's YTD value for that employee, and earningYTD and deductionYTD are
         * left as they were.
         */
        fun updateTotalYTD(context: Context)
        {
            if (employeeId == 0)
            {
                return
            }
            val dbHandler = DatabaseHandler(context)
            totalYTD = dbHandler.queryYTDValue(employeeId.toString())
            return
        }
        /**
         * With no employee id and no employee name, returns an empty list and leaves every YTD
         * field unchanged. With a name but id 0, it first adds a Contact and keeps the returned
         * id, so later calls reuse that contact instead of adding another.
         */
        fun updateYTD(context: Context, save: Boolean = false, overRideYTD: Boolean = false) : ArrayList<ItemsYTD>
        {
            val dbHandler = DatabaseHandler(context)
            if (employeeId == 0 && employee.isEmpty())
            {
                return ArrayList<ItemsYTD>()
            }
            if (employeeId == 0 && employee.isNotEmpty())
            {
                val contact = Contact(0, employee,"","","")
                employeeId = dbHandler.addContact(contact).toInt()
            }
            //check for new items added
            var itemsYTD = ArrayList<ItemsYTD>()
            //Collect the items that have no stored YTD entry for this employee

            for (item in earnings)
            {
                // This collection pass runs before the loops below overwrite item.ytd. As a
                // result, each new ItemsYTD row holds the YTD value the caller entered, not the
                // recomputed one.
                if (dbHandler.queryItemsYTD(employeeId.toString(), item.uniqueItemId.toString()).isEmpty())
                {
                    itemsYTD.add(ItemsYTD(0, item.uniqueItemId.toString(), employeeId.toString(), item.description, item.rate, item.ytd))
                }

            }
            for (item in deductions)
            {
                if (dbHandler.queryItemsYTD(employeeId.toString(), item.uniqueItemId.toString()).isEmpty())
                {
                    itemsYTD.add(ItemsYTD(0, item.uniqueItemId.toString(),employeeId.toString(), item.description, item.rate,item.ytd))
                }
            }
            //Each item's YTD is the db total plus the stored YTD, unless the entered value is kept
            earningYTD = 0.0
            // Worked example: getEarningYTD returns 300 and a stored ItemsYTD row holds 50, so
            // item.ytd becomes 350. When overRideYTD is set, the entered value (say 400) replaces
            // that result, but the database queries still run.
            for (item in earnings)
            {
                val enteredYTD = item.ytd
                item.ytd = getEarningYTD(item, context)
                val storedYTD = dbHandler.queryItemsYTD(employeeId.toString(), item.uniqueItemId.toString())
                if (storedYTD.isNotEmpty())
                {
                    item.ytd = item.ytd + storedYTD[0].ytd
                }
                if (overRideYTD)
                {
                    item.ytd = enteredYTD
                }
                earningYTD += item.ytd
            }
            // This stub's own totalEarnings is added on top of the per-item sums. Items at 350 and
            // 100 plus totalEarnings 200 give an earningYTD of 650.
            earningYTD += totalEarnings

            deductionYTD = 0.0
            // Mirrors the earnings loop, using getDeductionYTD and the stub's totalDeductions.
            for (item in deductions)
            {
                val enteredYTD = item.ytd
                item.ytd = getDeductionYTD(item, context)
                val storedYTD = dbHandler.queryItemsYTD(employeeId.toString(), item.uniqueItemId.toString())
                if (storedYTD.isNotEmpty())
                {
                    item.ytd = item.ytd + storedYTD[0].ytd
                }
                if (overRideYTD)
                {
                    item.ytd = enteredYTD
                }
                deductionYTD += item.ytd
            }
            deductionYTD += totalDeductions

            // Net figure. With earningYTD 650 and deductionYTD 150, totalYTD becomes 500.
            totalYTD = earningYTD - deductionYTD

            return itemsYTD
        }
        /**
         * Returns 0.0 when no employee is linked. Otherwise it passes the employee, the item's
         * uniqueItemId, the configured yearStart and this stub's id as text to the database query.
         */
        private fun getEarningYTD(item: PayStubItem, context: Context) : Double
        {
            if (employeeId != 0) {
                val dbHandler = DatabaseHandler(context)
                return dbHandler.getEarningsYTD(employeeId, item.uniqueItemId, SettingsModel(context).yearStart, id.toString())
            }
            return 0.0
        }
        /**
         * Same rule as getEarningYTD, but for deduction items.
         */
        private fun getDeductionYTD(item: PayStubItem, context: Context) : Double
        {
            if (employeeId != 0) {
                val dbHandler = DatabaseHandler(context)
                return dbHandler.getDeductionsYTD(employeeId, item.uniqueItemId, SettingsModel(context).yearStart, id.toString())
            }
            return 0.0
        }
        /**
         * These properties are declared after the methods, but Kotlin runs all property
         * initializers during construction, before any method can be called.
         */
        var id: Int = initID
        /**
         * 0 means no linked contact. updateTotalYTD, updateYTD, getEarningYTD and getDeductionYTD
         * all branch on this value.
         */
        var employeeId = 0
        var employee = ""
        var earningYTD = 0.00
        var deductionYTD = 0.00
        var totalYTD = 0.00
        var totalEarnings = initTotalEarnings
        var totalDeductions = initTotalDeductions

        var details = initDetails
        var deductions = initDeductions
        var earnings = initEarnings


    }

    /**
     * Each code is matched against InvoiceFigures.type by Invoice.getFigure.
     */
    enum class FiguresType(val type: Int) {
        Subtotal(0), Discount(1), Shipping(2), Total(3), BalanceDue(4), PaidAmount(5), Tax1(6), Tax2(7)
    }

    class InvoiceFigures (
            initId: Int,
            initTitle: String,
            initValue: Double,
            initType: Int,
            initVisible: Boolean
    ){
        var id = initId
        var title = initTitle
        var serial : String = ""
        var value = initValue
        var type : Int = initType
        var visible = initVisible
        /**
         * Not a constructor parameter. copy() carries it over, together with serial.
         */
        var originalIndex = 0

        /**
         * The constructor takes every field except serial and originalIndex, so those two are set
         * on the new object afterwards.
         */
        fun copy() = InvoiceFigures(id, title, value, type, visible).also { it.serial = serial; it.originalIndex = originalIndex }
    }

    class InvoiceImage (
        initId: Int,
        initTitle: String,
        initImage: ByteArray) {

        var id = initId
        var title = initTitle
        var invoiceImageBitmap = initImage
        var serial : String = ""

        /**
         * The copy shares the same ByteArray instance as the original, so writing into the array
         * changes both.
         */
        fun copy() = InvoiceImage(id, title, invoiceImageBitmap).also { it.serial = serial }
    }

    //Invoice Saved Items Class
    class InvoiceSavedItem(
        initId: Int,
        initTitle: String,
        initCode: String,
        initDescription: String,
        initRate: Double,
        initTaxable: Boolean
    ) {
        var id = initId
        var description = initDescription
        var title = initTitle
        var code = initCode
        var rate = initRate
        var taxable = initTaxable
    }
    class SNSLinks (var id:Int,
                    var link:String,
                    var type:String,
                    var name:Int,
                    var description:String,
                    var selected:Boolean,
                    var photoEncoded: ByteArray,
                    var locked: Boolean )
    //CustomerContact - Customer Class
    class CustomerContact(
        initId: Int,
        initName: String,
        initEmail: String,
        initPhone: String,
        initBillingAddress: String,
        initShippingAddress: String,
        initTerms: Int,
        initFooterText: String
    )
    {
        /**
         * Picks one of the six drawables at random each time an object is built. The same contact
         * built twice can therefore get different values.
         */
        private fun getRandomResource(): Int {
            val items = intArrayOf(
                R.drawable.initials_round_light_blue,
                R.drawable.initials_round_orange,
                R.drawable.initials_round_blue,
                R.drawable.initials_round_purple,
                R.drawable.initials_round_shape,
                R.drawable.initials_round_green
            )
            return items.random()
        }

        var id: Int = initId
        var contactName: String = initName
        var email: String = initEmail
        var phone: String = initPhone
        var billingAddress: String = initBillingAddress
        var shippingAddress: String = initShippingAddress
        /**
         * Not a constructor parameter, so every new CustomerContact starts with false.
         */
        var shippingSameAsBilling = false
        var terms: Int = initTerms
        var footerText: String = initFooterText
        var resourceNo: Int = getRandomResource()
    }
    // InvoiceItem - Items Model for Invoice
    class InvoiceItem(
        initDate: Date,
        initId: Int,
        initTitle: String,
        initCode: String,
        initDescription: String,
        initRate: Double,
        initQty: Double,
        initTaxable: Boolean
    ) {
        var id = initId
        var description = initDescription
        var title = initTitle
        var code = initCode
        var rate = initRate
        var qty = initQty
        var taxable = initTaxable

        /**
         * Computed once at construction. For example, rate 2.5 and qty 4 give 10.0. Later changes
         * to rate or qty do not update value; copy() sets value explicitly, so a value assigned by
         * hand survives copying.
         */
        var value = rate * qty
        var date = initDate
        var isEditable = true
        var serial: String = ""
        var customerId = 0
        var uniqueItemId = 0

        /**
         * Rebuilds the item from its constructor fields, then copies over the five fields the
         * constructor does not take.
         */
        fun copy() = InvoiceItem(date, id, title, code, description, rate, qty, taxable).also {
            it.value = value; it.isEditable = isEditable; it.serial = serial; it.customerId = customerId; it.uniqueItemId = uniqueItemId
        }
    }
    //Invoice details class
    class Invoice (initID: Int,
                   initTitle: String,
                   initName: String,
                   initSerial: String,
                   initDate: Date,
                   initComments: String,
                   initDetails: ArrayList<PayStubDetail>,
                   initItems: ArrayList<InvoiceItem>,
                   initImage: ArrayList<InvoiceImage>,
                   initValue:Double,
                   initSubTotal:Double,
                   initPaidAmount: Double,
                   initBalanceDue:Double,
                   initTax1:Double,
                   initTax2:Double,
                   initTaxType: Int
    )
    {
        /**
         * True only for the placeholder Invoice built by getDateHeader, which carries nothing but
         * a date.
         */
        var header = false
        var shipping = 0.00
        var discount = 0.00
        var paid = false
        var estimate = false
        var estimateSerial = 0
        var customer = ""
        var customerId = 0

        var title = initTitle
        var name = initName
        var serial = initSerial
        var value = initValue
        var date = initDate
        var subTotal = initSubTotal
        var paidAmount = initPaidAmount
        var balanceDue = initBalanceDue
        var tax1 = initTax1
        var tax2 = initTax2

        var taxType = initTaxType
        var comments = initComments
        var signatureMatch = true
        var grossPayTitle = "Gross Pay"
        var tax2Title = "Gross Pay"
        var tax1Title = "Gross Pay"
        var showSignature = true
        var showComments = true
        var signatureBytes = ByteArray(0)
        var signatureDate = initDate
        var commentsTitle = ""
        var signatureTitle = ""

        var details = initDetails
        var items = initItems
        var images = initImage
        /**
         * Not a constructor parameter. Both duplicate methods assign the copied figures list after
         * construction.
         */
        var figures = ArrayList<InvoiceFigures>()
        var id: Int = initID

        /**
         * Returns the value of the first figure whose type equals the enum's code. For example,
         * Shipping matches type 2. It returns 0.00 when no figure matches, so a missing figure and
         * a zero figure look the same to callers.
         */
        fun getFigure(figureType:FiguresType) : Double
        {
            for (item in figures)
            {
                if (figureType.type == item.type)
                {
                    return item.value
                }
            }
            return 0.00
        }
        /**
         * Uses the first detail row of type 12, parsed by Helper.stringToDate, and falls back to
         * the current time when there is no such row.
         */
        fun getInvoiceDate(): Date
        {
            for (item in details) {
                if (item.type == 12)
                {
                    val dateHandler = Helper()
                    return dateHandler.stringToDate(item.text)
                }
            }
            return Calendar.getInstance().time
        }
        /**
         * Builds an otherwise empty invoice: id 0, empty strings and lists, zero amounts, taxType
         * 1, and this invoice's date. header is set to true on it.
         */
        fun getDateHeader() : Invoice
        {
            val invoice = Invoice(
                0,
                "",
                "",
                "",
                getInvoiceDate(),
                "",
                ArrayList<PayStubDetail>(),
                ArrayList<InvoiceItem>(),
                ArrayList<InvoiceImage>(),
                0.00,
                0.00,
                0.00,
                0.00,
                0.00,
                0.00,
                1)
            invoice.header = true
            return invoice
        }

        fun duplicate(context: Context)  : Invoice
        {
            val dbHandler = DatabaseHandler(context)
            // The new id is written into the serial field of every copied item, figure and image
            // below.
            val id = dbHandler.nextInvoiceId().toInt()
            // Computed even for estimates, so nextInvoiceUId is called every time before the
            // estimate branch may replace this serial.
            var serialNo = SettingsModel(context).invoicePrefix + "0000" + dbHandler.nextInvoiceUId().toInt()
            // For estimates, each known package name selects its own prefix setting and uses
            // nextEstimateId. Any other package name leaves the copy with an empty serial.
            if (estimate)
            {
                when(context.packageName)
                {
                    "au.com.aldafen.quotemaker" -> {
                        serialNo = SettingsModel(context).quotePrefix + "0000" + dbHandler.nextEstimateId().toInt()
                    }
                    "au.com.aldafen.workordermaker" -> {
                        serialNo = SettingsModel(context).workOrderPrefix + "0000" + dbHandler.nextEstimateId().toInt()
                    }
                    "au.com.aldafen.receiptmaker" -> {
                        serialNo = SettingsModel(context).receiptPrefix + "0000" + dbHandler.nextEstimateId().toInt()
                    }
                    "au.com.aldafen.estimatemaker" -> {
                        serialNo = SettingsModel(context).estimatePrefix + "0000" + dbHandler.nextEstimateId().toInt()
                    }
                    "au.com.aldafen.purchaseorderpro" -> {
                        serialNo = SettingsModel(context).orderPrefix + "0000" + dbHandler.nextEstimateId().toInt()
                    }
                    else -> serialNo = ""
                }
            }
            //Update the field with the next serial no.
            val newDetails = ArrayList<PayStubDetail>()
            newDetails.addAll(details.map { it.copy() })
            for (item in newDetails) {
                // Detail rows of type 14 and type 1 both receive the new serial.
                when (item.type) {
                    14 -> {
                        item.text = serialNo
                    }
                    1 -> {
                        item.text = serialNo
                    }
                }
            }

            val newItems = ArrayList<InvoiceItem>()
            newItems.addAll(items.map { it.copy() })
            for (item in newItems)
            {
                item.serial = id.toString()
            }
            val newFiguresList = ArrayList<InvoiceFigures>()
            newFiguresList.addAll(figures.map { it.copy() })
            for (item in newFiguresList)
            {
                item.serial = id.toString()
            }

            val newImagesList = ArrayList<InvoiceImage>()
            newImagesList.addAll(images.map { it.copy() })
            for (item in newImagesList)
            {
                item.serial = id.toString()
            }

            // Unlike PayStub.duplicate, the copy keeps the original's date instead of today.
            val invoice = Invoice(
                    id,
                    title,
                    name,
                    serialNo,
                    date,
                    comments,
                    newDetails,
                    newItems,
                    newImagesList,
                    value,
                    subTotal,
                    paidAmount,
                    balanceDue,
                    tax1,
                    tax2,
                    taxType)
            invoice.figures = newFiguresList
            invoice.tax1Title = tax1Title
            invoice.tax2Title = tax2Title
            // The estimate flag carries over, so duplicating an estimate yields an estimate;
            // duplicateAsInvoice forces it to false instead.
            invoice.estimate = estimate
            invoice.customer = customer
            invoice.customerId = customerId
            invoice.shipping = shipping
            invoice.discount = discount
            invoice.grossPayTitle = grossPayTitle
            invoice.signatureTitle = signatureTitle
            invoice.commentsTitle = commentsTitle
            // The same signature byte array is shared with the original, not copied.
            invoice.signatureBytes = signatureBytes
            invoice.signatureDate = signatureDate
            invoice.signatureMatch = signatureMatch
            invoice.paid = paid

            return invoice
        }
        /**
         * Always makes the copy an invoice, numbered as one, whatever the estimate flag, and sets
         * the title from the invoice_title string resource.
         */
        fun duplicateAsInvoice(context: Context) : Invoice
        {
            val dbHandler = DatabaseHandler(context)
            val id = dbHandler.nextInvoiceId().toInt()
            // Always uses the invoice prefix and nextInvoiceUId. Only duplicate() chooses an
            // estimate prefix.
            val serialNo = SettingsModel(context).invoicePrefix + "0000" + dbHandler.nextInvoiceUId().toInt()

            //Update the field with the next serial no.
            val newDetails = ArrayList<PayStubDetail>()
            newDetails.addAll(details.map { it.copy() })
            for (item in newDetails) {
                when (item.type) {
                    14 -> {
                        item.text = serialNo
                    }
                    1 -> {
                        item.text = serialNo
                    }
                }
            }
            val newItems = ArrayList<InvoiceItem>()
            newItems.addAll(items.map { it.copy() })
            for (item in newItems)
            {
                item.serial = id.toString()
            }
            val newFiguresList = ArrayList<InvoiceFigures>()
            newFiguresList.addAll(figures.map { it.copy() })
            for (item in newFiguresList)
            {
                item.serial = id.toString()
            }

            val newImagesList = ArrayList<InvoiceImage>()
            newImagesList.addAll(images.map { it.copy() })
            for (item in newImagesList)
            {
                item.serial = id.toString()
            }

            val invoice = Invoice(
                id,
                title,
                name,
                serialNo,
                date,
                comments,
                newDetails,
                newItems,
                newImagesList,
                value,
                subTotal,
                paidAmount,
                balanceDue,
                tax1,
                tax2,
                taxType)
            invoice.figures = newFiguresList
            invoice.tax1Title = tax1Title
            invoice.tax2Title = tax2Title
            invoice.estimate = false
            invoice.customer = customer
            invoice.customerId = customerId
            invoice.shipping = shipping
            invoice.discount = discount
            invoice.grossPayTitle = grossPayTitle
            invoice.signatureTitle = signatureTitle
            invoice.commentsTitle = commentsTitle
            invoice.signatureBytes = signatureBytes
            invoice.paid = paid
            invoice.title = context.getString(R.string.invoice_title)
            //Calculate Due Date
            val dueCalendar = Calendar.getInstance()
            // The due date is today plus the linked contact's terms in days. For example, terms 30
            // give today + 30. The fallback of 7 days applies when no contact is linked or the
            // lookup returns null.
            if (invoice.customerId != 0) //Invoice has a linked contact
            {
                val contact = dbHandler.selectCustomerContact(customerId)
                if (contact != null) {
                    dueCalendar.add(Calendar.DAY_OF_MONTH, contact.terms)
                }
                else{
                    dueCalendar.add(Calendar.DAY_OF_MONTH, 7)
                }
            }
            else{
                dueCalendar.add(Calendar.DAY_OF_MONTH, 7)
            }
            // The due date is a date detail, type 13, which the serial loops leave alone and whose
            // change updates the terms, as the invoice date (12) does. A copy that already has one
            // gets the new date in it instead of a second one.
            val dueDate = invoice.details.firstOrNull { it.type == 13 }
            // Only the first type-13 row is updated, so further type-13 rows in the copy keep
            // their old text.
            if (dueDate != null) dueDate.text = Helper().dateToString(dueCalendar.time)
            else invoice.details.add(PayStubDetail(SettingsModel(context).invoiceDueDateTitle, Helper().dateToString(dueCalendar.time),13, false))
            //Set the invoice number and date titles to the invoice defaults
            for (item in invoice.details) {
                when (item.type) {

                    14 -> {
                        item.title = SettingsModel(context).invoiceNoTitle
                        item.text = invoice.serial
                    }
                    12 -> {
                        item.title = SettingsModel(context).invoiceDateTitle
                    }

                }
            }
            return invoice
        }
    }

    /**
     * Each entry's code is fixed by its constructor argument, so the Int kept for an entry is the
     * code, not the enum's ordinal.
     */
    enum class ProfileEntryType(val type: Int) {

        LOGO(1), NAME(2), ADDRESS1(3), ADDRESS2(4), EMAIL(5), PHONE(6), TEXT(7)

    }
    //PayStubItem Class used by PayStub Class
    class PayStubItem(
        initDate: Date,
        initDescription: String,
        initYTD: Double,
        initRate: Double,
        initHours: Double,
        initValue: Double,
        initEditable: Boolean
    )
    {
        var description = initDescription
        var ytd = initYTD
        var rate = initRate
        var hours = initHours
        var value = initValue

        var serial   : String = ""
        var date     : Date = initDate
        var id    = 0
        var uniqueItemId    = 0
        /**
         * Not a constructor parameter, so every new item starts with type 1 until a caller sets
         * it. copy() keeps the current value.
         */
        var type     = 1
        var isEditable = initEditable
        /**
         * Starts at 0.00 and is carried over by copy().
         */
        var tempYtdOffset = 0.00

        /**
         * Rebuilds the item from its constructor fields, then copies serial, id, uniqueItemId,
         * type and tempYtdOffset, which the constructor does not take.
         */
        fun copy() = PayStubItem(date, description, ytd, rate, hours, value, isEditable).also {
            it.serial = serial; it.id = id; it.uniqueItemId = uniqueItemId; it.type = type; it.tempYtdOffset = tempYtdOffset
        }
    }
    //PayStubDetail Class used by PayStub Class
    class PayStubDetail(initTitle: String, initText: String, initType: Int, initIsEditable: Boolean)
    {
        var title    = initTitle
        var text     = initText
        var type     = initType
        var isEditable = initIsEditable
        var id      = 0
        /**
         * Not a constructor parameter, so it starts false. copy() carries it over along with id.
         */
        var isDateType = false

        fun copy() = PayStubDetail(title, text, type, isEditable).also { it.id = id; it.isDateType = isDateType }
    }
    //PayStubSavedItem Class
    class PayStubSavedItem (
        initId: Int,
        initDescription: String,
        initRate: Double,
        initType: Int
    ) {
        var id          = initId
        var description = initDescription
        var rate        = initRate
        var type        = initType
    }
    //CompanyProfileLine class
    class CompanyProfileLine(
        initID: Int,
        initText: String,
        initType: ProfileEntryType,
        initImage: ByteArray )
    {

        var id      = initID
        var text    = initText
        var type    = initType
        var hasImage = false
        var imageBytes = initImage
    }
    /**
     * The generated equals, hashCode and copy use only id and name. employeeId and employeeName
     * take those values once at construction and do not follow later changes to id or name.
     */
    data class EmployeeDetails(var id: Int, var name: String)
    {
        var employeeId      = id
        var employeeName    = name
    }
    //Contact Class for Employees
    class Contact (
        initId: Int,
        initName: String,
        initEmail: String,
        initPhone: String,
        initAddress: String
    )
    {
        /**
         * Same random choice as CustomerContact: a fresh drawable is picked on every construction.
         */
        private fun getRandomResource(): Int {
            val items = intArrayOf(
                R.drawable.initials_round_light_blue,
                R.drawable.initials_round_orange,
                R.drawable.initials_round_blue,
                R.drawable.initials_round_purple,
                R.drawable.initials_round_shape,
                R.drawable.initials_round_green
            )
            return items.random()
        }

        var id          = initId
        var contactName = initName
        /**
         * Both YTD totals start at 0.00. Nothing in this class computes them.
         */
        var deductionsYTD = 0.00
        var earningsYTD = 0.00
        var resourceNo : Int = getRandomResource()
        var email       = initEmail
        var phone       = initPhone
        var address     = initAddress
        /**
         * Defaults to "-" until a caller sets it.
         */
        var employeeSSNo = "-"
    }
    //PayStubItemsYTD Class
    class ItemsYTD (
        initID: Int,
        initItemId: String,
        initEmployeeID: String,
        initTitle: String,
        initRate: Double,
        initYTD:Double)
    {
        var id              = initID
        /**
         * Held as text here, whereas PayStubItem.uniqueItemId and PayStub.employeeId are Ints.
         * updateYTD converts them with toString when building these rows.
         */
        var uniqueItemId    = initItemId
        var employeeId      = initEmployeeID
        var ytd             = initYTD
        var title           = initTitle
        var rate            = initRate
    }
    //Filtered Items Class
    class FilteredPaystubItems(initId: Int, initDescription: String, initYTD: Double)
    {
        /**
         * Only description and ytd sit beside the id. The constructor takes no serial, date or
         * rate.
         */
        var id          = initId
        var description = initDescription
        var ytd         = initYTD
    }
}
