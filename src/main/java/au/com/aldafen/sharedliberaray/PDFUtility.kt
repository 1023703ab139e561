/*
 * Builds PDF files for pay stubs, invoices and receipts with the iText layout API, and renders an
 * existing PDF back into Android bitmaps for display. Each public create method opens a Document
 * over a file named after the record's serial in the app's files directory, adds tables from the
 * private builder methods in a fixed top-to-bottom order, and then closes the document, which
 * writes and finishes the file. Most builders read their labels and flags through SettingsModel
 * and their contact or profile rows through DatabaseHandler at the moment they run. Template,
 * fonts, sizes and alignment codes are captured once, when the object is constructed. The receipt
 * path also measures the space left on the page after its body, to decide whether its footer block
 * can be pinned to the bottom of the page.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.itextpdf.io.exceptions.IOException
import com.itextpdf.io.image.ImageData
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.io.source.ByteArrayOutputStream
import com.itextpdf.kernel.colors.Color
import com.itextpdf.kernel.colors.ColorConstants
import com.itextpdf.kernel.font.PdfFontFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.kernel.pdf.action.PdfAction
import com.itextpdf.layout.Document
import com.itextpdf.layout.borders.Border
import com.itextpdf.layout.borders.SolidBorder
import com.itextpdf.layout.element.AreaBreak
import com.itextpdf.layout.element.Cell
import com.itextpdf.layout.element.Image
import com.itextpdf.layout.element.Paragraph
import com.itextpdf.layout.element.Table
import com.itextpdf.layout.properties.AreaBreakType
import com.itextpdf.layout.properties.BaseDirection
import com.itextpdf.layout.properties.HorizontalAlignment
import com.itextpdf.layout.properties.TextAlignment
import com.itextpdf.layout.properties.VerticalAlignment

import java.io.File
import java.io.FileOutputStream

import kotlin.math.max

/**
 * Every output file, settings read, database query and drawable lookup goes through the Context
 * passed in. Template, fonts, font size, logo height and alignment codes are copied into fields
 * once, here, so a settings change only shows up in PDFs built by a new instance.
 */
class PDFUtility(val context: Context) {

    private val currency = SettingsModel(context).currency
    /**
     * getColor switches on this value to pick the fill for every heading and total row, so all
     * tables from one instance share one template.
     */
    private val template = SettingsModel(context).template
    /**
     * Only the color space is taken from ColorConstants.GREEN; the three components are given as
     * fractions of 255 because iText expects color components in the range 0 to 1.
     */
    private val ruleColor = Color.makeColor(ColorConstants.GREEN.colorSpace, floatArrayOf(180f / 255f, 180f / 255f, 180f / 255f))
    /**
     * This one-point bottom border closes the item tables of both invoices and receipts.
     */
    private val ruleBorder = SolidBorder(ruleColor, 1f)
    /**
     * logoHeight sets the height of the receipt logo cell. headerAlign and itemsAlign are integer
     * codes that getTextAlignment and getAlignment turn into iText alignments, with 0 for centre,
     * 1 for left and any other value for right.
     */
    private var logoHeight = SettingsModel(context).logoHeight
    private var headerAlign = SettingsModel(context).headerAlign
    private var itemsAlign = SettingsModel(context).itemsAlign


    /**
     * These fonts and this size apply only to receipt text. The pay stub and invoice builders
     * create Helvetica fonts and use fixed point sizes instead.
     */
    private var fontUsed = FontController.getFont(context, SettingsModel(context).fontType)
    private var fontBoldUsed = FontController.getBoldFont(context, SettingsModel(context).fontType)
    /**
     * Receipt layout scales with this value. The title uses 1.5 times it, the company name 9/8 of
     * it, and padding rows and footer height are derived from it.
     */
    private var fontSize = SettingsModel(context).fontSize

    /**
     * Opens the file read-only and returns one bitmap per page, in page order, each sized to the
     * page in points. ARGB_8888 needs four bytes per pixel, so an A4 page of 595 by 842 points
     * takes about 2 MB, and a long document multiplies that. Exceptions from opening or rendering
     * reach the caller.
     */
    fun showPDF(pdfFile: File): ArrayList<Bitmap> {

        //create bitmap array list
        val pdfBitmapArray = ArrayList<Bitmap>()

        //create pdf renderer
        val pdfRenderer = PdfRenderer(
            ParcelFileDescriptor.open(
                pdfFile, ParcelFileDescriptor.MODE_READ_ONLY
            )
        )

        //loop through all pages in pdf
        for (i in 0 until pdfRenderer.pageCount) {
            //get each page
            val page = pdfRenderer.openPage(i)

            //pass bitmap with width and height of each page
            val pdfBitmap = newBitmap(page.width, page.height)

            //pass bitmap in render method to render pdf as bitmap
            page.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            //only one page may be open at a time
            page.close()

            //add bitmap to the array list
            pdfBitmapArray.add(pdfBitmap)

        }
        // closes the file descriptor too
        pdfRenderer.close()
        //return instance of bitmap array
        return pdfBitmapArray

    }
    /**
     * Page rendering paints over whatever the bitmap already holds. Filling it with opaque white
     * first makes areas the page leaves unpainted show as white rather than transparent.
     */
    private fun newBitmap(width: Int, height: Int): Bitmap {
        // create a white bitmap
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        canvas.drawColor(android.graphics.Color.WHITE)
        canvas.drawBitmap(bm, 0f, 0f, null)
        return bm
    }

    /**
     * Produces the right-hand block of the pay stub header: a 30-point bold title, then one row
     * per detail. An empty title falls back to "Paystub", and an empty details list leaves only
     * the title row.
     */
    private fun getPaystubHeader(payStub: DataTypes.PayStub): Table {
        val table = Table(1).useAllAvailableWidth()

        val cell = Cell(1, 1).setBorder(Border.NO_BORDER)
        val title = Paragraph(if (payStub.title.isNotEmpty()) payStub.title else "Paystub")
        title.setFontSize(30f)
        title.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
        title.setMarginTop(0f)
        title.setMarginBottom(0f)
        title.setPadding(0f)
        // A leading multiplier of 1 makes the line height equal to the font size. Together with
        // the zero margins and padding, this packs the stacked rows tightly, and most text
        // elements in this class repeat the same settings.
        title.setMultipliedLeading(1f)
        cell.add(title)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingBottom(0f)

        table.addCell(cell)

        val font = PdfFontFactory.createFont("Helvetica")
        payStub.details.forEach {

            val cellDetail = Cell(1, 1).setBorder(Border.NO_BORDER)

            var text = it.text
            // date detail types
            if (it.type == 2
                || it.type == 12
                || it.type == 13
            ) {
                // The stored text is parsed with the day-month-year pattern with dashes and
                // printed again in the date format from settings. Text in any other shape depends
                // on how these extension functions handle it.
                text =
                    text.stringToDate("dd-MM-yyyy").dateToString(SettingsModel(context).dateFormat)
            }

            // Each row is the detail's own title followed by a space and its text, so any label
            // punctuation must already be part of the title.
            val itemContent = Paragraph("${it.title} $text")
            itemContent.setFontSize(12f)
            itemContent.setFont(font)
            itemContent.setMarginTop(0f)
            itemContent.setMarginBottom(0f)
            itemContent.setPadding(0f)
            itemContent.setMultipliedLeading(1f)
            cellDetail.add(itemContent)
            cellDetail.setMarginTop(0f)
            cellDetail.setMarginBottom(0f)
            cellDetail.setPaddingBottom(0f)
            table.addCell(cellDetail)
        }

        return table
    }


    /**
     * Adds exactly one row per profile item, in the order the query returns them, even when that
     * row ends up empty. An item with empty text, or a logo whose bytes fail to decode, still
     * takes up a row. createPDF for invoices relies on this row count when it pads the header
     * tables to equal height.
     */
    private fun getCompanyDataTable(): Table {
        val table = Table(1).useAllAvailableWidth()
        val profile = DatabaseHandler(context).queryProfileItems()
        table.setVerticalAlignment(VerticalAlignment.TOP)
        profile.forEach { profileData ->
            val cell = Cell(1, 1).setBorder(Border.NO_BORDER)
            var item = Paragraph(profileData.text)
            when (profileData.type) {
                DataTypes.ProfileEntryType.LOGO -> {
                    try {
                        // Only iText's own unchecked IOException, imported from
                        // com.itextpdf.io.exceptions, is caught here. A logo that fails to decode
                        // leaves the cell empty, and any other exception type still propagates.
                        val imageData = ImageDataFactory.create(profileData.imageBytes)
                        val companyLogo = Image(imageData).setAutoScale(true)
                        cell.add(companyLogo)
                        // With auto-scaling turned on, the logo shrinks to fit this fixed 45-point
                        // cell height.
                        cell.setHeight(45f)
                    } catch (e: IOException) {

                    }
                }
                DataTypes.ProfileEntryType.NAME -> {
                    item.setFontSize(22f)
                    item.setMarginTop(0f)
                    item.setMarginBottom(0f)
                    item.setPadding(0f)
                    item.setMultipliedLeading(1f)
                    item.setVerticalAlignment(VerticalAlignment.TOP)
                    item.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
                    cell.add(item)
                    cell.setMarginTop(0f)
                    cell.setVerticalAlignment(VerticalAlignment.TOP)
                    cell.setMarginBottom(0f)
                    cell.setPaddingBottom(0f)
                }
                else -> {
                    // Address, email and other items are printed at 10 points only when they have
                    // text. The empty cell is still added below, so blank profile fields appear as
                    // blank rows.
                    if(profileData.text.isNotEmpty()){
                        item.setFontSize(10f)
                        item.setFont(PdfFontFactory.createFont("Helvetica"))
                        item.setMarginTop(0f)
                        item.setMarginBottom(0f)
                        item.setPadding(0f)
                        item.setVerticalAlignment(VerticalAlignment.TOP)
                        item.setMultipliedLeading(1f)
                        cell.add(item)
                        cell.setMarginTop(0f)
                        cell.setMarginBottom(0f)
                        cell.setVerticalAlignment(VerticalAlignment.TOP)
                        cell.setPaddingBottom(0f)
                    }
                }
            }
            table.addCell(cell)
        }

        return table
    }

    /**
     * Template 1 and template 2 each map to a fixed pale fill, with 0 to 255 components scaled to
     * 0 to 1. Any other template value, including an unset one, gives white, so the shaded rows
     * look plain.
     */
    private fun getColor(): Color {
        return when (template) {
            1 -> {
                Color.makeColor(ColorConstants.GREEN.colorSpace, floatArrayOf(218f / 255f, 226f / 255f, 245f / 255f))
            }
            2 -> {
                Color.makeColor(ColorConstants.GREEN.colorSpace, floatArrayOf(234f / 255f, 234f / 255f, 234f / 255f))
            }
            else -> ColorConstants.WHITE
        }
    }

    /**
     * Builds the employee block: a shaded heading row from the pay_employee string, followed by
     * the contact's details. When no contact is found for the id, only the heading is returned,
     * still with its 10-point top margin.
     */
    private fun getEmployeeDataTable(employeeId: Int): Table {
        val table = Table(1).useAllAvailableWidth()
        val contact = DatabaseHandler(context).selectContact(employeeId)
        // Only the side borders are removed, so the top and bottom lines remain and frame the
        // heading as a band. The other section headings in this class follow the same pattern.
        val cell = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cell.setBackgroundColor(getColor())
        val payTitle = Paragraph(context.getString(R.string.pay_employee))
        payTitle.setFontSize(12f)
        payTitle.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
        payTitle.setMarginTop(0f)
        payTitle.setMarginBottom(0f)
        payTitle.setPadding(0f)
        payTitle.setMultipliedLeading(1f)
        cell.add(payTitle)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingTop(2f)
        cell.setPaddingBottom(2f)

        table.addCell(cell)
        // Unlike the customer blocks, name, address, email, phone and SSN rows are all added here
        // even when a field is empty, so this block always has six rows whenever a contact exists.
        if (contact != null) {
            val cellEmployeeName = Cell(1, 1).setBorder(Border.NO_BORDER)

            val employeeName = Paragraph(contact.contactName)
            employeeName.setFontSize(10f)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            employeeName.setFont(fontRegular).setFont(fontRegular)
            employeeName.setMarginTop(0f)
            employeeName.setMarginBottom(0f)
            employeeName.setMultipliedLeading(1f)
            cellEmployeeName.add(employeeName)
            cellEmployeeName.setMarginTop(0f)
            cellEmployeeName.setMarginBottom(0f)
            cellEmployeeName.setPaddingBottom(0f)
            table.addCell(cellEmployeeName)

            val cellEmployeeAddress = Cell(1, 1).setBorder(Border.NO_BORDER)

            val employeeAddress = Paragraph(contact.address)
            employeeAddress.setFontSize(10f)
            val fontAddress = PdfFontFactory.createFont("Helvetica")
            employeeAddress.setFont(fontAddress).setFont(fontAddress)
            employeeAddress.setMarginTop(0f)
            employeeAddress.setMarginBottom(0f)
            employeeAddress.setMultipliedLeading(1f)
            cellEmployeeAddress.add(employeeAddress)
            cellEmployeeAddress.setMarginTop(0f)
            cellEmployeeAddress.setMarginBottom(0f)
            cellEmployeeAddress.setPaddingBottom(0f)
            table.addCell(cellEmployeeAddress)

            val cellEmail = Cell(1, 1).setBorder(Border.NO_BORDER)

            val email = Paragraph(contact.email)
            email.setFontSize(10f)
            val fontEmail = PdfFontFactory.createFont("Helvetica")
            email.setFont(fontEmail).setFont(fontEmail)
            email.setMarginTop(0f)
            email.setMarginBottom(0f)
            email.setMultipliedLeading(1f)
            cellEmail.add(email)
            cellEmail.setMarginTop(0f)
            cellEmail.setMarginBottom(0f)
            cellEmail.setPaddingBottom(0f)
            table.addCell(cellEmail)

            val cellPhone = Cell(1, 1).setBorder(Border.NO_BORDER)

            val phone = Paragraph(contact.phone)
            phone.setFontSize(10f)
            val fontPhone = PdfFontFactory.createFont("Helvetica")
            phone.setFont(fontPhone).setFont(fontPhone)
            phone.setMarginTop(0f)
            phone.setMarginBottom(0f)
            phone.setMultipliedLeading(1f)
            cellPhone.add(phone)
            cellPhone.setMarginTop(0f)
            cellPhone.setMarginBottom(0f)
            cellPhone.setPaddingBottom(0f)
            table.addCell(cellPhone)

            val cellSSN = Cell(1, 1).setBorder(Border.NO_BORDER)

            val ssn = Paragraph(contact.employeeSSNo)
            ssn.setFontSize(10f)
            val fontSsn = PdfFontFactory.createFont("Helvetica")
            ssn.setFont(fontSsn).setFont(fontSsn)
            ssn.setMarginTop(0f)
            ssn.setMarginBottom(0f)
            ssn.setMultipliedLeading(1f)
            cellSSN.add(ssn)
            cellSSN.setMarginTop(0f)
            cellSSN.setMarginBottom(0f)
            cellSSN.setPaddingBottom(0f)
            table.addCell(cellSSN)
        }
        table.setMarginTop(10f)
        return table
    }

    /**
     * Builds the bill-to block for an invoice. A customer id of 0 returns a table with no rows and
     * no margin, so nothing shows and no space is taken. The heading text is the billingAddress
     * setting, not the contact's address.
     */
    private fun getCustomerInvoiceToTable(customerId: Int): Table {
        val table = Table(1).useAllAvailableWidth()
        if(customerId == 0) return table

        // If the id has no customer contact, the heading row is still printed with nothing under
        // it.
        val contact = DatabaseHandler(context).selectCustomerContact(customerId)
        val cell = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cell.setBackgroundColor(getColor())
        val billingTitle = Paragraph(SettingsModel(context).billingAddress)
        billingTitle.setFontSize(12f)
        billingTitle.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
        billingTitle.setMarginTop(0f)
        billingTitle.setMarginBottom(0f)
        billingTitle.setPadding(0f)
        billingTitle.setMultipliedLeading(1f)
        cell.add(billingTitle)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingTop(2f)
        cell.setPaddingBottom(2f)

        table.addCell(cell)
        if (contact != null) {
            val cellCustomerName = Cell(1, 1).setBorder(Border.NO_BORDER)

            val customerName = Paragraph(contact.contactName)
            customerName.setFontSize(10f)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            customerName.setFont(fontRegular).setFont(fontRegular)
            customerName.setMarginTop(0f)
            customerName.setMarginBottom(0f)
            customerName.setMultipliedLeading(1f)
            cellCustomerName.add(customerName)
            cellCustomerName.setMarginTop(0f)
            cellCustomerName.setMarginBottom(0f)
            cellCustomerName.setPaddingBottom(0f)
            table.addCell(cellCustomerName)
            val billingAddress = contact.billingAddress
            if(billingAddress.isNotEmpty()){
                // The stored address keeps its two lines separated by "!". Only the first two
                // parts are printed: "A!B" gives rows A and B, while "A!B!C" gives A and B and
                // leaves C out.
                val split = billingAddress.split("!")
                if(split.isNotEmpty()) {
                    val cellAddressLine = Cell(1, 1).setBorder(Border.NO_BORDER)

                    val addressLine = Paragraph(split[0])
                    addressLine.setFontSize(10f)
                    val fontLine = PdfFontFactory.createFont("Helvetica")
                    addressLine.setFont(fontLine).setFont(fontLine)
                    addressLine.setMarginTop(0f)
                    addressLine.setMarginBottom(0f)
                    addressLine.setMultipliedLeading(1f)
                    cellAddressLine.add(addressLine)
                    cellAddressLine.setMarginTop(0f)
                    cellAddressLine.setMarginBottom(0f)
                    cellAddressLine.setPaddingBottom(0f)
                    table.addCell(cellAddressLine)
                }
                if(split.size > 1){
                    val cellAddressLine = Cell(1, 1).setBorder(Border.NO_BORDER)

                    val addressLine = Paragraph(split[1])
                    addressLine.setFontSize(10f)
                    val fontLine = PdfFontFactory.createFont("Helvetica")
                    addressLine.setFont(fontLine).setFont(fontLine)
                    addressLine.setMarginTop(0f)
                    addressLine.setMarginBottom(0f)
                    addressLine.setMultipliedLeading(1f)
                    cellAddressLine.add(addressLine)
                    cellAddressLine.setMarginTop(0f)
                    cellAddressLine.setMarginBottom(0f)
                    cellAddressLine.setPaddingBottom(0f)
                    table.addCell(cellAddressLine)
                }
            }
            // Email and phone rows appear only when they have text, so this block has between two
            // and six rows.
            if(contact.email.isNotEmpty()) {
                val cellEmail = Cell(1, 1).setBorder(Border.NO_BORDER)

                val email = Paragraph(contact.email)
                email.setFontSize(10f)
                val fontLine = PdfFontFactory.createFont("Helvetica")
                email.setFont(fontLine).setFont(fontLine)
                email.setMarginTop(0f)
                email.setMarginBottom(0f)
                email.setMultipliedLeading(1f)
                cellEmail.add(email)
                cellEmail.setMarginTop(0f)
                cellEmail.setMarginBottom(0f)
                cellEmail.setPaddingBottom(0f)
                table.addCell(cellEmail)
            }
            if(contact.phone.isNotEmpty()) {
                val cellPhone = Cell(1, 1).setBorder(Border.NO_BORDER)

                val phone = Paragraph(contact.phone)
                phone.setFontSize(10f)
                val fontLine = PdfFontFactory.createFont("Helvetica")
                phone.setFont(fontLine).setFont(fontLine)
                phone.setMarginTop(0f)
                phone.setMarginBottom(0f)
                phone.setMultipliedLeading(1f)
                cellPhone.add(phone)
                cellPhone.setMarginTop(0f)
                cellPhone.setMarginBottom(0f)
                cellPhone.setPaddingBottom(0f)
                table.addCell(cellPhone)
            }
        }
        table.setMarginTop(10f)
        return table
    }

    /**
     * Builds the ship-to block and returns an empty table in four cases: no customer, an empty
     * shippingAddress setting (which is also the heading text), no contact found, or a contact
     * with no shipping address that is not marked as the same as billing.
     */
    private fun getCustomerShippingToTable(customerId : Int): Table {
        val table = Table(1).useAllAvailableWidth()
        if(customerId == 0 || SettingsModel(context).shippingAddress.isEmpty()) return table

        val contact = DatabaseHandler(context).selectCustomerContact(customerId)
        if (contact != null) {
            if(contact.shippingAddress.isEmpty() && !contact.shippingSameAsBilling){
                return table
            }
            val cell = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cell.setBackgroundColor(getColor())
            val shippingTitle = Paragraph(SettingsModel(context).shippingAddress)
            shippingTitle.setFontSize(12f)
            shippingTitle.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
            shippingTitle.setMarginTop(0f)
            shippingTitle.setMarginBottom(0f)
            shippingTitle.setPadding(0f)
            shippingTitle.setMultipliedLeading(1f)
            cell.add(shippingTitle)
            cell.setMarginTop(0f)
            cell.setMarginBottom(0f)
            cell.setPaddingTop(2f)
            cell.setPaddingBottom(2f)

            table.addCell(cell)
            val cellCustomerName = Cell(1, 1).setBorder(Border.NO_BORDER)

            val customerName = Paragraph(contact.contactName)
            customerName.setFontSize(10f)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            customerName.setFont(fontRegular).setFont(fontRegular)
            customerName.setMarginTop(0f)
            customerName.setMarginBottom(0f)
            customerName.setMultipliedLeading(1f)
            cellCustomerName.add(customerName)
            cellCustomerName.setMarginTop(0f)
            cellCustomerName.setMarginBottom(0f)
            cellCustomerName.setPaddingBottom(0f)
            table.addCell(cellCustomerName)

            // When the flag is set, the billing address is printed even if a separate shipping
            // address is stored. If that billing address is empty, only the heading and name rows
            // appear.
            val shipping = if(contact.shippingSameAsBilling) contact.billingAddress else contact.shippingAddress
            if(shipping.isNotEmpty()){
                // The same "!" two-line format as the billing block applies here, and any third
                // part is dropped.
                val split = shipping.split("!")
                if(split.isNotEmpty()) {
                    val cellAddressLine = Cell(1, 1).setBorder(Border.NO_BORDER)

                    val addressLine = Paragraph(split[0])
                    addressLine.setFontSize(10f)
                    val fontLine = PdfFontFactory.createFont("Helvetica")
                    addressLine.setFont(fontLine).setFont(fontLine)
                    addressLine.setMarginTop(0f)
                    addressLine.setMarginBottom(0f)
                    addressLine.setMultipliedLeading(1f)
                    cellAddressLine.add(addressLine)
                    cellAddressLine.setMarginTop(0f)
                    cellAddressLine.setMarginBottom(0f)
                    cellAddressLine.setPaddingBottom(0f)
                    table.addCell(cellAddressLine)
                }
                if(split.size > 1){
                    val cellAddressLine = Cell(1, 1).setBorder(Border.NO_BORDER)

                    val addressLine = Paragraph(split[1])
                    addressLine.setFontSize(10f)
                    val fontLine = PdfFontFactory.createFont("Helvetica")
                    addressLine.setFont(fontLine).setFont(fontLine)
                    addressLine.setMarginTop(0f)
                    addressLine.setMarginBottom(0f)
                    addressLine.setMultipliedLeading(1f)
                    cellAddressLine.add(addressLine)
                    cellAddressLine.setMarginTop(0f)
                    cellAddressLine.setMarginBottom(0f)
                    cellAddressLine.setPaddingBottom(0f)
                    table.addCell(cellAddressLine)
                }
            }
            if(contact.email.isNotEmpty()) {
                val cellEmail = Cell(1, 1).setBorder(Border.NO_BORDER)

                val email = Paragraph(contact.email)
                email.setFontSize(10f)
                val fontLine = PdfFontFactory.createFont("Helvetica")
                email.setFont(fontLine).setFont(fontLine)
                email.setMarginTop(0f)
                email.setMarginBottom(0f)
                email.setMultipliedLeading(1f)
                cellEmail.add(email)
                cellEmail.setMarginTop(0f)
                cellEmail.setMarginBottom(0f)
                cellEmail.setPaddingBottom(0f)
                table.addCell(cellEmail)
            }
            if(contact.phone.isNotEmpty()) {
                val cellPhone = Cell(1, 1).setBorder(Border.NO_BORDER)

                val phone = Paragraph(contact.phone)
                phone.setFontSize(10f)
                val fontLine = PdfFontFactory.createFont("Helvetica")
                phone.setFont(fontLine).setFont(fontLine)
                phone.setMarginTop(0f)
                phone.setMarginBottom(0f)
                phone.setMultipliedLeading(1f)
                cellPhone.add(phone)
                cellPhone.setMarginTop(0f)
                cellPhone.setMarginBottom(0f)
                cellPhone.setPaddingBottom(0f)
                table.addCell(cellPhone)
            }
            table.setMarginTop(10f)
            return table
        }
        return table
    }
    /**
     * Builds the whole pay stub body as a single grid: an earnings heading row, earnings rows
     * padded to at least four, the gross row, a spacer, a deductions heading, deduction rows
     * padded to at least four, the total deductions row, a spacer, the net row, a spacer, and then
     * the optional comments and signature. The grid has 5 columns when year-to-date figures are
     * printed and 4 otherwise.
     */
    private fun getEarnings(paystub: DataTypes.PayStub): Table {
        // iText fills cells left to right and starts a new row when the current one is full. Every
        // row below must therefore have column spans that add up to this count, or later cells
        // shift into the wrong columns. printYTD is read afresh at each check, and all of those
        // reads must agree.
        val table = Table(if(SettingsModel(context).printYTD) 5 else 4).useAllAvailableWidth()

        val cell = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cell.setBackgroundColor(getColor())

        val earningTitle = Paragraph(SettingsModel(context).earningTitle)
        earningTitle.setFontSize(12f)
        val font = PdfFontFactory.createFont("Helvetica-Bold")
        earningTitle.setFont(font)
        earningTitle.setMarginTop(0f)
        earningTitle.setMarginBottom(0f)
        earningTitle.setPadding(0f)
        earningTitle.setMultipliedLeading(1f)
        cell.add(earningTitle)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingTop(2f)
        cell.setPaddingBottom(2f)

        table.addCell(cell)

        val cellHours = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellHours.setBackgroundColor(getColor())

        val hoursTitle = Paragraph(SettingsModel(context).hoursTitle)
        hoursTitle.setFontSize(12f)
        hoursTitle.setFont(font)
        hoursTitle.setMarginTop(0f)
        hoursTitle.setMarginBottom(0f)
        hoursTitle.setPadding(0f)
        hoursTitle.setMultipliedLeading(1f)
        cellHours.add(hoursTitle)
        cellHours.setMarginTop(0f)
        cellHours.setMarginBottom(0f)
        cellHours.setPaddingTop(2f)
        cellHours.setPaddingBottom(2f)

        table.addCell(cellHours)

        val cellRate = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellRate.setBackgroundColor(getColor())
        val rateTitle = Paragraph(SettingsModel(context).rateTitle)

        rateTitle.setFontSize(12f)
        rateTitle.setFont(font)
        rateTitle.setMarginTop(0f)
        rateTitle.setMarginBottom(0f)
        rateTitle.setPadding(0f)
        rateTitle.setMultipliedLeading(1f)
        cellRate.add(rateTitle)
        cellRate.setMarginTop(0f)
        cellRate.setMarginBottom(0f)
        cellRate.setPaddingTop(2f)
        cellRate.setPaddingBottom(2f)

        table.addCell(cellRate)

        // The value column keeps its left border. Its right border is dropped only when no
        // year-to-date column follows, so with year-to-date figures a vertical line separates the
        // two amount columns.
        val cellValue = Cell(1, 1).setBorderLeft(Border.NO_BORDER)
        if(!SettingsModel(context).printYTD){
            cellValue.setBorderRight(Border.NO_BORDER)
        }
        cellValue.setBackgroundColor(getColor())
        val valueAmount = Paragraph(SettingsModel(context).valueTitle)
        valueAmount.setFontSize(12f)
        valueAmount.setTextAlignment(TextAlignment.RIGHT)
        valueAmount.setFont(font)
        valueAmount.setMarginTop(0f)
        valueAmount.setMarginBottom(0f)
        valueAmount.setPadding(0f)
        valueAmount.setMultipliedLeading(1f)
        cellValue.add(valueAmount)
        cellValue.setMarginTop(0f)
        cellValue.setMarginBottom(0f)
        cellValue.setPaddingTop(2f)
        cellValue.setPaddingBottom(2f)

        table.addCell(cellValue)

        // This heading cell exists only in the 5-column layout. Without it, the heading row
        // already fills all 4 columns.
        if(SettingsModel(context).printYTD) {
            val cellYTD = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellYTD.setBackgroundColor(getColor())

            val textYTDTitle = Paragraph(SettingsModel(context).ytdTitle)
            textYTDTitle.setTextAlignment(TextAlignment.RIGHT)
            textYTDTitle.setFontSize(12f)
            textYTDTitle.setFont(font)
            textYTDTitle.setMarginTop(0f)
            textYTDTitle.setMarginBottom(0f)
            textYTDTitle.setPadding(0f)
            textYTDTitle.setMultipliedLeading(1f)
            cellYTD.add(textYTDTitle)
            cellYTD.setMarginTop(0f)
            cellYTD.setMarginBottom(0f)
            cellYTD.setPaddingTop(2f)
            cellYTD.setPaddingBottom(2f)

            table.addCell(cellYTD)
        }
        // Each earning fills description, hours, rate and value, plus year-to-date when enabled,
        // which makes 5 cells for 5 columns or 4 for 4.
        paystub.earnings.forEach {
            val cellDescription = Cell(1, 1).setBorder(Border.NO_BORDER)
            val descriptionText = Paragraph(it.description)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            descriptionText.setFontSize(12f)
            descriptionText.setMarginTop(0f)
            descriptionText.setMarginBottom(0f)
            descriptionText.setPadding(0f)
            descriptionText.setMultipliedLeading(1f)
            descriptionText.setFont(fontRegular)
            cellDescription.add(descriptionText)
            cellDescription.setMarginTop(0f)
            cellDescription.setMarginBottom(0f)
            cellDescription.setPaddingBottom(0f)

            table.addCell(cellDescription)

            val cellHoursText = Cell(1, 1).setBorder(Border.NO_BORDER)

            // item type 3 shows its hours as a percentage
            val hoursText = Paragraph(it.hours.toFormatString(context, if(it.type == 3) "%" else ""))
            hoursText.setFontSize(12f)

            hoursText.setMarginTop(0f)
            hoursText.setMarginBottom(0f)
            hoursText.setPadding(0f)
            hoursText.setMultipliedLeading(1f)
            hoursText.setFont(fontRegular)
            cellHoursText.add(hoursText)
            cellHoursText.setMarginTop(0f)
            cellHoursText.setMarginBottom(0f)
            cellHoursText.setPaddingBottom(0f)

            table.addCell(cellHoursText)

            val cellRateText = Cell(1, 1).setBorder(Border.NO_BORDER)

            // Both the rate and the value are printed with currency through the shared extension,
            // so the currency format is the same in every amount cell.
            val rateText = Paragraph(it.rate.toFormatStringWithCurrency(context))
            rateText.setFontSize(12f)

            rateText.setMarginTop(0f)
            rateText.setMarginBottom(0f)
            rateText.setPadding(0f)
            rateText.setMultipliedLeading(1f)
            rateText.setFont(fontRegular)
            cellRateText.add(rateText)
            cellRateText.setMarginTop(0f)
            cellRateText.setMarginBottom(0f)
            cellRateText.setPaddingBottom(0f)

            table.addCell(cellRateText)

            // Top and bottom borders are removed as well, so only the vertical rule from the
            // heading continues down through the item rows.
            val cellValueText = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            if(!SettingsModel(context).printYTD){
                cellValueText.setBorderRight(Border.NO_BORDER)
            }
            val text = Paragraph(it.value.toFormatStringWithCurrency(context))
            text.setFontSize(12f)

            text.setMarginTop(0f)
            text.setMarginBottom(0f)
            text.setPadding(0f)
            text.setMultipliedLeading(1f)
            text.setFont(fontRegular)
            text.setTextAlignment(TextAlignment.RIGHT)
            cellValueText.add(text)
            cellValueText.setMarginTop(0f)
            cellValueText.setMarginBottom(0f)
            cellValueText.setPaddingBottom(0f)

            table.addCell(cellValueText)
            
            if(SettingsModel(context).printYTD) {
                val cellYTDText = Cell(1, 1).setBorder(Border.NO_BORDER)

                // The printed year-to-date amount is the stored ytd plus this stub's value. For
                // example, ytd 1000 and value 250 print 1250, so the stored ytd is treated as the
                // total before this stub.
                val ytd = it.ytd + it.value
                val textYTD = Paragraph(ytd.toFormatStringWithCurrency(context))
                textYTD.setFontSize(12f)

                textYTD.setMarginTop(0f)
                textYTD.setMarginBottom(0f)
                textYTD.setPadding(0f)
                textYTD.setMultipliedLeading(1f)
                textYTD.setFont(fontRegular)
                textYTD.setTextAlignment(TextAlignment.RIGHT)
                cellYTDText.add(textYTD)
                cellYTDText.setMarginTop(0f)
                cellYTDText.setMarginBottom(0f)
                cellYTDText.setPaddingBottom(0f)

                table.addCell(cellYTDText)
            }
        }
        // Pads the earnings section to four lines. Two earnings give 2 filler rows of 12 points
        // each. With four or more earnings the count is zero or negative, the range is empty, and
        // no padding is added.
        var lines = 4 - paystub.earnings.size
                for (i in 0 until lines){
                    // The filler cell covers the four non-year-to-date columns. In the 5-column
                    // layout a separate empty cell completes the row.
                    val cellHours = Cell(1, 4).setBorderLeft(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
                    cellHours.setHeight(12f)
                    if(!SettingsModel(context).printYTD){
                        cellHours.setBorderRight(Border.NO_BORDER)
                    }
                    table.addCell(cellHours)
                    if(SettingsModel(context).printYTD) {
                        val cellYTD = Cell(1, 1).setBorder(Border.NO_BORDER)
                        cellYTD.setHeight(12f)
                        table.addCell(cellYTD)
                    }
                }
        // The title spans description, hours and rate, so the gross value lines up under the value
        // column.
        val cellGrossPay = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellGrossPay.setBackgroundColor(getColor())
        val grossPayTitle = Paragraph(paystub.grossPayTitle)
        grossPayTitle.setFontSize(12f)
        grossPayTitle.setTextAlignment(TextAlignment.RIGHT)
        grossPayTitle.setFont(font)
        grossPayTitle.setMarginTop(0f)
        grossPayTitle.setMarginBottom(0f)
        grossPayTitle.setPadding(0f)
        grossPayTitle.setMultipliedLeading(1f)
        cellGrossPay.add(grossPayTitle)
        cellGrossPay.setMarginTop(0f)
        cellGrossPay.setMarginBottom(0f)
        cellGrossPay.setPaddingTop(2f)
        cellGrossPay.setPaddingBottom(2f)
        table.addCell(cellGrossPay)

        val cellGrossValue = Cell(1, 1).setBorderLeft(Border.NO_BORDER)
        if(!SettingsModel(context).printYTD){
            cellGrossValue.setBorderRight(Border.NO_BORDER)
        }
        cellGrossValue.setBackgroundColor(getColor())
        // Gross pay, total deductions, net pay and their year-to-date values come straight from
        // the stub's stored totals. Nothing here adds up the rows above, so the printed totals
        // match the rows only if the stored fields do.
        val grossValue = Paragraph(paystub.totalEarnings.toFormatStringWithCurrency(context))
        grossValue.setFontSize(12f)
        grossValue.setTextAlignment(TextAlignment.RIGHT)
        grossValue.setFont(font)
        grossValue.setMarginTop(0f)
        grossValue.setMarginBottom(0f)
        grossValue.setPadding(0f)
        grossValue.setMultipliedLeading(1f)
        cellGrossValue.add(grossValue)
        cellGrossValue.setMarginTop(0f)
        cellGrossValue.setMarginBottom(0f)
        cellGrossValue.setPaddingTop(2f)
        cellGrossValue.setPaddingBottom(2f)
        table.addCell(cellGrossValue)

        if(SettingsModel(context).printYTD) {
            val cellGrossYTD = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellGrossYTD.setBackgroundColor(getColor())
            val grossValueYTD = Paragraph(paystub.earningYTD.toFormatStringWithCurrency(context))
            grossValueYTD.setFontSize(12f)
            grossValueYTD.setTextAlignment(TextAlignment.RIGHT)
            grossValueYTD.setFont(font)
            grossValueYTD.setMarginTop(0f)
            grossValueYTD.setMarginBottom(0f)
            grossValueYTD.setPadding(0f)
            grossValueYTD.setMultipliedLeading(1f)
            cellGrossYTD.add(grossValueYTD)
            cellGrossYTD.setMarginTop(0f)
            cellGrossYTD.setMarginBottom(0f)
            cellGrossYTD.setPaddingTop(2f)
            cellGrossYTD.setPaddingBottom(2f)
            table.addCell(cellGrossYTD)
        }

        // This spacer spans every column, so it always completes its row whatever the layout.
        val cellEmpty = Cell(1, if(SettingsModel(context).printYTD) 5 else 4).setBorder(Border.NO_BORDER)
        cellEmpty.setHeight(12f)
        table.addCell(cellEmpty)

        // Deductions have no hours or rate, so this heading and each deduction description span
        // three columns and the amounts stay in the value column.
        val cellDeductionsSub = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellDeductionsSub.setBackgroundColor(getColor())
        val subTitle = Paragraph(SettingsModel(context).deductionTitle)
        subTitle.setFontSize(12f)
        subTitle.setFont(font)
        subTitle.setMarginTop(0f)
        subTitle.setMarginBottom(0f)
        subTitle.setPadding(0f)
        subTitle.setMultipliedLeading(1f)
        cellDeductionsSub.add(subTitle)
        cellDeductionsSub.setMarginTop(0f)
        cellDeductionsSub.setMarginBottom(0f)
        cellDeductionsSub.setPaddingTop(2f)
        cellDeductionsSub.setPaddingBottom(2f)
        table.addCell(cellDeductionsSub)

        val cellDeductionsSubValue = Cell(1, 1).setBorderLeft(Border.NO_BORDER)
        if(!SettingsModel(context).printYTD){
            cellDeductionsSubValue.setBorderRight(Border.NO_BORDER)
        }
        cellDeductionsSubValue.setBackgroundColor(getColor())
        val subTitleValue = Paragraph(SettingsModel(context).deductionValueTitle)
        subTitleValue.setFontSize(12f)
        subTitleValue.setTextAlignment(TextAlignment.RIGHT)
        subTitleValue.setFont(font)
        subTitleValue.setFont(font)
        subTitleValue.setMarginTop(0f)
        subTitleValue.setMarginBottom(0f)
        subTitleValue.setPadding(0f)
        subTitleValue.setMultipliedLeading(1f)
        cellDeductionsSubValue.add(subTitleValue)
        cellDeductionsSubValue.setMarginTop(0f)
        cellDeductionsSubValue.setMarginBottom(0f)
        cellDeductionsSubValue.setPaddingTop(2f)
        cellDeductionsSubValue.setPaddingBottom(2f)
        table.addCell(cellDeductionsSubValue)

        if(SettingsModel(context).printYTD) {
            val cellDeductionsSubYTD = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellDeductionsSubYTD.setBackgroundColor(getColor())
            val subTitleYTDText = Paragraph(SettingsModel(context).ytdTitle)
            subTitleYTDText.setTextAlignment(TextAlignment.RIGHT)
            subTitleYTDText.setFontSize(12f)
            subTitleYTDText.setFont(font)
            subTitleYTDText.setMarginTop(0f)
            subTitleYTDText.setMarginBottom(0f)
            subTitleYTDText.setPadding(0f)
            subTitleYTDText.setMultipliedLeading(1f)
            cellDeductionsSubYTD.add(subTitleYTDText)
            cellDeductionsSubYTD.setMarginTop(0f)
            cellDeductionsSubYTD.setMarginBottom(0f)
            cellDeductionsSubYTD.setPaddingTop(2f)
            cellDeductionsSubYTD.setPaddingBottom(2f)
            table.addCell(cellDeductionsSubYTD)
        }
        paystub.deductions.forEach {

            val cellDeductions = Cell(1, 3).setBorder(Border.NO_BORDER)
            val descriptionText = Paragraph(it.description)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            descriptionText.setFontSize(12f)
            descriptionText.setMarginTop(0f)
            descriptionText.setMarginBottom(0f)
            descriptionText.setPadding(0f)
            descriptionText.setMultipliedLeading(1f)
            descriptionText.setFont(fontRegular)
            cellDeductions.add(descriptionText)
            cellDeductions.setMarginTop(0f)
            cellDeductions.setMarginBottom(0f)
            cellDeductions.setPaddingBottom(0f)

            table.addCell(cellDeductions)

            val cellAmount = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            if(!SettingsModel(context).printYTD){
                cellAmount.setBorderRight(Border.NO_BORDER)
            }
            val amount = Paragraph(it.value.toFormatStringWithCurrency(context))
            amount.setFontSize(12f)

            amount.setMarginTop(0f)
            amount.setMarginBottom(0f)
            amount.setPadding(0f)
            amount.setMultipliedLeading(1f)
            amount.setFont(fontRegular)
            amount.setTextAlignment(TextAlignment.RIGHT)
            cellAmount.add(amount)
            cellAmount.setMarginTop(0f)
            cellAmount.setMarginBottom(0f)
            cellAmount.setPaddingBottom(0f)

            table.addCell(cellAmount)
            if(SettingsModel(context).printYTD) {
                val cellYTD = Cell(1, 1).setBorder(Border.NO_BORDER)

                // Same rule as for earnings: the stored ytd plus this period's value gives the
                // printed year-to-date amount.
                val ytd = it.ytd + it.value
                val amountYTD = Paragraph(ytd.toFormatStringWithCurrency(context))
                amountYTD.setFontSize(12f)

                amountYTD.setMarginTop(0f)
                amountYTD.setMarginBottom(0f)
                amountYTD.setPadding(0f)
                amountYTD.setMultipliedLeading(1f)
                amountYTD.setFont(fontRegular)
                amountYTD.setTextAlignment(TextAlignment.RIGHT)
                cellYTD.add(amountYTD)
                cellYTD.setMarginTop(0f)
                cellYTD.setMarginBottom(0f)
                cellYTD.setPaddingBottom(0f)

                table.addCell(cellYTD)
            }
        }

        // Pads the deductions section to four lines in the same way as the earnings section. One
        // deduction gives 3 filler rows, and four or more give none.
        lines = 4 - paystub.deductions.size
        for (i in 0 until lines){
            val cellAmount = Cell(1, 4).setBorderLeft(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            cellAmount.setHeight(12f)
            if(!SettingsModel(context).printYTD){
                cellAmount.setBorderRight(Border.NO_BORDER)
            }
            table.addCell(cellAmount)
            if(SettingsModel(context).printYTD) {
                val cellYTD = Cell(1, 1).setBorder(Border.NO_BORDER)
                cellYTD.setHeight(12f)
                table.addCell(cellYTD)
            }
        }

        val cellDeductions = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellDeductions.setBackgroundColor(getColor())
        val deductions = Paragraph(paystub.totalDeductionTitle)
        deductions.setFontSize(12f)
        deductions.setTextAlignment(TextAlignment.RIGHT)
        deductions.setFont(font)
        deductions.setMarginTop(0f)
        deductions.setMarginBottom(0f)
        deductions.setPadding(0f)
        deductions.setMultipliedLeading(1f)
        cellDeductions.add(deductions)
        cellDeductions.setMarginTop(0f)
        cellDeductions.setMarginBottom(0f)
        cellDeductions.setPaddingTop(2f)
        cellDeductions.setPaddingBottom(2f)
        table.addCell(cellDeductions)

        val cellTotalDeductions = Cell(1, 1).setBorderLeft(Border.NO_BORDER)
        if(!SettingsModel(context).printYTD){
            cellTotalDeductions.setBorderRight(Border.NO_BORDER)
        }
        cellTotalDeductions.setBackgroundColor(getColor())
        val total = Paragraph(paystub.totalDeductions.toFormatStringWithCurrency(context))
        total.setFontSize(12f)
        total.setTextAlignment(TextAlignment.RIGHT)
        total.setFont(font)
        total.setMarginTop(0f)
        total.setMarginBottom(0f)
        total.setPadding(0f)
        total.setMultipliedLeading(1f)
        cellTotalDeductions.add(total)
        cellTotalDeductions.setMarginTop(0f)
        cellTotalDeductions.setMarginBottom(0f)
        cellTotalDeductions.setPaddingTop(2f)
        cellTotalDeductions.setPaddingBottom(2f)
        table.addCell(cellTotalDeductions)

        if(SettingsModel(context).printYTD) {
            val cellTotalDeductionsYTD = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellTotalDeductionsYTD.setBackgroundColor(getColor())
            val totalYTD = Paragraph(paystub.deductionYTD.toFormatStringWithCurrency(context))
            totalYTD.setFontSize(12f)
            totalYTD.setTextAlignment(TextAlignment.RIGHT)
            totalYTD.setFont(font)
            totalYTD.setMarginTop(0f)
            totalYTD.setMarginBottom(0f)
            totalYTD.setPadding(0f)
            totalYTD.setMultipliedLeading(1f)
            cellTotalDeductionsYTD.add(totalYTD)
            cellTotalDeductionsYTD.setMarginTop(0f)
            cellTotalDeductionsYTD.setMarginBottom(0f)
            cellTotalDeductionsYTD.setPaddingTop(2f)
            cellTotalDeductionsYTD.setPaddingBottom(2f)
            table.addCell(cellTotalDeductionsYTD)
        }

        val cellEmpty2 = Cell(1, if(SettingsModel(context).printYTD) 5 else 4).setBorder(Border.NO_BORDER)
        cellEmpty2.setHeight(12f)
        table.addCell(cellEmpty2)

        // Two empty columns push the net-pay label into the rate column, which puts the net value
        // under the value column. That is 2 + 1 + 1 cells, plus 1 for year-to-date.
        val cellSPC = Cell(1, 2).setBorder(Border.NO_BORDER)
        table.addCell(cellSPC)

        val cellNet = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellNet.setBackgroundColor(getColor())
        val amountNet = Paragraph(SettingsModel(context).netPay)
        amountNet.setFontSize(12f)
        amountNet.setTextAlignment(TextAlignment.RIGHT)
        amountNet.setFont(font)
        amountNet.setMarginTop(0f)
        amountNet.setMarginBottom(0f)
        amountNet.setPadding(0f)
        amountNet.setMultipliedLeading(1f)
        cellNet.add(amountNet)
        cellNet.setMarginTop(0f)
        cellNet.setMarginBottom(0f)
        cellNet.setPaddingTop(2f)
        cellNet.setPaddingBottom(2f)
        table.addCell(cellNet)

        val cellTotalNet = Cell(1, 1).setBorderLeft(Border.NO_BORDER)
        if(!SettingsModel(context).printYTD){
            cellTotalNet.setBorderRight(Border.NO_BORDER)
        }
        cellTotalNet.setBackgroundColor(getColor())
        // The net figure printed is the stub's value field.
        val totalNet = Paragraph(paystub.value.toFormatStringWithCurrency(context))
        totalNet.setFontSize(12f)
        totalNet.setTextAlignment(TextAlignment.RIGHT)
        totalNet.setFont(font)
        totalNet.setMarginTop(0f)
        totalNet.setMarginBottom(0f)
        totalNet.setPadding(0f)
        totalNet.setMultipliedLeading(1f)
        cellTotalNet.add(totalNet)
        cellTotalNet.setMarginTop(0f)
        cellTotalNet.setMarginBottom(0f)
        cellTotalNet.setPaddingTop(2f)
        cellTotalNet.setPaddingBottom(2f)
        table.addCell(cellTotalNet)

        if(SettingsModel(context).printYTD) {
            val cellTotalNetYTD = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellTotalNetYTD.setBackgroundColor(getColor())
            val totalNetYTD = Paragraph(paystub.totalYTD.toFormatStringWithCurrency(context))
            totalNetYTD.setFontSize(12f)
            totalNetYTD.setTextAlignment(TextAlignment.RIGHT)
            totalNetYTD.setFont(font)
            totalNetYTD.setMarginTop(0f)
            totalNetYTD.setMarginBottom(0f)
            totalNetYTD.setPadding(0f)
            totalNetYTD.setMultipliedLeading(1f)
            cellTotalNetYTD.add(totalNetYTD)
            cellTotalNetYTD.setMarginTop(0f)
            cellTotalNetYTD.setMarginBottom(0f)
            cellTotalNetYTD.setPaddingTop(2f)
            cellTotalNetYTD.setPaddingBottom(2f)
            table.addCell(cellTotalNetYTD)
        }
        val cellEmpty3 = Cell(1, if(SettingsModel(context).printYTD) 5 else 4).setBorder(Border.NO_BORDER)
        cellEmpty3.setHeight(12f)
        table.addCell(cellEmpty3)

        //    Comments Section
        val commentsFont = PdfFontFactory.createFont("Helvetica")

        // Comments print only when they are switched on and not empty. The title and text each
        // span three columns, and a blank cell of 2 or 1 columns completes each row.
        if (paystub.showComments && paystub.comments.isNotEmpty()) {
            val cellCommentsTitle = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellCommentsTitle.setBackgroundColor(getColor())
            val commentsTitle = Paragraph(paystub.commentsTitle)
            commentsTitle.setFontSize(12f)
            commentsTitle.setFont(font)
            cellCommentsTitle.add(commentsTitle)
            table.addCell(cellCommentsTitle)
            table.addCell(Cell(1, if(SettingsModel(context).printYTD) 2 else 1).setBorder(Border.NO_BORDER))

            val cellComments = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            val comments = Paragraph(paystub.comments)
            comments.setFontSize(10f)
            comments.setFont(commentsFont)
            cellComments.add(comments)
            table.addCell(cellComments)
            // The height is set after the cell has been added, which still works because iText
            // reads cell properties when it lays out the table, and that happens when the table is
            // added to the document.
            cellComments.setHeight(24f)
            table.addCell(Cell(1, if(SettingsModel(context).printYTD) 2 else 1).setBorder(Border.NO_BORDER))
        }

        var signatureBitmap : ImageData? = null
        try {
            // Creating image data from the stored bytes throws iText's IOException when they
            // cannot be decoded. The catch leaves the value null, and the signature block is then
            // skipped.
            signatureBitmap = ImageDataFactory.create(paystub.signatureBytes)
        }catch (e : IOException){

        }

        // The signature block is a nested 2-by-2 table: the image and the date on top, with the
        // sign_title and sign_date captions below. The captions keep only their top borders, which
        // draw the lines under the image and the date.
        if (paystub.showSignature && signatureBitmap != null) {
            val cellSignatureTable = Table(2)

            val cellSignature = Cell(1, 1).setBorder(Border.NO_BORDER)
            // Auto-scaling keeps the drawing inside a 70 by 35 point box, whatever size the stored
            // image is.
            val imageSignature = Image(signatureBitmap).setAutoScale(true).setWidth(70f).setHeight(35f)
            cellSignature.add(imageSignature)
            cellSignatureTable.addCell(cellSignature)

            val cellSignDate = Cell(1, 1).setBorder(Border.NO_BORDER)
            val help = Helper()
            // When signatureMatch is set, the signature date is the pay stub's own date. Otherwise
            // it is the separately stored signatureDate.
            val paystubDate = if(paystub.signatureMatch) paystub.getPayStubDate() else paystub.signatureDate
            val signDate = help.dateToString(paystubDate)
            val textSignDate = Paragraph(signDate)
            textSignDate.setFontSize(10f)
            textSignDate.setVerticalAlignment(VerticalAlignment.BOTTOM)
            textSignDate.setFont(commentsFont)
            cellSignDate.add(textSignDate)
            cellSignDate.setVerticalAlignment(VerticalAlignment.BOTTOM)
            cellSignatureTable.addCell(cellSignDate)

            val cellSignTitle = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(
                Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            val textSignTitle = Paragraph(context.getString(R.string.sign_title))
            textSignTitle.setFontSize(10f)
            textSignTitle.setFont(commentsFont)
            cellSignTitle.add(textSignTitle)
            cellSignatureTable.addCell(cellSignTitle)

            val cellSignDateTitle = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(
                Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            val textSignDateTitle = Paragraph(context.getString(R.string.sign_date))
            textSignDateTitle.setFontSize(10f)
            textSignDateTitle.setFont(commentsFont)
            cellSignDateTitle.add(textSignDateTitle)
            cellSignatureTable.addCell(cellSignDateTitle)

            val cellSignatureBitmapTable = Cell(1, 2).setBorder(Border.NO_BORDER)
            cellSignatureBitmapTable.add(cellSignatureTable)
            table.addCell(cellSignatureBitmapTable)


            // The nested table spans 2 columns, so this blank cell spans the remaining 3 or 2
            // columns to finish the row.
            table.addCell(Cell(1, if(SettingsModel(context).printYTD) 3 else 2).setBorder(Border.NO_BORDER))
        }

        table.setMarginTop(20f)

        return table
    }

    /**
     * Writes the pay stub to <serial>.pdf in the app's files directory on an A4 page. The layout
     * is a two-column header, with the company block and employee block on the left and the stub
     * title and details on the right, followed by the earnings grid. Stubs that share a serial
     * overwrite each other's file.
     */
    fun createPDF(payStub: DataTypes.PayStub): File {

        val file = File(context.filesDir, "${payStub.serial}.pdf")
        if (file.exists())
            file.delete()

        val dimension = PageSize.A4
        // Closing the Document at the end closes the PdfDocument, the writer and this stream, and
        // that close is what finishes the file. A failure before that point leaves the file
        // incomplete.
        val pdfWriter = PdfWriter(FileOutputStream(file))
        val pdfDocument = PdfDocument(pdfWriter)
        val document = Document(pdfDocument, dimension)
        document.setTopMargin(20f)
        document.setBottomMargin(20f)

        val header = Table(2).useAllAvailableWidth()

        val leftHeader = Cell(1, 1).setBorder(Border.NO_BORDER)

        val rightHeader = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.RIGHT)
        rightHeader.add(getPaystubHeader(payStub))

        leftHeader.add(getCompanyDataTable())

        // Once the table is stretched to full width, these widths act as proportions. The employee
        // block gets two thirds of the left header cell, and the empty right column takes the
        // other third.
        val payTable = Table(floatArrayOf(100f, 50f)).useAllAvailableWidth()

        val employeeColumn = Cell(1, 1).setBorder(Border.NO_BORDER)
        val otherColumn = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.RIGHT)
        // The paragraph of spaces adds one blank line below the employee block.
        employeeColumn.add(getEmployeeDataTable(payStub.employeeId))
            .add(Paragraph("   "))

        payTable.addCell(employeeColumn)
        payTable.addCell(otherColumn)

        leftHeader.add(payTable)

        header.addCell(leftHeader)
        header.addCell(rightHeader)

        document.add(header)

        document.add(getEarnings(payStub))

        document.close()
        return file
    }

    /**
     * Writes the invoice to <serial>.pdf on A4 pages in this order: the header, the billing and
     * shipping addresses, the items, the comments beside the figures, the signature, and then one
     * new page for each group of up to four photos. A file with the same serial is replaced.
     */
    fun createPDF(invoice: DataTypes.Invoice): File {

        val file = File(context.filesDir, "${invoice.serial}.pdf")
        if (file.exists())
            file.delete()

        val dimension = PageSize.A4
        val pdfWriter = PdfWriter(FileOutputStream(file))
        val pdfDocument = PdfDocument(pdfWriter)
        val document = Document(pdfDocument, dimension)
        document.setTopMargin(20f)
        document.setBottomMargin(20f)

        // A paid invoice gets three equal header columns, with the paid stamp in the middle. An
        // unpaid invoice gets two, and the cells added below follow the same choice.
        val columnWidths = if(invoice.paid) floatArrayOf(200f, 200f, 200f) else floatArrayOf(250f, 250f)

        val header = Table(columnWidths).useAllAvailableWidth()

        val leftHeader = Cell(1, 1).setBorder(Border.NO_BORDER).setVerticalAlignment(VerticalAlignment.TOP)

        val paid = Cell(1, 1).setBorder(Border.NO_BORDER).setVerticalAlignment(VerticalAlignment.TOP)
        val rightHeader = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.RIGHT).setVerticalAlignment(VerticalAlignment.TOP)

        val invoiceTable = getInvoiceHeader(invoice)
        val leftTable = getCompanyDataTable()
        // The shorter of the company table and the invoice title table is padded with empty
        // one-column rows until both have the same row count. For example, 5 profile rows against
        // a title plus 3 details (4 rows) adds one empty row to the invoice table.
        val maxRows = max(leftTable.numberOfRows, invoiceTable.numberOfRows)

        while (leftTable.numberOfRows < maxRows)
            leftTable.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))

        while (invoiceTable.numberOfRows < maxRows)
            invoiceTable.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))

        rightHeader.add(invoiceTable)

        leftHeader.add(leftTable)

        // The stamp comes from the paid drawable, converted to bytes through DbBitmapUtility, and
        // is drawn 60 points wide. Its height keeps the aspect ratio, so a 200 by 100 image
        // becomes 60 by 30.
        if(invoice.paid) {
            var paidBitmap : ImageData? = null
            try {
                paidBitmap = ImageDataFactory.create(DbBitmapUtility.getBytes(BitmapFactory.decodeResource(context.resources, R.drawable.paid)))
            }catch (e : IOException){

            }
            val imagePaid = Image(paidBitmap)
            val ratio = imagePaid.imageHeight / imagePaid.imageWidth
            imagePaid.setWidth(60f).setHeight(60f * ratio).setHorizontalAlignment(HorizontalAlignment.CENTER).setTextAlignment(
                TextAlignment.CENTER)
            paid.setVerticalAlignment(VerticalAlignment.MIDDLE).setHorizontalAlignment(HorizontalAlignment.CENTER)
            paid.add(imagePaid)
        }

        header.addCell(leftHeader)
        // The stamp cell is added only in the three-column case, so the header row holds exactly
        // as many cells as it has columns.
        if(invoice.paid)
            header.addCell(paid)
        header.addCell(rightHeader)
        header.setMarginTop(20f)
        document.add(header)

        val addressTable = Table(2).useAllAvailableWidth()

        val billingColumn = Cell(1, 1).setBorder(Border.NO_BORDER)
        val shippingColumn = Cell(1, 1).setBorder(Border.NO_BORDER)

        // Inside each half of the address table, a 200:50 split keeps the billing block wide on
        // the left. A 50:200 split leaves a narrow gap before the shipping block on the right.
        val leftHalf = Table(floatArrayOf(200f, 50f)).useAllAvailableWidth()
        val billingRow = Cell(1, 1).setBorder(Border.NO_BORDER)
        val billingRow2 = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.RIGHT)
        billingRow.add(getCustomerInvoiceToTable(invoice.customerId))
                .add(Paragraph("   "))
        leftHalf.addCell(billingRow)
        leftHalf.addCell(billingRow2)
        billingColumn.add(leftHalf)


        val rightHalf = Table(floatArrayOf(50f, 200f)).useAllAvailableWidth()
        val shippingRow = Cell(1, 1).setBorder(Border.NO_BORDER)
        val shippingRow2 = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.LEFT)
        shippingRow2.add(getCustomerShippingToTable(invoice.customerId))
                .add(Paragraph("   "))
        rightHalf.addCell(shippingRow)
        rightHalf.addCell(shippingRow2)
        shippingColumn.add(rightHalf)

        addressTable.addCell(billingColumn)
        addressTable.addCell(shippingColumn)

        document.add(addressTable)

        document.add(getItems(invoice))

        // Comments and figures share one row in proportions of 350 to 200, with the figures
        // aligned to the right.
        val lastTable = Table(floatArrayOf(350f, 200f)).useAllAvailableWidth()

        val commentsCell = Cell(1, 1).setBorder(Border.NO_BORDER)
        val figuresCell = Cell(1, 1).setBorder(Border.NO_BORDER).setTextAlignment(TextAlignment.RIGHT)
        figuresCell.add(getInvoiceFigures(invoice))

        commentsCell.add(getComments(invoice))
        lastTable.addCell(commentsCell)
        lastTable.addCell(figuresCell)

        document.add(lastTable)

        document.add(getSignature(invoice))

        val photos = getPhotos(invoice)

        // Each photo table starts on a fresh page, so four photos fill one page and a fifth begins
        // another.
        photos.forEach { table ->
            document.add(AreaBreak(AreaBreakType.NEXT_PAGE))
            document.add(table)
        }


        document.close()
        return file
    }

    /**
     * Builds the receipt's top block in the font and alignment from settings. The title falls back
     * to "Receipt", followed by the profile rows. Unlike getCompanyDataTable, empty items and
     * logos that fail to decode add no row here. The two address items are also merged into one
     * line.
     */
    private fun getReceiptCompanyDataTable(invoice: DataTypes.Invoice): Table {
        val table = Table(1).useAllAvailableWidth()

        val cell = Cell(1, 1).setBorder(Border.NO_BORDER)
        val title = Paragraph(if (invoice.title.isNotEmpty()) invoice.title else "Receipt")
            .setTextAlignment(getTextAlignment(headerAlign))
        // With a font size of 8, the title is set at 12 points.
        title.setFontSize(fontSize*1.5f)
        title.setFont(fontBoldUsed)
        title.setMarginTop(0f)
        title.setMarginBottom(0f)
        title.setPadding(0f)
        title.setMultipliedLeading(1f)
        cell.add(title)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingBottom(0f)

        table.addCell(cell)

        val profile = DatabaseHandler(context).queryProfileItems()
        table.setVerticalAlignment(VerticalAlignment.TOP).setHorizontalAlignment(getAlignment(headerAlign))
        // ADDRESS1 text is collected here and printed only when the ADDRESS2 item arrives, joined
        // with a space. This depends on ADDRESS1 coming first in the query order, and if no
        // ADDRESS2 item is returned, the first address line is never printed.
        var address = ""
        profile.forEach { profileData ->
            val cellCompanyName = Cell(1, 1).setBorder(Border.NO_BORDER)
                .setHorizontalAlignment(getAlignment(headerAlign))

            when (profileData.type) {
                DataTypes.ProfileEntryType.LOGO -> {
                    try {
                        val imageData = ImageDataFactory.create(profileData.imageBytes)
                        val companyLogo =
                            Image(imageData).setAutoScale(true)
                                .setHorizontalAlignment(getAlignment(headerAlign))
                                .setTextAlignment(getTextAlignment(headerAlign))
                        cellCompanyName.add(companyLogo)
                        // The logo scales into a cell as tall as the logoHeight setting, instead
                        // of the fixed 45 points used on invoices.
                        cellCompanyName.setHeight(logoHeight)
                        cellCompanyName.setVerticalAlignment(VerticalAlignment.TOP)
                        cellCompanyName.setMarginBottom(0f)
                        cellCompanyName.setPaddingBottom(0f)
                        table.addCell(cellCompanyName)

                    } catch (e: IOException) {

                    }
                }
                DataTypes.ProfileEntryType.NAME -> {
                    val companyName = Paragraph(profileData.text).setTextAlignment(getTextAlignment(headerAlign))
                    // The name is set at 9/8 of the base size, so a base of 8 gives 9 points. It
                    // uses bold Helvetica rather than the configured bold font.
                    companyName.setFontSize(fontSize * 9f/8f)
                    companyName.setMarginTop(0f)
                    companyName.setMarginBottom(0f)
                    companyName.setPadding(0f)
                    companyName.setMultipliedLeading(1f)
                    companyName.setVerticalAlignment(VerticalAlignment.TOP)

                    companyName.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
                    cellCompanyName.add(companyName)
                    cellCompanyName.setMarginTop(0f)
                    cellCompanyName.setVerticalAlignment(VerticalAlignment.TOP)
                    cellCompanyName.setMarginBottom(0f)
                    cellCompanyName.setPaddingBottom(0f)
                    table.addCell(cellCompanyName)
                }
                DataTypes.ProfileEntryType.ADDRESS1 -> {
                    address += profileData.text
                }
                DataTypes.ProfileEntryType.ADDRESS2 -> {
                    if(profileData.text.isNotEmpty())
                        address += " ${profileData.text}"
                    if (address.isNotEmpty()) {

                        val headerContent = Paragraph(address).setTextAlignment(getTextAlignment(headerAlign))
                        headerContent.setFontSize(fontSize)
                        headerContent.setFont(fontUsed)
                        headerContent.setMarginTop(0f)
                        headerContent.setMarginBottom(0f)
                        headerContent.setPadding(0f)
                        headerContent.setVerticalAlignment(VerticalAlignment.TOP)
                        headerContent.setMultipliedLeading(1f)
                        cellCompanyName.add(headerContent)
                        cellCompanyName.setMarginTop(0f)
                        cellCompanyName.setMarginBottom(0f)
                        cellCompanyName.setVerticalAlignment(VerticalAlignment.TOP)
                        cellCompanyName.setPaddingBottom(0f)

                        table.addCell(cellCompanyName)
                    }
                }
                else -> {

                    if(profileData.text.isNotEmpty()){
                        val headerContent = Paragraph(profileData.text).setTextAlignment(getTextAlignment(headerAlign))
                        headerContent.setFontSize(fontSize)
                        headerContent.setFont(fontUsed)
                        headerContent.setMarginTop(0f)
                        headerContent.setMarginBottom(0f)
                        headerContent.setPadding(0f)
                        headerContent.setVerticalAlignment(VerticalAlignment.TOP)
                        headerContent.setMultipliedLeading(1f)
                        cellCompanyName.add(headerContent)
                        cellCompanyName.setMarginTop(0f)
                        cellCompanyName.setMarginBottom(0f)
                        cellCompanyName.setVerticalAlignment(VerticalAlignment.TOP)
                        cellCompanyName.setPaddingBottom(0f)

                        table.addCell(cellCompanyName)
                    }
                }
            }
        }

        return table
    }

    /**
     * Maps the stored alignment code to text alignment: 0 is centre, 1 is left, and every other
     * value, including negative ones, is right.
     */
    private fun getTextAlignment(align: Int): TextAlignment {
        return when (align) {
            0 -> TextAlignment.CENTER
            1 -> TextAlignment.LEFT
            else -> TextAlignment.RIGHT
        }
    }

    /**
     * This uses the same code mapping as getTextAlignment, but places the block itself. Receipt
     * cells and tables set both, so the block and the text inside it line up the same way.
     */
    private fun getAlignment(align: Int): HorizontalAlignment {
        return when (align) {
            0 -> HorizontalAlignment.CENTER
            1 -> HorizontalAlignment.LEFT
            else -> HorizontalAlignment.RIGHT
        }
    }

    /**
     * Builds the receipt's detail lines. The first pass collects a date title and date and a due
     * date into a single row, the second pass prints every other detail, and a final "To:" line
     * shows the customer.
     */
    private fun getReceiptHeader(invoice: DataTypes.Invoice): Table {
        val table = Table(1).useAllAvailableWidth().setMarginTop(0f)
        var date = ""
        var dueDate = ""
        var title = ""
        // When several date-type details exist, the last one wins for both the title and the date.
        // The due date text is used as stored, without reformatting.
        invoice.details.forEach { details ->
            var text = details.text
            // date detail types
            if (details.type == 2
                || details.type == 12
                || details.type == 13
            ) {
                title = details.title
                date = text.stringToDate("dd-MM-yyyy").dateToString(SettingsModel(context).dateFormat)
            }
            // due date detail type
            if (details.type == 20) {
                dueDate = text
            }
        }
        val dateText = "$date - $dueDate"

        val cellDate = Cell(1, 1).setBorder(Border.NO_BORDER).setHorizontalAlignment(getAlignment(headerAlign))

        val itemDate = Paragraph("$title $dateText").setTextAlignment(getTextAlignment(headerAlign))
        itemDate.setFontSize(fontSize)
        itemDate.setFont(fontUsed)
        itemDate.setMarginTop(0f)
        itemDate.setMarginBottom(0f)
        itemDate.setPadding(0f)
        itemDate.setMultipliedLeading(1f)
        cellDate.add(itemDate)
        cellDate.setMarginTop(0f)
        cellDate.setMarginBottom(0f)
        cellDate.setPaddingBottom(0f)

        table.addCell(cellDate)

        // This second pass skips exactly the types used in the first pass, so no detail is printed
        // twice.
        invoice.details.forEach { details ->

            if (details.type != 2
                && details.type != 12
                && details.type != 13
                && details.type != 20
            ) {

                val cellDetail = Cell(1, 1).setBorder(Border.NO_BORDER).setHorizontalAlignment(getAlignment(headerAlign))

                val itemDetails = Paragraph("${details.title} ${details.text}").setTextAlignment(getTextAlignment(headerAlign))
                itemDetails.setFontSize(fontSize)
                itemDetails.setFont(fontUsed)
                itemDetails.setMarginTop(0f)
                itemDetails.setMarginBottom(0f)
                itemDetails.setPadding(0f)
                itemDetails.setMultipliedLeading(1f)
                cellDetail.add(itemDetails)
                cellDetail.setMarginTop(0f)
                cellDetail.setMarginBottom(0f)
                cellDetail.setPaddingBottom(0f)

                table.addCell(cellDetail)
            }
        }

        //Bill to title
        if (invoice.customer != "") {
            val contact = DatabaseHandler(context).selectCustomerContact(invoice.customerId)
            if (contact != null) {
                val cellCompanyName = Cell(1, 1).setBorder(Border.NO_BORDER)
                // Phone, email and billing address are each appended after a comma only when they
                // are non-empty. The billing address is printed in its stored form on one line.
                val companyName =
                    Paragraph(
                        "To: ${contact.contactName}${if (contact.phone.isNotEmpty()) ", ${contact.phone}" else ""}${if (contact.email.isNotEmpty()) ", ${contact.email}" else ""}${if (contact.billingAddress.isNotEmpty()) ", ${contact.billingAddress}" else ""}"
                    )
                companyName.setFontSize(fontSize)
                companyName.setFont(fontUsed)
                companyName.setMarginTop(0f)
                companyName.setMarginBottom(0f)
                companyName.setPadding(0f)
                companyName.setMultipliedLeading(1f)
                cellCompanyName.add(companyName)
                cellCompanyName.setMarginTop(0f)
                cellCompanyName.setMarginBottom(0f)
                cellCompanyName.setPaddingBottom(0f)
                table.addCell(cellCompanyName)
            }
        }

        return table
    }

    /**
     * Builds the receipt item grid with the quantity, title and amount columns in proportions of
     * 50:190:60. In a 270-point-wide area that gives about 45, 171 and 54 points.
     */
    private fun getReceiptItems(receipt: DataTypes.Invoice): Table {
        val table = Table(floatArrayOf(50f, 190f, 60f)).useAllAvailableWidth()

        val cell = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cell.setBackgroundColor(getColor())

        val qtyTitle = Paragraph(SettingsModel(context).qtyTitle).setTextAlignment(getTextAlignment(itemsAlign))
        // The quantity heading is fixed at 8 points, while the other headings and all item text
        // follow the fontSize setting.
        qtyTitle.setFontSize(8f)
        qtyTitle.setFont(fontBoldUsed)
        qtyTitle.setMarginTop(0f)
        qtyTitle.setMarginBottom(0f)
        qtyTitle.setPadding(0f)
        qtyTitle.setMultipliedLeading(1f)
        cell.add(qtyTitle)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingTop(2f)
        cell.setPaddingBottom(2f)

        table.addCell(cell)


        val cellTitle = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellTitle.setBackgroundColor(getColor())

        val titleTitle = Paragraph(SettingsModel(context).invoiceItemTitle).setTextAlignment(getTextAlignment(itemsAlign))
        titleTitle.setFontSize(fontSize)
        titleTitle.setFont(fontBoldUsed)
        titleTitle.setMarginTop(0f)
        titleTitle.setMarginBottom(0f)
        titleTitle.setPadding(0f)
        titleTitle.setMultipliedLeading(1f)
        cellTitle.add(titleTitle)
        cellTitle.setMarginTop(0f)
        cellTitle.setMarginBottom(0f)
        cellTitle.setPaddingTop(2f)
        cellTitle.setPaddingBottom(2f)

        table.addCell(cellTitle)

        val cellAmount = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellAmount.setBackgroundColor(getColor())

        val amountTitle = Paragraph(SettingsModel(context).amountTitle).setTextAlignment(getTextAlignment(itemsAlign))

        amountTitle.setFontSize(fontSize)
        amountTitle.setFont(fontBoldUsed)
        amountTitle.setMarginTop(0f)
        amountTitle.setMarginBottom(0f)
        amountTitle.setPadding(0f)
        amountTitle.setMultipliedLeading(1f)
        cellAmount.add(amountTitle)
        cellAmount.setMarginTop(0f)
        cellAmount.setMarginBottom(0f)
        cellAmount.setPaddingTop(2f)
        cellAmount.setPaddingBottom(2f)

        table.addCell(cellAmount)

        receipt.items.forEach {

            val cellQtyText = Cell(1, 1).setBorder(Border.NO_BORDER)

            val qtyText = Paragraph(it.qty.toFormatString(context)).setTextAlignment(getTextAlignment(itemsAlign))
            qtyText.setFontSize(fontSize)

            qtyText.setMarginTop(0f)
            qtyText.setMarginBottom(0f)
            qtyText.setPadding(0f)
            qtyText.setMultipliedLeading(1f)
            qtyText.setFont(fontUsed)
            cellQtyText.add(qtyText)
            cellQtyText.setMarginTop(0f)
            cellQtyText.setMarginBottom(0f)
            cellQtyText.setPaddingBottom(0f)

            table.addCell(cellQtyText)

            val cellDescriptionText = Cell(1, 1).setBorder(Border.NO_BORDER)
            if(isArabic(it.title)) {
                val arabicText = Paragraph(it.title).setBaseDirection(BaseDirection.RIGHT_TO_LEFT).setFont(FontController.getFont(context, 10)).setFontSize(fontSize).setFontScript(
                    Character.UnicodeScript.ARABIC).setTextAlignment(getTextAlignment(itemsAlign)).setMarginTop(0f).setMarginBottom(0f).setPadding(0f).setMultipliedLeading(1f)
                cellDescriptionText.add(arabicText)
            }else {
                val descriptionText = Paragraph(it.title).setTextAlignment(getTextAlignment(itemsAlign))
                descriptionText.setFontSize(fontSize)

                descriptionText.setMarginTop(0f)
                descriptionText.setMarginBottom(0f)
                descriptionText.setPadding(0f)
                descriptionText.setMultipliedLeading(1f)
                descriptionText.setFont(fontUsed)
                cellDescriptionText.add(descriptionText)
            }

            cellDescriptionText.setMarginTop(0f).setMarginBottom(0f).setPadding(0f)

            table.addCell(cellDescriptionText)


            val cellValueText = Cell(1, 1).setBorder(Border.NO_BORDER)

            val valueText = Paragraph(it.value.toFormatStringWithCurrency(context)).setTextAlignment(getTextAlignment(itemsAlign))
            valueText.setFontSize(fontSize)

            valueText.setMarginTop(0f)
            valueText.setMarginBottom(0f)
            valueText.setPadding(0f)
            valueText.setMultipliedLeading(1f)
            valueText.setFont(fontUsed)
            cellValueText.add(valueText)
            cellValueText.setMarginTop(0f)
            cellValueText.setMarginBottom(0f)
            cellValueText.setPaddingBottom(0f)

            table.addCell(cellValueText)
        }

        // Pads the list to four lines, each one fontSize tall. Four or more items give an empty
        // range and no padding.
        for (i in 0 until 4 - receipt.items.size) {
            val cellEmpty2 = Cell(1, 3).setBorder(Border.NO_BORDER)
            cellEmpty2.setHeight(fontSize)
            table.addCell(cellEmpty2)
        }

        // This last row is the only visible line. Its 8-point height sets the gap above the grey
        // rule that closes the item list.
        val cellEmpty4 = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(ruleBorder)
        cellEmpty4.setHeight(8f)
        table.addCell(cellEmpty4)

        table.setMarginTop(1f)
        table.setMarginBottom(1f)


        return table
    }

    /**
     * Writes a receipt to <serial>.pdf. The body, in order, is the header block, the items, the
     * figures and the comments, followed by the link and footer block, which is pinned to the
     * bottom of the page when it fits in the space left.
     */
    fun createReceiptPDF(invoice: DataTypes.Invoice): File {

        val file = File(context.filesDir, "${invoice.serial}.pdf")
        if (file.exists())
            file.delete()

        // Paper type 0 gives A6 and 1 gives A4. Any other value gives a custom page 297 points
        // wide and 503 points tall.
        val dimension =  when (SettingsModel(context).paperType) {
            0 -> {
                PageSize.A6
            }
            1 -> {
                PageSize.A4
            }
            else -> {
                PageSize(297f, 503f)
            }
        }
        val pdfWriter = PdfWriter(FileOutputStream(file))
        val pdfDocument = PdfDocument(pdfWriter)
        val document = Document(pdfDocument, dimension)
        document.setTopMargin(10f)
        document.setBottomMargin(5f)
        document.setLeftMargin(15f)
        document.setRightMargin(15f)

        val header = Table(floatArrayOf(300f)).useAllAvailableWidth()

        val leftHeader = Cell(1, 1).setBorder(Border.NO_BORDER).setVerticalAlignment(VerticalAlignment.TOP).setTextAlignment(TextAlignment.CENTER)
        val invoiceTable = getReceiptHeader(invoice)
        val leftTable = getReceiptCompanyDataTable(invoice)
        // The two tables get the same row-count padding as the invoice header. Here they are
        // stacked in one cell, so the padding rows appear as extra blank lines below the shorter
        // one.
        val maxRows = max(leftTable.numberOfRows, invoiceTable.numberOfRows)

        while (leftTable.numberOfRows < maxRows)
            leftTable.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))

        while (invoiceTable.numberOfRows < maxRows)
            invoiceTable.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))

        leftTable.setMarginBottom(0f)
        invoiceTable.setMarginTop(0f).setMarginBottom(0f)

        leftHeader.add(leftTable)
        leftHeader.add(invoiceTable)

        header.addCell(leftHeader)
        header.setMarginTop(0f)
        document.add(header)

        val itemsTable = Table(floatArrayOf(300f)).useAllAvailableWidth()

        val itemsColumn = Cell(1, 1).setBorder(Border.NO_BORDER).setVerticalAlignment(VerticalAlignment.TOP).setTextAlignment(TextAlignment.CENTER)

        itemsColumn.add(getReceiptItems(invoice))
        itemsTable.addCell(itemsColumn)

        document.add(getReceiptItems(invoice))


        document.add(getReceiptFigures(invoice))
        document.add(getReceiptComments(invoice))

        document.renderer.currentArea.bBox.width

        // The footer, promo and social tables are built before measuring because their explicitly
        // set heights feed the estimate below.
        val promoTable = getReceiptPromoLinks(invoice)
        val snsTable = getReceiptSnsLinks(invoice)
        val footerTable = getReceiptFooter(invoice)

        val table = Table(1)
        table.setVerticalAlignment(VerticalAlignment.BOTTOM)
            .setBorder(Border.NO_BORDER)
            .useAllAvailableWidth()

        val footerCell = Cell(1, 1).setBorder(Border.NO_BORDER)

        // remainingHeight is the height still free in the current layout area after the items, figures and
        // comments were added, so it depends on everything added to the document before this
        // point.
        val remainingHeight = document.renderer.currentArea.bBox.height
        // footerBlockHeight estimates the footer block from the heights set explicitly on the footer, promo and
        // social tables, plus 20pt of slack. Example: fontSize 8 gives a 17pt footer, so footerBlockHeight
        // starts at 37.
        var footerBlockHeight = footerTable.height.value + 20

        // Heights are read only under the same conditions in which the builders set them. The
        // fallback tables returned for empty id lists carry no height, and reading theirs would
        // fail.
        if(invoice.commentsTitle.isNotEmpty())
            footerBlockHeight += promoTable.height.value
        if(invoice.tax2Title.isNotEmpty())
            footerBlockHeight += snsTable.height.value


        // pin the footer to the page bottom when it fits in the remaining space
        if (footerBlockHeight < remainingHeight) {
            // The wrapper table and its single cell both take the whole remaining height, with
            // content aligned to the bottom. For example, with 200 points free and a 60-point
            // block, about 140 points of blank space sit above the footer.
            footerCell.setHeight(remainingHeight)
            table.setHeight(remainingHeight)
            footerCell.setVerticalAlignment(VerticalAlignment.BOTTOM)

            if(invoice.commentsTitle.isNotEmpty())
                footerCell.add(promoTable)
            if(invoice.tax2Title.isNotEmpty())
                footerCell.add(snsTable)

            footerCell.add(footerTable)
            table.addCell(footerCell)

            document.add(table)
        } else {
            // When the block does not fit, the same tables go straight into the flow after the
            // comments, and iText may carry them onto a new page.
            if(invoice.commentsTitle.isNotEmpty())
                document.add(promoTable)
            if(invoice.tax2Title.isNotEmpty())
                document.add(snsTable)
            document.add(footerTable)
        }

        document.close()
        return file
    }

    /**
     * Lists only the visible figures across three columns in proportions of 60:180:60: the title,
     * an empty middle cell and the centred amount. The Total figure is bold and all figures use
     * the base font size.
     */
    private fun getReceiptFigures(invoice: DataTypes.Invoice): Table {
        val table = Table(floatArrayOf(60f, 180f, 60f)).useAllAvailableWidth()

        invoice.figures.forEach {

            if(it.visible) {
                val cellItem = Cell(1, 1).setBorder(Border.NO_BORDER)

                val itemName = Paragraph(it.title)
                itemName.setFont(fontUsed)
                itemName.setMarginTop(0f)
                itemName.setMarginBottom(0f)
                itemName.setPadding(0f)
                if (it.type == DataTypes.FiguresType.Total.type) {
                    itemName.setBold().setFontSize(fontSize)
                } else {
                    itemName.setFontSize(fontSize)
                }
                itemName.setMultipliedLeading(1f)
                cellItem.add(itemName)
                cellItem.setMarginTop(0f)
                cellItem.setMarginBottom(0f)
                cellItem.setPaddingBottom(0f)

                table.addCell(cellItem)

                table.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))

                val cellItemValue = Cell(1, 1).setBorder(Border.NO_BORDER)

                val itemValue =
                    Paragraph(it.value.toFormatStringWithCurrency(context)).setTextAlignment(TextAlignment.CENTER)
                itemValue.setFont(fontUsed)
                itemValue.setMarginTop(0f)
                itemValue.setMarginBottom(0f)
                itemValue.setPadding(0f)
                if (it.type == DataTypes.FiguresType.Total.type) {
                    itemValue.setBold().setFontSize(fontSize)
                } else {
                    itemValue.setFontSize(fontSize)
                }
                itemValue.setMultipliedLeading(1f)
                cellItemValue.add(itemValue)
                cellItemValue.setMarginTop(0f)
                cellItemValue.setMarginBottom(0f)
                cellItemValue.setPaddingBottom(0f)

                table.addCell(cellItemValue)
            }
        }

        return table
    }

    /**
     * Empty comments produce a table with no rows. The text is centred Helvetica, not the
     * configured receipt font.
     */
    private fun getReceiptComments(invoice: DataTypes.Invoice): Table {

        val table = Table(1).useAllAvailableWidth()
        val commentsFont = PdfFontFactory.createFont("Helvetica")
        if (invoice.comments.isNotEmpty()) {
            val cellComments = Cell(1, 1).setBorder(Border.NO_BORDER)
            if(isArabic(invoice.comments)) {
                val arabicText = Paragraph(invoice.comments).setBaseDirection(BaseDirection.RIGHT_TO_LEFT).setFont(FontController.getFont(context, 10)).setFontSize(fontSize).setFontScript(
                    Character.UnicodeScript.ARABIC).setTextAlignment(getTextAlignment(itemsAlign))
                cellComments.add(arabicText)
            }else {
                val comments = Paragraph(invoice.comments).setTextAlignment(TextAlignment.CENTER)
                comments.setFontSize(fontSize)
                comments.setFont(commentsFont)
                cellComments.add(comments)
            }
            cellComments.setMarginTop(0f)
            cellComments.setMarginBottom(0f)
            table.addCell(cellComments)
        }

        return table
    }

    /**
     * The signatureTitle field supplies the footer text. The table height is 17/8 of the font size
     * and is set even when the text is empty, so the footer always reserves room. A font size of
     * 10 gives 21.25 points.
     */
    private fun getReceiptFooter(invoice: DataTypes.Invoice): Table {

        val table = Table(1).useAllAvailableWidth()
        val footerFont = PdfFontFactory.createFont("Helvetica")
        var lines = 17f
        if (invoice.signatureTitle.isNotEmpty()) {
            val cellFooter = Cell(1, 1).setBorder(Border.NO_BORDER)
            if(isArabic(invoice.signatureTitle)) {
                lines = 30f
                val arabicText = Paragraph(invoice.signatureTitle).setBaseDirection(BaseDirection.RIGHT_TO_LEFT).setFont(FontController.getFont(context, 10)).setFontSize(fontSize).setFontScript(
                    Character.UnicodeScript.ARABIC).setTextAlignment(getTextAlignment(itemsAlign))
                cellFooter.add(arabicText)
            }else {
                val footer = Paragraph(invoice.signatureTitle).setTextAlignment(TextAlignment.CENTER)
                footer.setFontSize(fontSize)
                footer.setFont(footerFont)
                cellFooter.add(footer)
            }
            // The 3-point top margin keeps the footer text slightly apart from whatever comes
            // before it.
            cellFooter.setMarginTop(3f)
            cellFooter.setMarginBottom(0f)
            table.addCell(cellFooter)
        }
        table.setHeight(lines * fontSize/8f)

        return table
    }

    /**
     * This is the invoice version of the pay stub header: a 30-point title that falls back to
     * "Invoice", followed by one 12-point row per detail, with date-type details reformatted from
     * day-month-year with dashes.
     */
    private fun getInvoiceHeader(invoice: DataTypes.Invoice): Table {
        val table = Table(1).useAllAvailableWidth()

        val cell = Cell(1, 1).setBorder(Border.NO_BORDER)
        val title = Paragraph(if (invoice.title.isNotEmpty()) invoice.title else "Invoice")
        title.setFontSize(30f)
        title.setFont(PdfFontFactory.createFont("Helvetica-Bold"))
        title.setMarginTop(0f)
        title.setMarginBottom(0f)
        title.setPadding(0f)
        title.setMultipliedLeading(1f)
        cell.add(title)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingBottom(0f)

        table.addCell(cell)

        val fontRegular = PdfFontFactory.createFont("Helvetica")
        invoice.details.forEach {

            val cellDetail = Cell(1, 1).setBorder(Border.NO_BORDER)

            var text = it.text
            // date detail types
            if (it.type == 2
                || it.type == 12
                || it.type == 13
            ) {
                text = text.stringToDate("dd-MM-yyyy").dateToString(SettingsModel(context).dateFormat)
            }

            val itemContent = Paragraph("${it.title} $text")
            itemContent.setFontSize(12f)
            itemContent.setFont(fontRegular)
            itemContent.setMarginTop(0f)
            itemContent.setMarginBottom(0f)
            itemContent.setPadding(0f)
            itemContent.setMultipliedLeading(1f)
            cellDetail.add(itemContent)
            cellDetail.setMarginTop(0f)
            cellDetail.setMarginBottom(0f)
            cellDetail.setPaddingBottom(0f)
            table.addCell(cellDetail)
        }

        return table
    }

    /**
     * Lists the visible figures as title and amount pairs in two columns. Total and BalanceDue are
     * bold at 14 points, and every other figure is regular at 12 points.
     */
    private fun getInvoiceFigures(invoice: DataTypes.Invoice): Table {
        val table = Table(2).useAllAvailableWidth()

        val fontRegular = PdfFontFactory.createFont("Helvetica")
        invoice.figures.forEach {

            if(it.visible) {
                val cellItem = Cell(1, 1).setBorder(Border.NO_BORDER)

                val itemName = Paragraph(it.title)
                itemName.setFont(fontRegular)

                itemName.setMarginTop(0f)
                itemName.setMarginBottom(0f)
                itemName.setPadding(0f)
                if (it.type == DataTypes.FiguresType.Total.type ||
                    it.type == DataTypes.FiguresType.BalanceDue.type
                ) {
                    itemName.setBold().setFontSize(14f)
                } else {
                    itemName.setFontSize(12f)
                }
                itemName.setMultipliedLeading(1f)
                cellItem.add(itemName)
                cellItem.setMarginTop(0f)
                cellItem.setMarginBottom(0f)
                cellItem.setPaddingBottom(0f)

                table.addCell(cellItem)

                val cellItemValue = Cell(1, 1).setBorder(Border.NO_BORDER)

                val itemValue =
                    Paragraph(it.value.toFormatStringWithCurrency(context)).setTextAlignment(TextAlignment.RIGHT)
                itemValue.setFont(fontRegular)
                itemValue.setMarginTop(0f)
                itemValue.setMarginBottom(0f)
                itemValue.setPadding(0f)
                if (it.type == DataTypes.FiguresType.Total.type ||
                    it.type == DataTypes.FiguresType.BalanceDue.type) {
                    itemValue.setBold().setFontSize(14f)
                } else {
                    itemValue.setFontSize(12f)
                }
                itemValue.setMultipliedLeading(1f)
                cellItemValue.add(itemValue)
                cellItemValue.setMarginTop(0f)
                cellItemValue.setMarginBottom(0f)
                cellItemValue.setPaddingBottom(0f)

                table.addCell(cellItemValue)
            }
        }

        return table
    }

    /**
     * Uses a 5-column grid so the comment title and text span three columns, with blank cells of
     * two columns completing each row. Without comments, or with showComments off, the returned
     * table has no rows.
     */
    private fun getComments(invoice: DataTypes.Invoice): Table {
        val table = Table(5).useAllAvailableWidth()
        val commentsFont = PdfFontFactory.createFont("Helvetica")
        val font = PdfFontFactory.createFont("Helvetica-Bold")

        if (invoice.showComments && invoice.comments.isNotEmpty()) {
            val cellCommentsTitle = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
            cellCommentsTitle.setBackgroundColor(getColor())
            val commentsTitle = Paragraph(invoice.commentsTitle)
            commentsTitle.setFontSize(12f)
            commentsTitle.setFont(font)
            commentsTitle.setMarginTop(0f)
            commentsTitle.setMarginBottom(0f)
            commentsTitle.setPadding(0f)
            commentsTitle.setMultipliedLeading(1f)
            cellCommentsTitle.add(commentsTitle)
            cellCommentsTitle.setMarginTop(0f)
            cellCommentsTitle.setMarginBottom(0f)
            cellCommentsTitle.setPaddingTop(2f)
            cellCommentsTitle.setPaddingBottom(2f)
            table.addCell(cellCommentsTitle)
            table.addCell(Cell(1, 2).setBorder(Border.NO_BORDER))

            // With no bottom border, the comment text hangs under the shaded title without a
            // closing line.
            val cellComments = Cell(1, 3).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            val comments = Paragraph(invoice.comments)
            comments.setFontSize(10f)
            comments.setFont(commentsFont)
            cellComments.add(comments)
            table.addCell(cellComments)

            table.addCell(Cell(1, 2).setBorder(Border.NO_BORDER))
        }

        return table
    }

    /**
     * Lays out invoice items in an 18-column grid: title 5, description 10, rate 1, quantity 1 and
     * amount 1. These spans fill all 18 columns, so each item takes exactly one row.
     */
    private fun getItems(invoice: DataTypes.Invoice): Table {
        val table = Table(18).useAllAvailableWidth()

        val cell = Cell(1, 5).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cell.setBackgroundColor(getColor())

        val itemTitle = Paragraph(SettingsModel(context).invoiceItemTitle)
        itemTitle.setFontSize(12f)
        val font = PdfFontFactory.createFont("Helvetica-Bold")
        itemTitle.setFont(font)
        itemTitle.setMarginTop(0f)
        itemTitle.setMarginBottom(0f)
        itemTitle.setPadding(0f)
        itemTitle.setMultipliedLeading(1f)
        cell.add(itemTitle)
        cell.setMarginTop(0f)
        cell.setMarginBottom(0f)
        cell.setPaddingTop(2f)
        cell.setPaddingBottom(2f)

        table.addCell(cell)


        val cellTitle = Cell(1, 10).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellTitle.setBackgroundColor(getColor())

        val titleTitle = Paragraph(SettingsModel(context).descriptionTitle)
        titleTitle.setFontSize(12f)
        titleTitle.setFont(font)
        titleTitle.setMarginTop(0f)
        titleTitle.setMarginBottom(0f)
        titleTitle.setPadding(0f)
        titleTitle.setMultipliedLeading(1f)
        cellTitle.add(titleTitle)
        cellTitle.setMarginTop(0f)
        cellTitle.setMarginBottom(0f)
        cellTitle.setPaddingTop(2f)
        cellTitle.setPaddingBottom(2f)

        table.addCell(cellTitle)

        val cellRate = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellRate.setBackgroundColor(getColor())

        val rateTitle = Paragraph(SettingsModel(context).rateTitle)

        rateTitle.setFontSize(12f)
        rateTitle.setFont(font)
        rateTitle.setMarginTop(0f)
        rateTitle.setMarginBottom(0f)
        rateTitle.setPadding(0f)
        rateTitle.setMultipliedLeading(1f)
        cellRate.add(rateTitle)
        cellRate.setMarginTop(0f)
        cellRate.setMarginBottom(0f)
        cellRate.setPaddingTop(2f)
        cellRate.setPaddingBottom(2f)

        table.addCell(cellRate)

        val cellQty = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellQty.setBackgroundColor(getColor())

        val qty = Paragraph(SettingsModel(context).qtyTitle)
        qty.setFontSize(12f)
        qty.setTextAlignment(TextAlignment.CENTER)
        qty.setFont(font)
        qty.setMarginTop(0f)
        qty.setMarginBottom(0f)
        qty.setPadding(0f)
        qty.setMultipliedLeading(1f)
        cellQty.add(qty)
        cellQty.setMarginTop(0f)
        cellQty.setMarginBottom(0f)
        cellQty.setPaddingTop(2f)
        cellQty.setPaddingBottom(2f)

        table.addCell(cellQty)

        val cellAmount = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER)
        cellAmount.setBackgroundColor(getColor())

        val amount = Paragraph(SettingsModel(context).amountTitle)
        amount.setFontSize(12f)
        amount.setFont(font)
        amount.setMarginTop(0f)
        amount.setMarginBottom(0f)
        amount.setPadding(0f)
        amount.setMultipliedLeading(1f)
        cellAmount.add(amount)
        cellAmount.setMarginTop(0f)
        cellAmount.setMarginBottom(0f)
        cellAmount.setPaddingTop(2f)
        cellAmount.setPaddingBottom(2f)

        table.addCell(cellAmount)

        invoice.items.forEach {
            val cellTitleText = Cell(1, 5).setBorder(Border.NO_BORDER)
            val titleText = Paragraph(it.title)
            titleText.setFontSize(12f)

            titleText.setMarginTop(0f)
            titleText.setMarginBottom(0f)
            titleText.setPadding(0f)
            titleText.setMultipliedLeading(1f)
            titleText.setFont(PdfFontFactory.createFont("Helvetica"))
            cellTitleText.add(titleText)
            cellTitleText.setMarginTop(0f)
            cellTitleText.setMarginBottom(0f)
            cellTitleText.setPaddingBottom(0f)

            table.addCell(cellTitleText)

            val cellDescriptionText = Cell(1, 10).setBorder(Border.NO_BORDER)

            val descriptionText = Paragraph(it.description)
            descriptionText.setFontSize(12f)

            descriptionText.setMarginTop(0f)
            descriptionText.setMarginBottom(0f)
            descriptionText.setPadding(0f)
            descriptionText.setMultipliedLeading(1f)
            val fontRegular = PdfFontFactory.createFont("Helvetica")
            descriptionText.setFont(fontRegular)
            cellDescriptionText.add(descriptionText)
            cellDescriptionText.setMarginTop(0f)
            cellDescriptionText.setMarginBottom(0f)
            cellDescriptionText.setPaddingBottom(0f)

            table.addCell(cellDescriptionText)

            val cellRateText = Cell(1, 1).setBorder(Border.NO_BORDER)

            val rateText = Paragraph(it.rate.toFormatStringWithCurrency(context))
            rateText.setFontSize(12f)

            rateText.setMarginTop(0f)
            rateText.setMarginBottom(0f)
            rateText.setPadding(0f)
            rateText.setMultipliedLeading(1f)
            rateText.setFont(fontRegular)
            cellRateText.add(rateText)
            cellRateText.setMarginTop(0f)
            cellRateText.setMarginBottom(0f)
            cellRateText.setPaddingBottom(0f)

            table.addCell(cellRateText)

            val cellQtyText = Cell(1, 1).setBorder(Border.NO_BORDER)

            val qtyText = Paragraph(it.qty.toFormatString(context))
            qtyText.setFontSize(12f)

            qtyText.setTextAlignment(TextAlignment.CENTER)
            qtyText.setMarginTop(0f)
            qtyText.setMarginBottom(0f)
            qtyText.setPadding(0f)
            qtyText.setMultipliedLeading(1f)
            qtyText.setFont(fontRegular)
            cellQtyText.add(qtyText)
            cellQtyText.setMarginTop(0f)
            cellQtyText.setMarginBottom(0f)
            cellQtyText.setPaddingBottom(0f)

            table.addCell(cellQtyText)

            val cellValueText = Cell(1, 1).setBorder(Border.NO_BORDER)

            val text = Paragraph(it.value.toFormatStringWithCurrency(context))
            text.setFontSize(12f)

            text.setMarginTop(0f)
            text.setMarginBottom(0f)
            text.setPadding(0f)
            text.setMultipliedLeading(1f)
            text.setFont(fontRegular)
            cellValueText.add(text)
            cellValueText.setMarginTop(0f)
            cellValueText.setMarginBottom(0f)
            cellValueText.setPaddingBottom(0f)

            table.addCell(cellValueText)
        }

        // Pads the item list to ten rows of 12 points. Eleven or more items give an empty range,
        // and the list simply grows.
        for (i in 0 until 10 - invoice.items.size) {
            val cellEmpty = Cell(1, 18).setBorder(Border.NO_BORDER)
            cellEmpty.setHeight(12f)
            table.addCell(cellEmpty)
        }

        // The final full-width row draws the grey rule under the items, and the 10-point margins
        // space the table from its neighbours.
        val cellEmpty2 = Cell(1, 18).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER).setBorderTop(Border.NO_BORDER).setBorderBottom(ruleBorder)
        cellEmpty2.setHeight(12f)
        table.addCell(cellEmpty2)

        table.setMarginTop(10f)
        table.setMarginBottom(10f)

        return table
    }

    /**
     * This is the invoice version of the pay stub signature. The nested 2-by-2 table spans 2 of 5
     * columns and a blank cell fills the other 3. The table keeps its 20-point top margin even
     * when no signature is shown.
     */
    private fun getSignature(invoice: DataTypes.Invoice): Table {
        val commentsFont = PdfFontFactory.createFont("Helvetica")

        val signTable = Table(5).useAllAvailableWidth()

        var signatureBitmap : ImageData? = null
        try {
            signatureBitmap = ImageDataFactory.create(invoice.signatureBytes)
        }catch (e : IOException){

        }
        if (invoice.showSignature && signatureBitmap != null) {
            val cellSignatureTable = Table(2)

            val cellSignature = Cell(1, 1).setBorder(Border.NO_BORDER)
            val imageSignature = Image(signatureBitmap).setAutoScale(true).setWidth(70f).setHeight(35f)
            cellSignature.add(imageSignature)
            cellSignatureTable.addCell(cellSignature)

            val cellSignDate = Cell(1, 1).setBorder(Border.NO_BORDER)
            val help = Helper()
            // signatureMatch selects the invoice's own date. Otherwise the separately stored
            // signatureDate is used.
            val invoiceDate = if(invoice.signatureMatch) invoice.getInvoiceDate() else invoice.signatureDate
            val signDate = help.dateToString(invoiceDate)
            val textSignDate = Paragraph(signDate)
            textSignDate.setFontSize(10f)
            textSignDate.setVerticalAlignment(VerticalAlignment.BOTTOM)
            textSignDate.setFont(commentsFont)
            cellSignDate.add(textSignDate)
            cellSignDate.setVerticalAlignment(VerticalAlignment.BOTTOM)
            cellSignatureTable.addCell(cellSignDate)

            val cellSignTitle = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            val textSignTitle = Paragraph(context.getString(R.string.sign_title))
            textSignTitle.setFontSize(10f)
            textSignTitle.setFont(commentsFont)
            cellSignTitle.add(textSignTitle)
            cellSignatureTable.addCell(cellSignTitle)

            val cellSignDateTitle = Cell(1, 1).setBorderLeft(Border.NO_BORDER).setBorderRight(Border.NO_BORDER).setBorderBottom(Border.NO_BORDER)
            val textSignDateTitle = Paragraph(context.getString(R.string.sign_date))
            textSignDateTitle.setFontSize(10f)
            textSignDateTitle.setFont(commentsFont)
            cellSignDateTitle.add(textSignDateTitle)
            cellSignatureTable.addCell(cellSignDateTitle)

            val cellSignatureBitmapTable = Cell(1, 2).setBorder(Border.NO_BORDER)
            cellSignatureBitmapTable.add(cellSignatureTable)
            signTable.addCell(cellSignatureBitmapTable)

            signTable.addCell(Cell(1, 3).setBorder(Border.NO_BORDER))
        }
        signTable.setMarginTop(20f)

        return signTable
    }

    /**
     * Builds the promo rows, one icon and description pair per id found in commentsTitle. The ids
     * are separated by "*" and parsed with tryInt. The table's height is set to the sum of its row
     * heights so createReceiptPDF can reserve space for it.
     */
    private fun getReceiptPromoLinks(invoice: DataTypes.Invoice): Table {
        val fontRegular = PdfFontFactory.createFont("Helvetica")

        return if(invoice.commentsTitle.isNotEmpty()){
            val promoIds = invoice.commentsTitle.split("*").map { it.tryInt() }
            val table = Table(2).setHorizontalAlignment(HorizontalAlignment.CENTER)
            var tableHeight = 0f
            promoIds.forEach {
                val snsLink = DatabaseHandler(context).selectSNSLink(it)
                // The link's name field is used as a drawable resource id for the icon. An id with
                // no matching link leaves icon null and adds nothing.
                val icon = snsLink?.name
                val cellImage = Cell(1, 1).setBorder(Border.NO_BORDER)
                val cellText = Cell(1, 1).setBorder(Border.NO_BORDER)
                var bitmap : Bitmap? = null
                if(icon != null)
                    bitmap = BitmapFactory.decodeResource(context.resources, icon)
                // icon 0 means a custom photo stored with the link
                if(icon == 0)
                    // icon comes from snsLink?.name, so icon equal to 0 implies snsLink is non-null
                    // and the !! cannot fail here.
                    bitmap = DbBitmapUtility.getImage(snsLink!!.photoEncoded)
                // Whatever the icon's source, the bitmap is re-encoded as PNG at full quality,
                // because iText builds its image from encoded bytes rather than from an Android
                // Bitmap.
                val stream = ByteArrayOutputStream()
                if(bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    var logoBitmap : ImageData? = null
                    try {
                        logoBitmap = ImageDataFactory.create(stream.toByteArray())
                    }catch (e : IOException){

                    }
                    if(logoBitmap != null) {
                        val logo = Image(logoBitmap)
                        // Height divided by width keeps the icon's aspect ratio at a width of 20
                        // points. A 64 by 48 icon gives 0.75, so it is drawn at 20 by 15.
                        val ratio = logo.imageHeight / logo.imageWidth
                        logo.setAutoScale(true).setWidth(20f).setHeight(ratio * 20f).setHorizontalAlignment(HorizontalAlignment.CENTER).setTextAlignment(TextAlignment.CENTER)
                        cellImage.add(logo)
                        if(snsLink != null) {
                            val paragraph = Paragraph(snsLink.description).setFont(fontRegular).setFontSize(fontSize).setVerticalAlignment(VerticalAlignment.MIDDLE)
                            cellText.add(paragraph)
                        }
                        // Each row is at least 15 points tall so the description has room beside
                        // small icons. A 0.75 icon gives exactly 15, while a square icon gives 20.
                        val textHeight = if(ratio * 20f < 15f) 15f else ratio * 20f
                        cellText.setMarginTop(4f).setMarginBottom(0f).setVerticalAlignment(VerticalAlignment.MIDDLE).setHeight(textHeight)

                        if(snsLink != null) {
                            if(!snsLink.link.contains("https://") && !snsLink.link.contains("http://"))
                                snsLink.link = "http://"+snsLink.link

                            cellImage.setAction(
                                PdfAction.createURI(
                                    snsLink.link
                                )
                            )
                            cellText.setAction(
                                PdfAction.createURI(
                                    snsLink.link
                                )
                            )
                        }
                        cellImage.setMarginTop(4f).setVerticalAlignment(VerticalAlignment.MIDDLE).setMarginBottom(0f).setWidth(20f).setHeight(ratio * 20f)
                        table.addCell(cellImage)
                        table.addCell(cellText)
                        // The 4 points added per row match the 4-point top margin on the cells. A
                        // table of two 0.75-ratio rows reports a height of 38.
                        tableHeight += textHeight + 4f
                    }
                }
            }
            table.setHeight(tableHeight)
            table
        }else {
            Table(1).useAllAvailableWidth()
        }
    }

    /**
     * Builds the social row from the "*"-separated ids in tax2Title. The table has one column per
     * id, so the icons sit side by side in one row. Its height is set to the tallest icon plus 4
     * points, for the estimate in createReceiptPDF.
     */
    private fun getReceiptSnsLinks(invoice: DataTypes.Invoice): Table {

        if(invoice.tax2Title.isNotEmpty()){
            val snsIds = invoice.tax2Title.split("*").map { it.tryInt() }
            val table = Table(snsIds.size).setHorizontalAlignment(HorizontalAlignment.CENTER)
            var tableHeight = 0f
            snsIds.forEach {
                val snsLink = DatabaseHandler(context).selectSNSLink(it)
                val icon = snsLink?.name
                val cellImage = Cell(1, 1).setBorder(Border.NO_BORDER)
                var bitmap : Bitmap? = null
                if(icon != null)
                    bitmap = BitmapFactory.decodeResource(context.resources, icon)
                // icon 0 means a custom photo stored with the link
                if(icon == 0)
                    bitmap = DbBitmapUtility.getImage(snsLink!!.photoEncoded)
                val stream = ByteArrayOutputStream()
                if(bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    var logoBitmap : ImageData? = null
                    try {
                        logoBitmap = ImageDataFactory.create(stream.toByteArray())
                    }catch (e : IOException){

                    }
                    if(logoBitmap != null) {
                        val logo = Image(logoBitmap)
                        val ratio = logo.imageHeight / logo.imageWidth
                        logo.setAutoScale(true).setWidth(20f).setHeight(ratio * 20f).setHorizontalAlignment(HorizontalAlignment.CENTER).setTextAlignment(TextAlignment.CENTER)
                        cellImage.add(logo)
                        if(snsLink != null) {
                            if(!snsLink.link.contains("https://") && !snsLink.link.contains("http://"))
                                snsLink.link = "http://"+snsLink.link
                            cellImage.setAction(
                                PdfAction.createURI(
                                    snsLink.link
                                )
                            )
                        }
                        cellImage.setMarginTop(4f).setMarginBottom(0f).setWidth(20f).setHeight(ratio * 20f)
                        table.addCell(cellImage)
                        // The row height is the tallest icon, not the sum. For example, icons with
                        // ratios 1 and 0.75 give max(24, 19), which is 24.
                        tableHeight = max(tableHeight, ratio * 20f + 4f)
                    }
                }
            }
            table.setHeight(tableHeight)
            return table
        }
        // With no ids this returns a table with no height set. createReceiptPDF reads heights only
        // when tax2Title is non-empty.
        return Table(1).useAllAvailableWidth()
    }

    /**
     * Groups decodable invoice images into 2-by-2 tables of four, one table per page. Images that
     * fail to decode are skipped and not counted. No images gives an empty list, so createPDF adds
     * no extra pages.
     */
    private fun getPhotos(invoice: DataTypes.Invoice): ArrayList<Table>{

        val tables = arrayListOf<Table>()
        var table = Table(2).useAllAvailableWidth().setVerticalAlignment(VerticalAlignment.MIDDLE).setHorizontalAlignment(HorizontalAlignment.CENTER)
        var count = 0

        invoice.images.forEach {

            var photoBitmap : ImageData? = null
            try {
                photoBitmap = ImageDataFactory.create(it.invoiceImageBitmap)
            }catch (e : IOException){

            }
            // A new table starts only when a fifth decodable image arrives. Five photos give one
            // full table of four plus a second table holding one photo.
            if(photoBitmap != null) {
                // four photos per page
                if(count == 4) {
                    tables.add(table)
                    table = Table(2).useAllAvailableWidth().setVerticalAlignment(VerticalAlignment.MIDDLE).setHorizontalAlignment(HorizontalAlignment.CENTER)
                    count = 0
                }
                val cellImage = Cell(1, 1).setBorder(Border.NO_BORDER).setMargin(20f)
                val photo = Image(photoBitmap)
                val ratio = photo.imageHeight / photo.imageWidth
                // Each photo is 250 points wide and keeps its aspect ratio, so a 4:3 landscape
                // photo is drawn 187.5 points tall.
                photo.setAutoScale(true).setWidth(250f).setHeight(ratio * 250f).setHorizontalAlignment(HorizontalAlignment.CENTER).setTextAlignment(TextAlignment.CENTER)
                cellImage.setVerticalAlignment(VerticalAlignment.MIDDLE).setHorizontalAlignment(HorizontalAlignment.CENTER)
                cellImage.add(photo)
                table.addCell(cellImage)
                count++
            }
        }
        // The last partial table is padded with empty cells to four, so its one or two rows stay
        // complete. Five photos leave the second table with one photo and three blanks.
        if(count > 0){
            // pad the last page with empty cells
            while(count < 4) {
                table.addCell(Cell(1, 1).setBorder(Border.NO_BORDER))
                count++
            }
            tables.add(table)
        }

        return tables
    }

    private fun isArabic(text : String): Boolean{
        return false
    }

    fun loadLicense() {
    }

}
