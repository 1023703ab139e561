/*
 * Stores pay stubs, invoices and estimates, contacts, saved items, year-to-date bases, company
 * profile lines and link entries in one SQLite database, turning each DataTypes object into
 * ContentValues on write and back from Cursor rows on read. The installed package name decides
 * both the schema version and which tables onCreate builds. Parent rows (paystubs, invoices) own
 * rows in other tables only through a serial column that holds the parent's row id as text. So
 * writes insert the parent first and then the children, updates delete and reinsert every child,
 * and reads load the parents and then attach children by matching that text. Numbers and flags are
 * kept as TEXT and parsed on read, and the paystub, invoice and estimate queries also set the
 * shared DataTypes.listCount.
 */
package au.com.aldafen.sharedliberaray

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import java.util.Date

/**
 * The schema version depends on the package name: the package tested first gets DATABASE_VERSION,
 * the second gets DATABASE_VERSION_RECEIPT, and every other package gets
 * DATABASE_VERSION_INVOICES. Every build uses the same file name, DATABASE_NAME, and Android keeps
 * each app's databases in that app's own storage, so builds never share a file. No cursor factory
 * is passed, so SQLite returns the default Cursor type. The context is kept as a property because
 * onCreate and onUpgrade test its package name again.
 */
class DatabaseHandler(val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, if(context.packageName == "au.com.aldafen.paystub"){ DATABASE_VERSION }else if(context.packageName == "au.com.aldafen.receiptmaker"){ DATABASE_VERSION_RECEIPT }else{DATABASE_VERSION_INVOICES}) {

    // SQLiteOpenHelper calls this once, when it opens a database file that does not exist yet, and
    // onUpgrade calls it again after dropping every table. The eight invoice-side tables are built
    // only for the six packages in the condition. The nine tables after the block are built for
    // every package, so a package outside that list has no invoice tables at all. Each table uses
    // an AUTOINCREMENT id, so SQLite does not hand out the id of a deleted row again. The
    // next...Id methods depend on this.
    override fun onCreate(db: SQLiteDatabase?) {
        // Only these six package names get the invoice, estimate, customer and figure tables. Any
        // query on those tables in another package meets a missing table and raises
        // SQLiteException in rawQuery.
        if(context.packageName == "au.com.aldafen.invoicemaker" || context.packageName == "au.com.aldafen.estimatemaker" || context.packageName == "au.com.aldafen.quotemaker" || context.packageName == "au.com.aldafen.workordermaker" || context.packageName == "au.com.aldafen.receiptmaker" || context.packageName == "au.com.aldafen.purchaseorderpro") {
            // Parent table shared by invoices and estimates, which the text flag in estimate tells
            // apart. serial holds invoice.serial as the caller set it. estimateSerial holds the
            // row id that addInvoice drew from EstimateTable or InvoiceIdTable. Amounts, flags,
            // customerId and taxType are text, parsed back with tryDouble, toBoolean or toInt.
            db?.execSQL("CREATE TABLE $tableInvoices ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $title TEXT, $name TEXT, $date TEXT,$signatureDate TEXT,$signatureMatch TEXT, $grossPayTitle TEXT, $comments TEXT, $customer TEXT, $customerId TEXT, $subTotal TEXT, $discount TEXT, $value TEXT, $paidAmount TEXT, $balanceDue TEXT, $shipping TEXT, $paid TEXT, $tax1 TEXT, $tax1Title TEXT, $tax2 TEXT, $tax2Title TEXT, $taxType TEXT, $estimateSerial TEXT, $estimate TEXT, $commentsTitle TEXT, $signatureTitle TEXT, $showComments TEXT, $showSignature TEXT, $signatureBitmap BLOB)")
            // Counter table for invoices. A row's id is the running number addInvoice gives to a
            // non-estimate as estimateSerial, and serial records the invoice id passed in at that
            // moment.
            db?.execSQL("CREATE TABLE $tableInvoiceId ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT)")
            // Counter table for estimates, filled the same way by addInvoice when invoice.estimate
            // is true. nextEstimateId reads its next id without keeping a row.
            db?.execSQL("CREATE TABLE $tableEstimates ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT)")
            // Child rows of an invoice: serial is the owning invoice's row id as text, and the
            // picture itself is kept as a BLOB.
            db?.execSQL("CREATE TABLE $tableInvoiceImages ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $title TEXT, $invoiceImageBitmap BLOB)")
            // terms and resourceNo are stored as text and read back with toInt, so both must hold
            // a whole number. shippingSameAsBilling is stored as the text of a Boolean.
            db?.execSQL("CREATE TABLE $tableCustomerContact ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $contactName TEXT, $email TEXT, $phone TEXT, $billingAddress TEXT, $shippingAddress TEXT,$shippingSameAsBilling TEXT, $terms TEXT, $footerText TEXT, $resourceNo TEXT)")
            // Child rows of an invoice, matched by serial. customerId and the invoice date are
            // copied onto every item when it is written.
            db?.execSQL("CREATE TABLE $tableInvoiceItem ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $description TEXT, $title TEXT, $uniqueItemId TEXT,$code TEXT,$qty TEXT, $rate TEXT, $value TEXT, $taxable TEXT, $isEditable TEXT, $customerId TEXT, $date TEXT)")
            // Catalogue of reusable invoice lines. It has no serial column, so these rows belong
            // to no invoice.
            db?.execSQL("CREATE TABLE $tableInvoiceSavedItem ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $description TEXT, $title TEXT, $rate TEXT, $code TEXT, $taxable TEXT)")
            // Child rows of an invoice holding its extra figures, each with a type number and a
            // visible flag stored as text.
            db?.execSQL("CREATE TABLE $tableInvoiceFigures ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $description TEXT, $title TEXT,$value TEXT,$type TEXT, $visible TEXT)")
        }
        // Built for every package. selected and locked hold Boolean text read back with
        // tryBoolean, and the picture sits in the photoEncoded BLOB.
        db?.execSQL("CREATE TABLE $tableSNSLinks ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $description TEXT, $link TEXT, $type TEXT,$name TEXT, $selected TEXT, $photoEncoded BLOB, $locked TEXT)")
        // Paystub parent table. Its children point here through serial. employeeId is the text
        // that queryYTDValue and the per-employee queries compare. signatureDate and
        // signatureMatch are already part of this schema, and onUpgrade adds them only to files
        // from version 27.
        db?.execSQL("CREATE TABLE $tablePaystub ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $title TEXT, $earningYTD TEXT, $deductionYTD TEXT, $name TEXT,$signatureDate TEXT,$signatureMatch TEXT, $date TEXT,  $grossPayTitle TEXT, $totalDeductionTitle TEXT, $comments TEXT, $totalEarnings TEXT, $totalDeductions TEXT, $value TEXT, $employee TEXT, $employeeId TEXT, $totalYTD TEXT, $commentsTitle TEXT, $signatureTitle TEXT, $showComments TEXT, $showSignature TEXT, $signatureBitmap BLOB)")
        // Detail lines for both paystubs and invoices: both add methods write here, and each row
        // points to its owner only through the owner's id text in serial.
        db?.execSQL("CREATE TABLE $tablePaystubDetails ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $title TEXT, $text TEXT, $type TEXT, $isEditable TEXT)")
        // Earning lines of a paystub. The paystub's employeeId and date are copied into each row,
        // so the YTD sums can filter by employee and date from this table alone.
        db?.execSQL("CREATE TABLE $tablePaystubEarnings ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $description TEXT, $uniqueItemId TEXT,$hours TEXT, $rate TEXT, $value TEXT, $ytd TEXT, $isEditable TEXT, $employeeId TEXT, $date TEXT, $type TEXT)")
        // Same columns as the earnings table, for deduction lines.
        db?.execSQL("CREATE TABLE $tablePaystubDeductions ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $serial TEXT, $description TEXT, $uniqueItemId TEXT,$hours TEXT, $rate TEXT, $value TEXT, $ytd TEXT, $isEditable TEXT, $employeeId TEXT, $date TEXT, $type TEXT)")
        // employeeSSNo is part of the schema built here. onUpgrade adds it with an empty default
        // only to files stored at version 27 or 28.
        db?.execSQL("CREATE TABLE $tableContact ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $contactName TEXT, $email TEXT, $phone TEXT, $address TEXT, $employeeSSNo TEXT, $earningsYTD TEXT, $deductionsYTD TEXT, $resourceNo TEXT)")
        // Saved paystub items of more than one kind. queryItems picks one kind by comparing the
        // type column as text.
        db?.execSQL("CREATE TABLE $tableItems ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $description TEXT, $rate TEXT, $type TEXT)")
        // Company profile lines. type holds the text of a ProfileEntryType constant, and hasImage
        // holds Boolean text next to the optional image BLOB.
        db?.execSQL("CREATE TABLE $tableProfile ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $text TEXT, $type TEXT, $imageBytes BLOB, $hasImage TEXT)")
        // Base YTD amount per pair of employeeId and uniqueItemId, both as text. Nothing makes a
        // pair unique, and every reader takes the first row it gets back.
        db?.execSQL("CREATE TABLE $tableItemsYTD ($keyID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, $uniqueItemId TEXT, $employeeId TEXT, $ytd TEXT, $title TEXT, $rate TEXT)")
    }

    // SQLiteOpenHelper calls this when the version stored in the file is lower than the version
    // given to the constructor. The first branch wipes and rebuilds. The else branch either adds
    // columns or, for very old files, wipes and rebuilds as well.
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // newVersion is the value the constructor chose. For the package that gets
        // DATABASE_VERSION_RECEIPT the second test is always true, so every upgrade of that build
        // takes this branch and loses all stored rows. Every other package fails the package test
        // and goes to the else branch.
        if(context.packageName == "au.com.aldafen.receiptmaker" && newVersion >= DATABASE_VERSION_RECEIPT){
            // Drop older table if existed
            db!!.execSQL("DROP TABLE IF EXISTS $tableSNSLinks")
            db.execSQL("DROP TABLE IF EXISTS $tablePaystubEarnings")
            db.execSQL("DROP TABLE IF EXISTS $tablePaystub")
            db.execSQL("DROP TABLE IF EXISTS $tablePaystubDetails")
            db.execSQL("DROP TABLE IF EXISTS $tablePaystubDeductions")
            db.execSQL("DROP TABLE IF EXISTS $tableContact")
            db.execSQL("DROP TABLE IF EXISTS $tableItems")
            db.execSQL("DROP TABLE IF EXISTS $tableProfile")
            db.execSQL("DROP TABLE IF EXISTS $tableItemsYTD")
            db.execSQL("DROP TABLE IF EXISTS $tableEstimates")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoices")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoiceId")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoiceImages")
            db.execSQL("DROP TABLE IF EXISTS $tableCustomerContact")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoiceItem")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoiceSavedItem")
            db.execSQL("DROP TABLE IF EXISTS $tableInvoiceFigures")

            // Create tables again
            onCreate(db)
        }
        else {
            // Every package outside the branch above opens with version 29. Each step below runs
            // for a database older than the version that brought its columns, so one from 27 gets
            // both; one older than 27 is rebuilt whole instead.
            if (oldVersion in 27..28) {
                // The DEFAULT '' fills the new column on existing contacts. selectContact and
                // queryContacts therefore read empty text, not null, from rows written before the
                // column existed.
                db!!.execSQL("ALTER TABLE $tableContact ADD COLUMN $employeeSSNo TEXT DEFAULT ''")
            }
            // A file from version 27 lacks the two signature columns that the current paystub
            // schema has. Existing rows get '-' and 'true'. queryPaystub treats '-' as "use the
            // paystub's own date".
            if (oldVersion == 27 && (context.packageName == "au.com.aldafen.paystub"||context.packageName == "au.com.aldafen.payslipmaker")) {
                db!!.execSQL("ALTER TABLE $tablePaystub ADD COLUMN $signatureDate TEXT DEFAULT '-'")
                db.execSQL("ALTER TABLE $tablePaystub ADD COLUMN $signatureMatch TEXT DEFAULT 'true'")
            }
            // The same two columns go onto the invoice table for the five invoice packages listed
            // here. The sixth invoice package in onCreate never reaches the else branch, because
            // the first branch always takes it.
            if (oldVersion == 27 && (context.packageName == "au.com.aldafen.invoicemaker" || context.packageName == "au.com.aldafen.estimatemaker" || context.packageName == "au.com.aldafen.quotemaker" || context.packageName == "au.com.aldafen.workordermaker" || context.packageName == "au.com.aldafen.purchaseorderpro")) {
                db!!.execSQL("ALTER TABLE $tableInvoices ADD COLUMN $signatureDate TEXT DEFAULT '-'")
                db.execSQL("ALTER TABLE $tableInvoices ADD COLUMN $signatureMatch TEXT DEFAULT 'true'")
            }
            // None of the column steps above ran for a file this old, so the drops start from
            // whatever schema it holds and every row is lost before onCreate builds the current
            // tables.
            if (oldVersion < 27) {
                // Drop older table if existed
                db!!.execSQL("DROP TABLE IF EXISTS $tableSNSLinks")
                db.execSQL("DROP TABLE IF EXISTS $tablePaystubEarnings")
                db.execSQL("DROP TABLE IF EXISTS $tablePaystub")
                db.execSQL("DROP TABLE IF EXISTS $tablePaystubDetails")
                db.execSQL("DROP TABLE IF EXISTS $tablePaystubDeductions")
                db.execSQL("DROP TABLE IF EXISTS $tableContact")
                db.execSQL("DROP TABLE IF EXISTS $tableItems")
                db.execSQL("DROP TABLE IF EXISTS $tableProfile")
                db.execSQL("DROP TABLE IF EXISTS $tableItemsYTD")
                db.execSQL("DROP TABLE IF EXISTS $tableEstimates")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoices")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoiceId")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoiceImages")
                db.execSQL("DROP TABLE IF EXISTS $tableCustomerContact")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoiceItem")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoiceSavedItem")
                db.execSQL("DROP TABLE IF EXISTS $tableInvoiceFigures")

                // Create tables again
                onCreate(db)
            }
        }
    }

    // Writes every field except the id, so SQLite assigns a new id. The method returns that id, or
    // -1 when the insert fails, since SQLiteDatabase.insert reports failure by its return value
    // rather than by throwing.
    fun addSNSLink(item: DataTypes.SNSLinks): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(link, item.link)
        contentValues.put(type, item.type)
        contentValues.put(name, item.name)
        contentValues.put(description, item.description)
        contentValues.put(selected, item.selected)
        contentValues.put(photoEncoded, item.photoEncoded)
        contentValues.put(locked, item.locked)

        val result = db.insert(tableSNSLinks, null, contentValues)
        // Closing here means the next writableDatabase or readableDatabase call opens the file
        // again. The query methods leave the connection open.
        db.close()
        return result
    }

    // Rewrites all seven columns of the row whose id equals item.id. Returns the number of rows
    // changed, which is 0 when no row has that id.
    fun updateSNSLink(item: DataTypes.SNSLinks): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(link, item.link)
        contentValues.put(type, item.type)
        contentValues.put(name, item.name)
        contentValues.put(description, item.description)
        contentValues.put(selected, item.selected)
        contentValues.put(photoEncoded, item.photoEncoded)
        contentValues.put(locked, item.locked)

        // item.id is an Int, so interpolating it yields only digits and maybe a minus sign. The
        // where clause compares it as a number with the key column.
        val result = db.update(tableSNSLinks, contentValues, "$keyID=${item.id}", null)
        db.close()
        return result
    }

    // Returns 1 when the row existed and 0 otherwise, since the key column is unique.
    fun deleteSNSLink(item: DataTypes.SNSLinks): Int{
        val db = this.writableDatabase
        val result = db.delete(tableSNSLinks, "$keyID=${item.id}", null)
        db.close()
        return result
    }

    // Builds one SNSLinks per row in the order SQLite returns them. An empty table gives an empty
    // list.
    fun querySNSLinks(): ArrayList<DataTypes.SNSLinks>{

        val array = ArrayList<DataTypes.SNSLinks>()
        val query = "SELECT  * FROM $tableSNSLinks"

        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            // Every query method in this class follows this pattern. If rawQuery throws
            // SQLiteException, the same SQL text goes to execSQL, and if that call returns, the
            // method returns its result still empty.
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.SNSLinks

        // moveToFirst is false for an empty result, so the do-while body runs only when there is
        // at least one row.
        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val linkResult = cursor.getString(cursor.getColumnIndex(link))
                val typeResult = cursor.getString(cursor.getColumnIndex(type))
                // name is stored as item.name gives it and comes back through tryInt. selected and
                // locked come back through tryBoolean. These fields are text in the table but
                // typed on the object.
                val nameResult = cursor.getString(cursor.getColumnIndex(name)).tryInt()
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val selectedResult = cursor.getString(cursor.getColumnIndex(selected)).tryBoolean()
                val photoEncodedResult = cursor.getBlob(cursor.getColumnIndex(photoEncoded))
                val lockedResult = cursor.getString(cursor.getColumnIndex(locked)).tryBoolean()

                aux = DataTypes.SNSLinks(idResult, linkResult, typeResult, nameResult, descriptionResult, selectedResult, photoEncodedResult, lockedResult)
                array.add(aux)

            } while (cursor.moveToNext())
        }

        return array

    }

    // Returns the link with this id, or null when no row matches or the query fails. The id goes
    // into the SQL as a number, so it cannot add further SQL text.
    fun selectSNSLink(id: Int): DataTypes.SNSLinks? {

        val query = "SELECT  * FROM $tableSNSLinks WHERE $keyID = $id"

        val db = this.readableDatabase
        val cursor: Cursor?
        var result: DataTypes.SNSLinks? = null

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return result
        }

        // Only the first row is read. With a unique key there is at most one.
        if(cursor.moveToFirst()){
                var idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                var linkResult = cursor.getString(cursor.getColumnIndex(link))
                var typeResult = cursor.getString(cursor.getColumnIndex(type))
                var nameResult = cursor.getString(cursor.getColumnIndex(name)).tryInt()
                var descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                var selectedResult = cursor.getString(cursor.getColumnIndex(selected)).tryBoolean()
                var photoEncodedResult = cursor.getBlob(cursor.getColumnIndex(photoEncoded))
                var lockedResult = cursor.getString(cursor.getColumnIndex(locked)).tryBoolean()

                result = DataTypes.SNSLinks(idResult, linkResult, typeResult, nameResult, descriptionResult, selectedResult, photoEncodedResult, lockedResult)
        }
        return result

    }
    // Inserts the paystub row, then one row for each detail, earning and deduction. All of them go
    // through the same open connection and no transaction. A failure part way through leaves the
    // rows already written in place. A failed parent insert returns -1 before any child is
    // written.
    fun addPaystub(paystub: DataTypes.PayStub): Long{
        var result : Long
        val db = this.writableDatabase
        var contentValues = ContentValues()

        contentValues.put(serial, paystub.serial)
        contentValues.put(title, paystub.title)
        contentValues.put(name, paystub.name)
        // Dates pass through Helper().dateToString here and through Helper().stringToDate in
        // queryPaystub and the per-employee queries. The two must keep turning each other's output
        // back into the same Date.
        contentValues.put(date, Helper().dateToString(paystub.date))
        contentValues.put(signatureDate, Helper().dateToString(paystub.signatureDate))
        // Booleans and numbers are stored as their toString text: true becomes "true", and 1250.5
        // becomes "1250.5".
        contentValues.put(signatureMatch, paystub.signatureMatch.toString())
        contentValues.put(comments, paystub.comments)
        contentValues.put(totalDeductionTitle, paystub.totalDeductionTitle)
        contentValues.put(grossPayTitle, paystub.grossPayTitle)
        contentValues.put(value, paystub.value.toString())
        contentValues.put(totalEarnings, paystub.totalEarnings.toString())
        contentValues.put(totalDeductions, paystub.totalDeductions.toString())
        contentValues.put(employee, paystub.employee)
        contentValues.put(employeeId, paystub.employeeId.toString())
        contentValues.put(commentsTitle, paystub.commentsTitle)
        contentValues.put(signatureTitle, paystub.signatureTitle)
        contentValues.put(showComments, paystub.showComments.toString())
        contentValues.put(showSignature, paystub.showSignature.toString())
        contentValues.put(signatureBitmap, paystub.signatureBytes)
        contentValues.put(totalYTD, paystub.totalYTD.toString())
        contentValues.put(earningYTD, paystub.earningYTD.toString())
        contentValues.put(deductionYTD, paystub.deductionYTD.toString())

        val id = db.insert( tablePaystub, null, contentValues)
        // A -1 from insert returns at once, skipping the child inserts and the close below.
        if(id.toInt() == -1){ return -1 }
        // The new row id is written into the caller's paystub object. The loops below need it,
        // because each child stores it as serial.
        paystub.id =  id.toInt()// set the id of object
        result = id

        for(detail in paystub.details){
            contentValues = ContentValues()
            // serial in a child row is the owning paystub's row id as text, not paystub.serial.
            // fillPaystubDetails, the three delete helpers and the YTD sums all match on this
            // value.
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(title, detail.title)
            contentValues.put(text, detail.text)
            contentValues.put(type, detail.type.toString())
            contentValues.put(isEditable, detail.isEditable.toString())
            result = db.insert(tablePaystubDetails, null, contentValues)
        }

        for(earnings in paystub.earnings){
            contentValues = ContentValues()
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(hours, earnings.hours)
            contentValues.put(rate, earnings.rate)
            contentValues.put(description, earnings.description)
            contentValues.put(value, earnings.value.toString())
            contentValues.put(ytd, earnings.ytd)
            contentValues.put(uniqueItemId, earnings.uniqueItemId.toString())
            contentValues.put(isEditable, earnings.isEditable.toString())
            // employeeId and the paystub date are copied into every earning.
            // queryEarningsPerEmployee can then filter by employee, and the YTD methods by date,
            // without reading the paystub table.
            contentValues.put(employeeId, paystub.employeeId.toString())
            contentValues.put(date, Helper().dateToString(paystub.date))
            contentValues.put(type, earnings.type.toString())
            result = db.insert(tablePaystubEarnings, null, contentValues)
        }

        // Deductions follow the earnings layout column for column, including the copied employeeId
        // and date.
        for(deduction in paystub.deductions){
            contentValues = ContentValues()
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(hours, deduction.hours)
            contentValues.put(rate, deduction.rate)
            contentValues.put(description, deduction.description)
            contentValues.put(value, deduction.value)
            contentValues.put(ytd, deduction.ytd)
            contentValues.put(uniqueItemId, deduction.uniqueItemId.toString())
            contentValues.put(employeeId, paystub.employeeId.toString())
            contentValues.put(isEditable, deduction.isEditable.toString())
            contentValues.put(date, Helper().dateToString(paystub.date))
            contentValues.put(type, deduction.type.toString())
            result = db.insert(tablePaystubDeductions, null, contentValues)
        }

        db.close()

        // The value returned is the id of the last row inserted. It equals the paystub id only
        // when all three child lists are empty. With two earnings and no deductions it is the
        // second earning's row id.
        return result
    }

    // Adds a base YTD row for one employee and item. A second row for the same pair is accepted,
    // and readers use only the first one returned.
    fun addItemYTD(item: DataTypes.ItemsYTD): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(title, item.title)
        contentValues.put(employeeId, item.employeeId)
        contentValues.put(uniqueItemId, item.uniqueItemId)
        contentValues.put(rate, item.rate)
        contentValues.put(ytd, item.ytd)

        // The result is the new row id, or -1 if the insert failed.
        val result = db.insert(tableItemsYTD, null, contentValues)
        db.close()
        return result
    }

    // type is stored from item.type. queryItems later compares it as text with the kind asked for
    // and reads it back with toInt.
    fun addItem(item: DataTypes.PayStubSavedItem): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(description, item.description)
        contentValues.put(rate, item.rate)
        contentValues.put(type, item.type)

        val result = db.insert(tableItems, null, contentValues)
        db.close()
        return result
    }

    // Rewrites all columns of the row with item.id. updateIYTD and the two update...YTD methods
    // pass a row just read through queryItemsYTD, so in practice only ytd changes.
    private fun updateItemYTD(item: DataTypes.ItemsYTD): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(title, item.title)
        contentValues.put(employeeId, item.employeeId)
        contentValues.put(uniqueItemId, item.uniqueItemId)
        contentValues.put(rate, item.rate)
        contentValues.put(ytd, item.ytd)

        val result = db.update(tableItemsYTD, contentValues, "$keyID=${item.id}", null)
        db.close()
        return result
    }

    // Returns the number of rows changed, 0 when item.id matches no saved item.
    fun updateItem(item: DataTypes.PayStubSavedItem): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(description, item.description)
        contentValues.put(rate, item.rate)
        contentValues.put(type, item.type)

        val result = db.update(tableItems, contentValues, "$keyID=${item.id}", null)
        db.close()
        return result

    }

    // Returns the id that the next paystub insert will get, without keeping a row. The insert runs
    // in a transaction that is never marked successful, so endTransaction rolls it back. Under
    // AUTOINCREMENT the rolled-back id is then given out again. For example, if the largest id
    // ever used is 14, this returns 15, and the next addPaystub also gets 15 as long as nothing
    // else inserts into the paystub table in between. It returns -1 if the insert fails.
    fun nextPaystubId() : Long{

        val db = this.writableDatabase
        // Without setTransactionSuccessful, endTransaction always rolls back. That rollback also
        // undoes the AUTOINCREMENT counter update, which is why the id is still free afterwards.
        db.beginTransaction()
        try{

            val contentValues = ContentValues()
            // The values are filler, since the row never survives. insert still needs at least one
            // column in the ContentValues to build a valid statement.
            contentValues.put(serial, "")
            contentValues.put(title, "")
            contentValues.put(name, "")
            contentValues.put(signatureMatch, "")
            contentValues.put(signatureDate, "")
            contentValues.put(date, "")
            contentValues.put(comments, "")
            contentValues.put(totalDeductionTitle, "")
            contentValues.put(grossPayTitle, "")
            contentValues.put(value, "")
            contentValues.put(totalEarnings, "")
            contentValues.put(totalDeductions, "")
            contentValues.put(employee, "")
            contentValues.put(employeeId, "")
            contentValues.put(commentsTitle, "")
            contentValues.put(showComments, "")
            contentValues.put(showSignature, "")
            contentValues.put(signatureBitmap, ByteArray(0))
            contentValues.put(totalYTD, 0.0.toString())
            contentValues.put(earningYTD, 0.0.toString())
            contentValues.put(deductionYTD, 0.0.toString())

            // The return inside try still runs the finally block, so the id is read first and the
            // rollback happens after it.
            return db.insert( tablePaystub, null, contentValues)

        } finally {
            // This method does not close the connection, unlike the add and update methods.
            db.endTransaction()
        }
    }

    // Stores one profile line. The result is the new row id, or -1 when the insert fails.
    fun addProfileItem(item: DataTypes.CompanyProfileLine): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(text, item.text)
        // type is stored by its toString. queryProfileItems turns it back with
        // ProfileEntryType.valueOf, which gives the same constant as long as toString returns the
        // constant's name, as enums do by default.
        contentValues.put(type, item.type.toString())
        contentValues.put(imageBytes, item.imageBytes)
        contentValues.put(hasImage, item.hasImage.toString())

        val result = db.insert(tableProfile, null, contentValues)
        db.close()
        return result
    }

    // Returns 1 when a saved item with item.id was deleted, otherwise 0.
    fun deleteItem(item: DataTypes.PayStubSavedItem): Int{

        val db = this.writableDatabase
        val result = db.delete(tableItems, "$keyID=${item.id}", null)
        db.close()
        return result

    }

    // Removes one profile line by id. deleteCompanyProfile clears them all.
    fun deleteProfileItem(item: DataTypes.CompanyProfileLine): Int{

        val db = this.writableDatabase
        val result = db.delete(tableProfile, "$keyID=${item.id}", null)
        db.close()
        return result

    }

    // Returns the saved items of one kind. selectType is bound as an argument and compared as text
    // with the stored type, so an item saved with type 2 matches "2" but not "02".
    fun queryItems(selectType: String): ArrayList<DataTypes.PayStubSavedItem>{

        val array = ArrayList<DataTypes.PayStubSavedItem>()
        // The ? placeholder takes selectType through rawQuery's argument array, so its text never
        // becomes part of the SQL.
        val query = "SELECT  * FROM $tableItems WHERE $type = ?"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, arrayOf(selectType))
        }
        catch (e:SQLiteException) {
            // The catch path passes the bound argument to execSQL as well, following the pattern
            // used in the other queries.
            db.execSQL(query, arrayOf(selectType))
            return array
        }

        var aux: DataTypes.PayStubSavedItem

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                // type goes through toInt, which throws NumberFormatException for any text that is
                // not a whole number. rate goes through tryDouble.
                val typeResult = cursor.getString(cursor.getColumnIndex(type)).toInt()

                aux = DataTypes.PayStubSavedItem(idResult, descriptionResult, rateResult, typeResult)
                array.add(aux)
            } while (cursor.moveToNext())
        }

        return array
    }

    // Reads every base YTD row for all employees and items, in cursor order.
    private fun queryItemsYTD(): ArrayList<DataTypes.ItemsYTD>{

        val array = ArrayList<DataTypes.ItemsYTD>()
        val query = "SELECT  * FROM $tableItemsYTD"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.ItemsYTD

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val employeeIdResult = cursor.getString(cursor.getColumnIndex(employeeId))
                val uniqueItemResult = cursor.getString(cursor.getColumnIndex(uniqueItemId))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()

                // The constructor takes uniqueItemId before employeeId, the reverse of the read
                // order above. updateIYTD builds its new row in the same constructor order.
                aux = DataTypes.ItemsYTD(idResult, uniqueItemResult, employeeIdResult, titleResult, rateResult, ytdResult)
                array.add(aux)

            } while (cursor.moveToNext())
        }

        return array
    }

    // Returns the base rows for one employee and item. Both columns are matched as text, so the
    // ids must be given in the same text form they were stored in. Every caller uses only the
    // first element.
    fun queryItemsYTD(employeeID: String, uniqueID: String): ArrayList<DataTypes.ItemsYTD>{

        queryItemsYTD()

        val array = ArrayList<DataTypes.ItemsYTD>()
        // Both values are bound through ?, in the order employeeId then uniqueItemId. The order
        // must follow the placeholders.
        val query = "SELECT  * FROM $tableItemsYTD WHERE $employeeId = ? AND $uniqueItemId = ?"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, arrayOf(employeeID, uniqueID))
        }
        catch (e:SQLiteException) {
            db.execSQL(query, arrayOf(employeeID, uniqueID))
            return array
        }

        var aux: DataTypes.ItemsYTD

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val employeeIdResult = cursor.getString(cursor.getColumnIndex(employeeId))
                val uniqueItemResult = cursor.getString(cursor.getColumnIndex(uniqueItemId))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()

                aux = DataTypes.ItemsYTD(idResult, uniqueItemResult, employeeIdResult, titleResult, rateResult, ytdResult)
                array.add(aux)

            } while (cursor.moveToNext())
        }
        return array
    }

    // Reads every company profile line in cursor order. An empty table gives an empty list.
    fun queryProfileItems(): ArrayList<DataTypes.CompanyProfileLine>{

        val array = ArrayList<DataTypes.CompanyProfileLine>()
        val query = "SELECT  * FROM $tableProfile"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.CompanyProfileLine

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val textResult = cursor.getString(cursor.getColumnIndex(text))
                // valueOf throws IllegalArgumentException when the stored text names no
                // ProfileEntryType constant.
                val typeResult = DataTypes.ProfileEntryType.valueOf(cursor.getString(cursor.getColumnIndex(type)).toString())
                val imageBytesResult = cursor.getBlob(cursor.getColumnIndex(imageBytes))
                aux = DataTypes.CompanyProfileLine(idResult, textResult, typeResult, imageBytesResult)
                // hasImage is assigned after construction, so the object ends up with the flag as
                // stored. toBoolean gives true only for the text true, in any letter case.
                aux.hasImage = cursor.getString(cursor.getColumnIndex(hasImage)).toBoolean()
                array.add(aux)
            } while (cursor.moveToNext())
        }
        return array
    }

    // Stores a contact. The YTD figures and resourceNo are written as text. selectContact and
    // queryContacts read resourceNo with toInt and the YTD figures with tryDouble.
    fun addContact(contact: DataTypes.Contact): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(contactName, contact.contactName)
        contentValues.put(email, contact.email)
        contentValues.put(phone, contact.phone)
        contentValues.put(address, contact.address)
        contentValues.put(employeeSSNo, contact.employeeSSNo)
        // Each Double is written through toString, for example 5000.0 becomes "5000.0".
        contentValues.put(earningsYTD, contact.earningsYTD.toString())
        contentValues.put(deductionsYTD, contact.deductionsYTD.toString())
        contentValues.put(resourceNo, contact.resourceNo.toString())

        val result = db.insert(tableContact, null, contentValues)
        db.close()
        return result
    }

    // Rewrites the paystub row, then replaces every child. The three helpers delete all detail,
    // earning and deduction rows whose serial is this paystub's id, and the loops insert the
    // current lists again. Each step opens and closes the connection by itself, with no
    // transaction around them. A failure after the deletes leaves the paystub without children.
    // Reinserted rows get new ids, so child ids from an earlier queryPaystub no longer exist
    // afterwards.
    fun updatePaystub(paystub: DataTypes.PayStub): Int{

        var result: Int
        val db = this.writableDatabase
        var contentValues = ContentValues()

        // Every column is written again from the object, so a field the caller left unset
        // overwrites what was stored.
        contentValues.put(serial, paystub.serial)
        contentValues.put(title, paystub.title)
        contentValues.put(name, paystub.name)
        contentValues.put(date, Helper().dateToString(paystub.date))
        contentValues.put(signatureDate, Helper().dateToString(paystub.signatureDate))
        contentValues.put(comments, paystub.comments)
        contentValues.put(signatureMatch, paystub.signatureMatch.toString())
        contentValues.put(totalDeductionTitle, paystub.totalDeductionTitle)
        contentValues.put(grossPayTitle, paystub.grossPayTitle)
        contentValues.put(value, paystub.value.toString())
        contentValues.put(totalEarnings, paystub.totalEarnings.toString())
        contentValues.put(totalDeductions, paystub.totalDeductions.toString())
        contentValues.put(employee, paystub.employee)
        contentValues.put(employeeId, paystub.employeeId)
        contentValues.put(commentsTitle, paystub.commentsTitle)
        contentValues.put(signatureTitle, paystub.signatureTitle)
        contentValues.put(showComments, paystub.showComments.toString())
        contentValues.put(showSignature, paystub.showSignature.toString())
        contentValues.put(signatureBitmap, paystub.signatureBytes)
        contentValues.put(totalYTD, paystub.totalYTD.toString())
        contentValues.put(earningYTD, paystub.earningYTD.toString())
        contentValues.put(deductionYTD, paystub.deductionYTD.toString())

        // result is at this point the number of paystub rows changed, 0 or 1. The children below
        // are deleted and inserted even when it is 0.
        result = db.update(tablePaystub, contentValues, "$keyID=${paystub.id}", null)
        db.close()

        // The deletes must come before the inserts, otherwise the old child rows would stay next
        // to the new ones and each line would appear twice on the next read.
        deletePaystubDetails(paystub)
        deletePaystubEarnings(paystub)
        deletePaystubDeductions(paystub)
        // The delete helpers close the connection, so a fresh one is taken for the inserts. This
        // one is not closed before returning.
        val db2 = this.writableDatabase

        for(detail in paystub.details){
            contentValues = ContentValues()
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(title, detail.title)
            contentValues.put(text, detail.text)
            contentValues.put(type, detail.type.toString())
            contentValues.put(isEditable, detail.isEditable.toString())
            // insert returns a Long row id, and it is narrowed to Int to fit the result variable.
            result = db2.insert(tablePaystubDetails, null, contentValues).toInt()
        }

        for(earnings in paystub.earnings){
            contentValues = ContentValues()
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(hours, earnings.hours)
            contentValues.put(rate, earnings.rate)
            contentValues.put(description, earnings.description)
            contentValues.put(value, earnings.value.toString())
            contentValues.put(ytd, earnings.ytd)
            contentValues.put(uniqueItemId, earnings.uniqueItemId.toString())
            contentValues.put(employeeId, paystub.employeeId.toString())
            contentValues.put(isEditable, earnings.isEditable.toString())
            contentValues.put(date, Helper().dateToString(paystub.date))
            contentValues.put(type, earnings.type.toString())

            result = db2.insert(tablePaystubEarnings, null, contentValues).toInt()
        }

        for(deduction in paystub.deductions){
            contentValues = ContentValues()
            contentValues.put(serial, paystub.id.toString())
            contentValues.put(hours, deduction.hours)
            contentValues.put(rate, deduction.rate)
            contentValues.put(description, deduction.description)
            contentValues.put(value, deduction.value)
            contentValues.put(ytd, deduction.ytd)
            contentValues.put(uniqueItemId, deduction.uniqueItemId.toString())
            contentValues.put(employeeId, paystub.employeeId.toString())
            contentValues.put(isEditable, deduction.isEditable.toString())
            contentValues.put(date, Helper().dateToString(paystub.date))
            contentValues.put(type, deduction.type.toString())

            result = db2.insert(tablePaystubDeductions, null, contentValues).toInt()
        }

        // As in addPaystub, the result is the last child row id once any child was inserted. Only
        // a paystub with no children returns the update count.
        return result
    }

    // Rewrites all contact columns for contact.id. Returns 1 when the row exists and 0 otherwise.
    fun updateContact(contact: DataTypes.Contact): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(contactName, contact.contactName)
        contentValues.put(email, contact.email)
        contentValues.put(phone, contact.phone)
        contentValues.put(address, contact.address)
        contentValues.put(employeeSSNo, contact.employeeSSNo)
        contentValues.put(earningsYTD, contact.earningsYTD.toString())
        contentValues.put(deductionsYTD, contact.deductionsYTD.toString())
        contentValues.put(resourceNo, contact.resourceNo.toString())

        val result = db.update(tableContact, contentValues, "$keyID=${contact.id}", null)
        db.close()
        return result
    }

    // Deletes the paystub row, then its child rows in three more steps, each with its own open and
    // close. Base rows in tableItemsYTD are left as they are. The result counts only the paystub
    // row, 0 or 1.
    fun deletePaystub(paystub: DataTypes.PayStub): Int{
        val db = this.writableDatabase
        val result = db.delete(tablePaystub, "$keyID=${paystub.id}", null)
        db.close()
        // The children are found by the paystub id as text, so they are removed even when the
        // parent row was already gone and the count above is 0.
        deletePaystubDetails(paystub)
        deletePaystubEarnings(paystub)
        deletePaystubDeductions(paystub)
        return result
    }

    // Removes one base YTD row by its own id, not by employee and item.
    fun deleteItemsYTD(item: DataTypes.ItemsYTD): Int{
        val db = this.writableDatabase
        val result = db.delete(tableItemsYTD, "$keyID=${item.id}", null)
        db.close()
        return result
    }

    // Removes one contact by id. Paystubs that hold this contact's id in employeeId are left as
    // they are.
    fun deleteContact(contact: DataTypes.Contact): Int{
        val db = this.writableDatabase
        val result = db.delete(tableContact, "$keyID=${contact.id}", null)
        db.close()
        return result
    }

    // Empties the profile table. execSQL reports no row count, so this always returns 0.
    fun deleteCompanyProfile(): Int{
        val db = this.writableDatabase
        db.execSQL("delete from $tableProfile")
        db.close()
        return 0
    }

    // Removes every row of the shared details table whose serial is this paystub's id as text,
    // whichever kind of document wrote it.
    private fun deletePaystubDetails(paystub: DataTypes.PayStub): Int{
        val db = this.writableDatabase
        // The id is quoted, so it is compared as text with serial, as the inserts stored it.
        val result = db.delete(tablePaystubDetails, "$serial= '${paystub.id}'", null)
        db.close()
        return result
    }

    // Same text match on serial, for the earnings table.
    private fun deletePaystubEarnings(paystub: DataTypes.PayStub): Int{
        val db = this.writableDatabase
        val result = db.delete(tablePaystubEarnings, "$serial= '${paystub.id}'", null)
        db.close()
        return result
    }

    // Same text match on serial, for the deductions table.
    private fun deletePaystubDeductions(paystub: DataTypes.PayStub): Int{
        val db = this.writableDatabase
        val result = db.delete(tablePaystubDeductions, "$serial= '${paystub.id}'", null)
        db.close()
        return result
    }

    // Returns the contact with this id, or null when none exists or the query fails. employeeSSNo,
    // resourceNo and the two YTD sums are set after the five-field constructor.
    fun selectContact(id: Int): DataTypes.Contact?{

        val query = "SELECT  * FROM $tableContact WHERE $keyID = $id"

        val db = this.readableDatabase
        val cursor: Cursor?
        var result: DataTypes.Contact? = null

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return result
        }

        if(cursor.moveToFirst()){
            val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
            val contactNameResult = cursor.getString(cursor.getColumnIndex(contactName))
            val emailResult = cursor.getString(cursor.getColumnIndex(email))
            val phoneResult = cursor.getString(cursor.getColumnIndex(phone))
            val addressResult = cursor.getString(cursor.getColumnIndex(address))
            result =  DataTypes.Contact(idResult, contactNameResult, emailResult, phoneResult, addressResult)
            // A contact written before employeeSSNo was added reads back the '' default that
            // onUpgrade set.
            result.employeeSSNo = cursor.getString(cursor.getColumnIndex(employeeSSNo))
            // resourceNo must be stored as a whole number. toInt throws NumberFormatException on
            // any other text.
            result.resourceNo = cursor.getString(cursor.getColumnIndex(resourceNo)).toInt()
            result.earningsYTD = cursor.getString(cursor.getColumnIndex(earningsYTD)).tryDouble()
            result.deductionsYTD = cursor.getString(cursor.getColumnIndex(deductionsYTD)).tryDouble()
        }
        return result
    }

    // Maps every contact the same way selectContact maps one, in cursor order.
    fun queryContacts(): ArrayList<DataTypes.Contact>{

        val array = ArrayList<DataTypes.Contact>()
        val query = "SELECT  * FROM $tableContact"

        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.Contact

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val contactNameResult = cursor.getString(cursor.getColumnIndex(contactName))
                val emailResult = cursor.getString(cursor.getColumnIndex(email))
                val phoneResult = cursor.getString(cursor.getColumnIndex(phone))
                val addressResult = cursor.getString(cursor.getColumnIndex(address))
                aux =  DataTypes.Contact(idResult, contactNameResult, emailResult, phoneResult, addressResult)
                aux.employeeSSNo = cursor.getString(cursor.getColumnIndex(employeeSSNo))
                aux.resourceNo = cursor.getString(cursor.getColumnIndex(resourceNo)).toInt()
                aux.earningsYTD = cursor.getString(cursor.getColumnIndex(earningsYTD)).tryDouble()
                aux.deductionsYTD = cursor.getString(cursor.getColumnIndex(deductionsYTD)).tryDouble()

                array.add(aux)
            } while (cursor.moveToNext())
        }

        return array
    }

    // Sums the value column of every paystub whose employeeId text equals employeeKey, with no
    // date limit. For example, paystubs with values "1200.0" and "800.5" give 2000.5. No matching
    // paystub gives 0.0.
    fun queryYTDValue(employeeKey: String): Double{

        var result = 0.0
        // employeeKey is bound, so it is compared as text with the stored employeeId.
        val query = "SELECT  * FROM $tablePaystub WHERE $employeeId = ?"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, arrayOf(employeeKey))
        }
        catch (e:SQLiteException) {
            db.execSQL(query, arrayOf(employeeKey))
            return result
        }

        if(cursor.moveToFirst()){
            do {
                val valueResult = cursor.getString(cursor.getColumnIndex(value))
                // Each value goes through tryDouble before it is added to the running total.
                result +=  valueResult.tryDouble()
            } while (cursor.moveToNext())

        }
        return result
    }

    // Loads every paystub and then attaches its details, earnings and deductions, reading each
    // child table in one full pass. The list comes back in ascending id order, and
    // DataTypes.listCount is updated as a side effect.
    fun queryPaystub(): ArrayList<DataTypes.PayStub>{

        val array = ArrayList<DataTypes.PayStub>()
        val query = "SELECT  * FROM $tablePaystub"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.PayStub

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val nameResult = cursor.getString(cursor.getColumnIndex(name))
                // The constructor takes its twelve values in the order listed on the call below,
                // and the remaining fields are assigned after it.
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val totalDeductionsResult = cursor.getString(cursor.getColumnIndex(totalDeductions)).tryDouble()
                val totalEarningsResult = cursor.getString(cursor.getColumnIndex(totalEarnings)).tryDouble()
                val commentsResult = cursor.getString(cursor.getColumnIndex(comments))
                val detailsResult = ArrayList<DataTypes.PayStubDetail>()
                val earningsResult = ArrayList<DataTypes.PayStubItem>()
                val deductionsResult = ArrayList<DataTypes.PayStubItem>()
                aux = DataTypes.PayStub(idResult, titleResult, nameResult, serialResult, dateResult, totalDeductionsResult, totalEarningsResult, commentsResult, detailsResult, earningsResult, deductionsResult, valueResult)

                // A stored signatureDate of '-' is the default the version 27 upgrade gave
                // existing rows. In that case the paystub's own date text is parsed instead.
                aux.signatureDate = Helper().stringToDate(if(cursor.getString(cursor.getColumnIndex(signatureDate)) == "-") cursor.getString(cursor.getColumnIndex(date)) else cursor.getString(cursor.getColumnIndex(signatureDate)))
                // Reads the stored signatureMatch text back into a Boolean with tryBoolean.
                aux.signatureMatch = cursor.getString(cursor.getColumnIndex(signatureMatch)).tryBoolean()
                aux.totalYTD = cursor.getString(cursor.getColumnIndex(totalYTD)).tryDouble()
                aux.earningYTD = cursor.getString(cursor.getColumnIndex(earningYTD)).tryDouble()
                aux.deductionYTD = cursor.getString(cursor.getColumnIndex(deductionYTD)).tryDouble()
                aux.signatureBytes = cursor.getBlob(cursor.getColumnIndex(signatureBitmap))
                aux.employee = cursor.getString(cursor.getColumnIndex(employee))
                aux.totalDeductionTitle = cursor.getString(cursor.getColumnIndex(totalDeductionTitle))
                aux.grossPayTitle = cursor.getString(cursor.getColumnIndex(grossPayTitle))
                // employeeId must be stored as a whole number, because toInt throws
                // NumberFormatException on any other text.
                aux.employeeId = cursor.getString(cursor.getColumnIndex(employeeId)).toInt()
                aux.commentsTitle = cursor.getString(cursor.getColumnIndex(commentsTitle))
                aux.signatureTitle = cursor.getString(cursor.getColumnIndex(signatureTitle))
                // toBoolean gives true only for the text true in any letter case. Anything else,
                // including empty text, gives false.
                aux.showComments = cursor.getString(cursor.getColumnIndex(showComments)).toBoolean()
                aux.showSignature = cursor.getString(cursor.getColumnIndex(showSignature)).toBoolean()

                array.add(aux)
            } while (cursor.moveToNext())
        }

        // The three fill steps add to the same PayStub objects and pass the list on. If one of
        // them hits SQLiteException it returns a new empty list, so the later steps and the whole
        // result come out empty.
        val paystubs = fillPaystubDeductions(fillPaystubEarning(fillPaystubDetails(array)))

        // listCount gets the id of the last row in cursor order, taken before sorting. An empty
        // table gives 0.
        DataTypes.listCount = if(paystubs.isEmpty()) 0 else paystubs.last().id
        // sortByDescending followed by reverse leaves the list in ascending id order. For example,
        // ids 3, 1, 2 become 3, 2, 1 and then 1, 2, 3.
        paystubs.sortByDescending{it.id}
        paystubs.reverse()

        return paystubs
    }

    // Reads the whole details table and attaches each row to the paystub whose id, as text, equals
    // the row's serial. A row whose serial matches no loaded paystub is skipped. Each row costs a
    // linear scan of the list, so the time grows with rows times paystubs.
    private fun fillPaystubDetails(paystubs: ArrayList<DataTypes.PayStub>): ArrayList<DataTypes.PayStub>{

        // Details are added to the caller's paystubs in place.
        val query = "SELECT  * FROM $tablePaystubDetails"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.PayStubDetail

        if(cursor.moveToFirst()){
            do {
                // serial is compared below with each paystub's id.toString(). For example, "12"
                // matches the paystub with id 12, while "012" matches none.
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val textResult = cursor.getString(cursor.getColumnIndex(text))
                val typeResult = cursor.getString(cursor.getColumnIndex(type)).toInt()
                val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                aux =  DataTypes.PayStubDetail(titleResult, textResult, typeResult, isEditableResult)

                // find returns the first index whose id text matches, or null. Ids are unique, so
                // at most one paystub takes the row.
                val paystubPos: Int? = paystubs.indices.find { paystubs[it].id.toString() == serialResult } // find the paystub
                aux.id = cursor.getInt(cursor.getColumnIndex(keyID))
                // let runs only for a non-null index, so a detail whose owner was not loaded is
                // dropped without error.
                paystubPos?.let { paystubs[paystubPos].details.add(aux) } // add the detail to the paystub

            } while (cursor.moveToNext())
        }
        else{
            return paystubs
        }

        return paystubs
    }

    // Same matching as fillPaystubDetails, for earning rows.
    private fun fillPaystubEarning(paystubs: ArrayList<DataTypes.PayStub>): ArrayList<DataTypes.PayStub>{

        val query = "SELECT  * FROM $tablePaystubEarnings"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.PayStubItem

        if(cursor.moveToFirst()){
            do {
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val hoursResult = cursor.getString(cursor.getColumnIndex(hours)).tryDouble()
                val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                aux =  DataTypes.PayStubItem(dateResult, descriptionResult, ytdResult, rateResult, hoursResult, valueResult, isEditableResult)
                // getInt lets SQLite convert the stored uniqueItemId text into a number.
                aux.uniqueItemId = cursor.getInt(cursor.getColumnIndex(uniqueItemId))
                // type was written as an Int's text and must read back as a whole number for
                // toInt.
                aux.type = cursor.getString(cursor.getColumnIndex(type)).toInt()
                aux.id = cursor.getInt(cursor.getColumnIndex(keyID))

                // The same linear search by id text as in fillPaystubDetails finds the owning
                // paystub.
                val paystubPos: Int? = paystubs.indices.find { paystubs[it].id.toString() == serialResult } // find the paystub

                paystubPos?.let { paystubs[paystubPos].earnings.add(aux) } // add the earning to the paystub

            } while (cursor.moveToNext())
        }
        else{
            return paystubs
        }

        return paystubs
    }

    // Same pass for deduction rows. It takes the list built by the earlier steps and returns it
    // with deductions added.
    private fun fillPaystubDeductions(paystubs: ArrayList<DataTypes.PayStub>): ArrayList<DataTypes.PayStub>{

        val query = "SELECT  * FROM $tablePaystubDeductions"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.PayStubItem

        if(cursor.moveToFirst()){
            do {
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val hoursResult = cursor.getString(cursor.getColumnIndex(hours)).tryDouble()
                val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                aux =  DataTypes.PayStubItem(dateResult, descriptionResult, ytdResult, rateResult, hoursResult, valueResult, isEditableResult)
                aux.id = cursor.getInt(cursor.getColumnIndex(keyID))
                aux.uniqueItemId = cursor.getInt(cursor.getColumnIndex(uniqueItemId))
                aux.type = cursor.getString(cursor.getColumnIndex(type)).toInt()

                val paystubPos: Int? = paystubs.indices.find { paystubs[it].id.toString() == serialResult } // find the paystub

                paystubPos?.let { paystubs[paystubPos].deductions.add(aux) } // add the deduction to the paystub

            } while (cursor.moveToNext())
        }
        else{
            return paystubs
        }

        return paystubs
    }

    // Reads the whole earnings table and keeps the rows whose employeeId text equals
    // employee.toString(). Unlike fillPaystubEarning, it fills serial, which the YTD sums use to
    // leave one paystub out, and it does not set type.
    private fun queryEarningsPerEmployee(employee: Int): ArrayList<DataTypes.PayStubItem>{

        val array = ArrayList<DataTypes.PayStubItem>()
        val query = "SELECT  * FROM $tablePaystubEarnings"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.PayStubItem

        if(cursor.moveToFirst()){
            do {
                // The filter runs in Kotlin rather than in a where clause, so every call reads
                // every earning row.
                if(cursor.getString(cursor.getColumnIndex(employeeId)) == employee.toString()){
                    val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                    val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                    val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()
                    val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                    val hoursResult = cursor.getString(cursor.getColumnIndex(hours)).tryDouble()
                    val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                    val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                    aux =  DataTypes.PayStubItem(dateResult, descriptionResult, ytdResult, rateResult, hoursResult, valueResult, isEditableResult)
                    aux.id = cursor.getInt(cursor.getColumnIndex(keyID))
                    // serial is the owning paystub's id as text. The four-argument YTD methods
                    // compare it with serialToExclude.
                    aux.serial = cursor.getString(cursor.getColumnIndex(serial))
                    aux.uniqueItemId = cursor.getInt(cursor.getColumnIndex(uniqueItemId))
                    array.add(aux)
                }
            } while (cursor.moveToNext())
        }
        return array
    }

    // Deduction counterpart of queryEarningsPerEmployee: the same full read, the same employeeId
    // text filter, and serial filled.
    private fun queryDeductionsPerEmployee(employee: Int): ArrayList<DataTypes.PayStubItem>{

        val array = ArrayList<DataTypes.PayStubItem>()
        val query = "SELECT  * FROM $tablePaystubDeductions"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.PayStubItem

        if(cursor.moveToFirst()){
            do {
                // Rows are kept only when the stored employeeId text equals employee.toString()
                // exactly.
                if(cursor.getString(cursor.getColumnIndex(employeeId)) == employee.toString()){
                    val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                    val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                    val ytdResult = cursor.getString(cursor.getColumnIndex(ytd)).tryDouble()
                    val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                    val hoursResult = cursor.getString(cursor.getColumnIndex(hours)).tryDouble()
                    val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                    val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                    aux =  DataTypes.PayStubItem(dateResult, descriptionResult, ytdResult, rateResult, hoursResult, valueResult, isEditableResult)
                    aux.id = cursor.getInt(cursor.getColumnIndex(keyID))
                    aux.serial = cursor.getString(cursor.getColumnIndex(serial))
                    aux.uniqueItemId = cursor.getInt(cursor.getColumnIndex(uniqueItemId))
                    array.add(aux)
                }
            } while (cursor.moveToNext())
        }
        return array
    }

    // Sets the base YTD for one employee and item. It updates ytd on the first stored row for the
    // pair and keeps that row's title and rate. When no row exists it adds one with
    // descriptionValue as title, rate 0.0 and ytdValue as base.
    fun updateIYTD(employee: Int, uniqueId: Int, ytdValue: Double, descriptionValue: String){

        val arr = queryItemsYTD(employee.toString(), uniqueId.toString())
        // With several rows for the pair, only the first one returned is changed.
        if(arr.isNotEmpty()){
            arr[0].ytd = ytdValue
            updateItemYTD(arr[0])
        }
        else{
            // The id 0 given to the new object is never stored, because addItemYTD does not write
            // the id column.
            addItemYTD(DataTypes.ItemsYTD(0, uniqueId.toString(), employee.toString(), descriptionValue, 0.0, ytdValue))
        }

    }

    // Turns entered YTD totals into base rows. For each item, the stored base is the entered total
    // minus the sum of this employee's saved earnings for that uniqueItemId dated on or after
    // dateThreshold. For example, an entered total of 1,000 with saved earnings of 200 and 100
    // stores a base of 700, and getEarningsYTD adds those earnings back to reach 1,000. Items with
    // no saved earnings, or with no base row yet, are left unchanged.
    fun updateEarningsYTD(employee: Int, updatedEarnings: ArrayList<DataTypes.FilteredPaystubItems>, dateThreshold: Date){

        val earningsArray = queryEarningsPerEmployee(employee)
        val itemTotals = ArrayList<DataTypes.FilteredPaystubItems>()

        //Group the employee's earnings by unique item id
        for(earning in earningsArray){
            // Date.before is strict, so an earning dated exactly at dateThreshold is counted, the
            // same as in getEarningsYTD.
            if(earning.date.before(dateThreshold)) continue
            // Grouping is a linear search of itemTotals by uniqueItemId. The first match gets the
            // amount added.
            val itemPos = itemTotals.indices.find { itemTotals[it].id == earning.uniqueItemId }
            if(itemPos == null){
                // The first earning of an item starts its total with its own value, and the ytd
                // field of FilteredPaystubItems holds the running sum.
                itemTotals.add(DataTypes.FilteredPaystubItems(earning.uniqueItemId, earning.description, earning.value))
            }
            else{
                itemTotals[itemPos].ytd += earning.value
            }
        }

        for(item in updatedEarnings){
            // An entered item with no saved earning since the threshold finds no total and is
            // skipped.
            val totalPos: Int? = itemTotals.indices.find { itemTotals[it].id == item.id } // find the filtered earnings for the item
            if(totalPos != null){
                // Only an existing base row is rewritten. Unlike updateIYTD, no row is added when
                // the pair has none.
                val arr = queryItemsYTD(employee.toString(), item.id.toString())
                if(arr.isNotEmpty()) {
                    // An entered total lower than the saved earnings gives a negative base. For
                    // example, 250 − 300 = −50, which getEarningsYTD adds back to reach 250.
                    arr[0].ytd = item.ytd - itemTotals[totalPos].ytd
                    updateItemYTD(arr[0])
                }
            }
        }
    }

    // Same calculation as updateEarningsYTD, applied to deductions. The base is the entered total
    // minus the saved deductions for the item since dateThreshold, and only items that already
    // have a base row are changed.
    fun updateDeductionsYTD(employee: Int, updatedDeductions: ArrayList<DataTypes.FilteredPaystubItems>, dateThreshold: Date){

        val deductionsArray = queryDeductionsPerEmployee(employee)
        val itemTotals = ArrayList<DataTypes.FilteredPaystubItems>()

        //Group the employee's deductions by unique item id
        for(deduction in deductionsArray){
            // The same strict before test as for earnings, so deductions dated on the threshold
            // day count.
            if(deduction.date.before(dateThreshold)) continue
            val itemPos = itemTotals.indices.find { itemTotals[it].id == deduction.uniqueItemId }
            if(itemPos == null){
                itemTotals.add(DataTypes.FilteredPaystubItems(deduction.uniqueItemId, deduction.description, deduction.value))
            }
            else{
                itemTotals[itemPos].ytd += deduction.value
            }
        }

        // Each entered deduction total is matched to the grouped sums by item id, and items
        // without a sum are skipped.
        for(item in updatedDeductions){
            val totalPos: Int? = itemTotals.indices.find { itemTotals[it].id == item.id } // find the filtered deductions for the item
            if(totalPos != null){
                val arr = queryItemsYTD(employee.toString(), item.id.toString())
                if(arr.isNotEmpty()) {
                    // The base is the entered total minus the saved deductions. For example, 400
                    // entered against saved deductions of 150 stores 250.
                    arr[0].ytd = item.ytd - itemTotals[totalPos].ytd
                    updateItemYTD(arr[0])
                }
            }
        }
    }

    // Per item, the result is the base YTD from the items YTD table plus every earning dated on or
    // after dateThreshold. The base is added once, on the first qualifying earning. An item with no
    // earning since the threshold is missing from the result even if it has a base row. For
    // example, base 700 with earnings of 200 and 100 after the threshold and 50 before it gives
    // 1,000.
    fun getEarningsYTD(employee: Int, dateThreshold: Date): ArrayList<DataTypes.FilteredPaystubItems>{

        val array = queryEarningsPerEmployee(employee)
        val itemTotals = ArrayList<DataTypes.FilteredPaystubItems>()

        //Fill array with only values grouped and ytds over the dateThreshold
        for(earning in array){
            //Filter only values of earnings dated on or after the threshold
            if(!earning.date.before(dateThreshold)) {
                // itemTotals holds one entry per uniqueItemId, found by linear search, in the
                // order each item first appears.
                val itemPos = itemTotals.indices.find { itemTotals[it].id == earning.uniqueItemId }
                if(itemPos == null){
                    var value = earning.value
                    // Each distinct item costs one more call to queryItemsYTD, which reads the YTD
                    // table before running its own filtered query.
                    val arr = queryItemsYTD(employee.toString(), earning.uniqueItemId.toString())
                    if(arr.isNotEmpty()){
                        value += arr[0].ytd
                    }
                    // The entry starts at the first earning's value plus the base, and later
                    // earnings of that item add only their own value.
                    itemTotals.add(DataTypes.FilteredPaystubItems(earning.uniqueItemId, earning.description, value))
                }
                else{
                    // Later earnings add only their own value, so the base is counted once per
                    // item.
                    itemTotals[itemPos].ytd += earning.value
                }
            }
        }

        return itemTotals
    }

    // Same rules as the earnings version: base YTD plus deductions dated on or after
    // dateThreshold, grouped by uniqueItemId. Items with nothing after the threshold are absent.
    fun getDeductionsYTD(employee: Int, dateThreshold: Date): ArrayList<DataTypes.FilteredPaystubItems>{

        val array = queryDeductionsPerEmployee(employee)
        val itemTotals = ArrayList<DataTypes.FilteredPaystubItems>()

        //Fill array with only values grouped and ytds over the dateThreshold
        for(deduction in array){
            //Filter only values of deductions dated on or after the threshold
            if(!deduction.date.before(dateThreshold)) {
                // The same grouping as getEarningsYTD: a linear search by uniqueItemId over the
                // entries built so far.
                val itemPos = itemTotals.indices.find { itemTotals[it].id == deduction.uniqueItemId }
                if(itemPos == null){
                    var value = deduction.value
                    // The base row is read only when an item first appears. An item with a base
                    // row but no deduction since the threshold is left out of the result.
                    val arr = queryItemsYTD(employee.toString(), deduction.uniqueItemId.toString())
                    if(arr.isNotEmpty()){
                        value += arr[0].ytd
                    }
                    itemTotals.add(DataTypes.FilteredPaystubItems(deduction.uniqueItemId, deduction.description, value))
                }
                else{
                    itemTotals[itemPos].ytd += deduction.value
                }
            }
        }
        return itemTotals
    }

    // Sums one item's deductions from dateThreshold on and does not add any base YTD row.
    // serialToExclude is compared with the child rows' serial, which holds the paystub row id as
    // text, not PayStub.serial. Passing id.toString() of one paystub leaves that paystub's rows
    // out.
    fun getDeductionsYTD(employee: Int, uniqueID: Int, dateThreshold: Date, serialToExclude: String): Double{

        var result = 0.0
        val array = queryDeductionsPerEmployee(employee)

        //Sum the item's deductions from the dateThreshold on, skipping the excluded serial
        for(deductions in array){
            // All three tests must hold. For example, with serialToExclude "12", deductions of
            // paystub 12 are left out, while those of every other paystub for this employee and
            // item count.
            if(!deductions.date.before(dateThreshold) && deductions.uniqueItemId == uniqueID && deductions.serial != serialToExclude) {
                result += deductions.value
            }
        }

        return result
    }

    // Earnings counterpart of the overload above. It adds one item's earnings for this employee
    // dated on or after dateThreshold, leaves out rows whose serial equals serialToExclude, and
    // adds no base row. For example, earnings of 100 in paystub 4 and 150 in paystub 5, with
    // serialToExclude "5", give 100.
    fun getEarningsYTD(employee: Int, uniqueID: Int, dateThreshold: Date, serialToExclude: String): Double{

        var result = 0.0
        val array = queryEarningsPerEmployee(employee)

        //Sum the item's earnings from the dateThreshold on, skipping the excluded serial
        for(earnings in array){
            // serial is the owning paystub's id as text, so serialToExclude must be given in that
            // form, not as PayStub.serial.
            if(!earnings.date.before(dateThreshold) && earnings.uniqueItemId == uniqueID && earnings.serial != serialToExclude) {
                result += earnings.value
            }
        }
        return result
    }

    // Inserts the invoice and then its details, items, images and figures, on one connection and
    // with no transaction. Before that it draws a running number: a new row in EstimateTable for
    // an estimate, or in InvoiceIdTable otherwise, whose row id becomes estimateSerial. That row
    // is kept, unlike the rolled-back inserts of nextEstimateId and nextInvoiceUId, which
    // therefore report the number the next call here will draw.
    fun addInvoice(invoice: DataTypes.Invoice): Long{
        var result : Long
        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(serial, invoice.serial)
        contentValues.put(title, invoice.title)
        contentValues.put(name, invoice.name)
        contentValues.put(signatureDate, Helper().dateToString(invoice.signatureDate))
        contentValues.put(signatureMatch, invoice.signatureMatch.toString())
        contentValues.put(date, Helper().dateToString(invoice.date))
        contentValues.put(comments, invoice.comments)
        contentValues.put(grossPayTitle, invoice.grossPayTitle)
        contentValues.put(value, invoice.value.toString())
        contentValues.put(customer, invoice.customer)
        contentValues.put(customerId, invoice.customerId.toString())
        contentValues.put(commentsTitle, invoice.commentsTitle)
        contentValues.put(signatureTitle, invoice.signatureTitle)
        contentValues.put(estimate, invoice.estimate.toString())
        // A separate ContentValues holds the single column for the counter row, so it does not mix
        // with the invoice columns.
        val contentValuesId = ContentValues()
        // serial in the counter row is invoice.id as it stands before the invoice row exists, that
        // is, whatever the caller put there.
        contentValuesId.put(serial, invoice.id)
        // The estimate branch stores the counter id as a String and the other branch as a Long.
        // The TEXT column turns both into the same digits, which queryInvoice reads back with
        // toInt.
        if(invoice.estimate) contentValues.put(estimateSerial, db.insert(tableEstimates, null, contentValuesId).toString())
        else contentValues.put(estimateSerial, db.insert(tableInvoiceId, null, contentValuesId))
        contentValues.put(showComments, invoice.showComments.toString())
        contentValues.put(showSignature, invoice.showSignature.toString())
        contentValues.put(signatureBitmap, invoice.signatureBytes)
        contentValues.put(tax1Title, invoice.tax1Title)
        contentValues.put(tax2Title, invoice.tax2Title)
        contentValues.put(paid, invoice.paid.toString())
        contentValues.put(taxType, invoice.taxType.toString())
        contentValues.put(shipping, invoice.shipping.toString())
        contentValues.put(discount, invoice.discount.toString())
        contentValues.put(subTotal, invoice.subTotal.toString())
        contentValues.put(paidAmount, invoice.paidAmount.toString())
        contentValues.put(balanceDue, invoice.balanceDue.toString())
        contentValues.put(tax1, invoice.tax1.toString())
        contentValues.put(tax2, invoice.tax2.toString())

        // The invoice row gets its own id from InvoicesTable, independent of the counter number
        // stored in estimateSerial.
        val id = db.insert(tableInvoices, null, contentValues)
        // A failed invoice insert returns -1 at once. The counter row drawn above stays, so that
        // number is used up.
        if(id.toInt() == -1){ return -1 }
        // invoice.id now holds the new row id, and every child row below stores it as text in
        // serial.
        invoice.id =  id.toInt()// set the id of object
        result = id

        for(detail in invoice.details){
            val contentValues2 = ContentValues()
            contentValues2.put(serial, invoice.id.toString())
            contentValues2.put(title, detail.title)
            contentValues2.put(text, detail.text)
            contentValues2.put(type, detail.type.toString())
            contentValues2.put(isEditable, detail.isEditable.toString())
            // Invoice details go into PaystubDetailsTable, next to paystub details. Only the
            // serial text links a row to its owner, and nothing marks which kind of document it
            // belongs to.
            result = db.insert(tablePaystubDetails, null, contentValues2)
        }

        for(item in invoice.items){
            val contentValues2 = ContentValues()
            contentValues2.put(serial, invoice.id.toString())
            contentValues2.put(qty, item.qty)
            contentValues2.put(rate, item.rate)
            contentValues2.put(title, item.title)
            contentValues2.put(description, item.description)
            contentValues2.put(value, item.value.toString())
            contentValues2.put(code, item.code)
            contentValues2.put(taxable, item.taxable.toString())
            contentValues2.put(uniqueItemId, item.uniqueItemId.toString())
            contentValues2.put(isEditable, item.isEditable.toString())
            contentValues2.put(customerId, invoice.customerId.toString())
            // Each item gets the invoice's customerId and date. fillInvoiceItems reads the date
            // back into the item.
            contentValues2.put(date, Helper().dateToString(invoice.date))
            result = db.insert(tableInvoiceItem, null, contentValues2)
        }

        for(image in invoice.images){
            val contentValues2 = ContentValues()
            contentValues2.put(serial, invoice.id.toString())
            contentValues2.put(title, image.title)
            contentValues2.put(invoiceImageBitmap, image.invoiceImageBitmap)
            result = db.insert(tableInvoiceImages, null, contentValues2)
        }

        for(figure in invoice.figures){
            val contentValues2 = ContentValues()
            contentValues2.put(serial, invoice.id.toString())
            contentValues2.put(title, figure.title)
            contentValues2.put(value, figure.value.toString())
            contentValues2.put(type, figure.type.toString())
            contentValues2.put(visible, figure.visible.toString())
            result = db.insert(tableInvoiceFigures, null, contentValues2)
        }

        db.close()
        // As in addPaystub, the result is the last row id inserted. It is the invoice id only when
        // the invoice has no details, items, images or figures.
        return result
    }

    // Adds a catalogue line. Returns the new id, or -1 when the insert fails.
    fun addInvoiceSavedItem(item: DataTypes.InvoiceSavedItem): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(description, item.description)
        contentValues.put(code, item.code)
        contentValues.put(title, item.title)
        contentValues.put(rate, item.rate)
        contentValues.put(taxable, item.taxable.toString())

        val result = db.insert(tableInvoiceSavedItem, null, contentValues)
        db.close()
        return result
    }

    // Adds a customer contact. Returns the new id, or -1 on failure.
    fun addCustomerContact(contact: DataTypes.CustomerContact): Long{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(contactName, contact.contactName)
        contentValues.put(email, contact.email)
        contentValues.put(phone, contact.phone)
        contentValues.put(billingAddress, contact.billingAddress)
        contentValues.put(shippingAddress, contact.shippingAddress)
        contentValues.put(shippingSameAsBilling, contact.shippingSameAsBilling.toString())
        contentValues.put(footerText, contact.footerText)
        // terms is written through toString and read back with toInt, so it must hold a whole
        // number.
        contentValues.put(terms, contact.terms.toString())
        contentValues.put(resourceNo, contact.resourceNo.toString())

        val result = db.insert(tableCustomerContact, null, contentValues)
        db.close()
        return result
    }

    // Rewrites the invoice row and then deletes and reinserts all four kinds of child row, each
    // helper with its own open and close and no transaction around them. Reinserted children get
    // new row ids. The result works as in updatePaystub: the last child row id if any child
    // exists, otherwise the number of invoice rows changed.
    fun updateInvoice(invoice: DataTypes.Invoice): Int{

        var result: Int
        val db = this.writableDatabase
        var contentValues = ContentValues()

        contentValues.put(serial, invoice.serial)
        contentValues.put(title, invoice.title)
        contentValues.put(name, invoice.name)
        contentValues.put(signatureDate, Helper().dateToString(invoice.signatureDate))
        contentValues.put(signatureMatch, invoice.signatureMatch.toString())
        contentValues.put(date, Helper().dateToString(invoice.date))
        contentValues.put(comments, invoice.comments)
        contentValues.put(grossPayTitle, invoice.grossPayTitle)
        contentValues.put(value, invoice.value.toString())
        contentValues.put(customer, invoice.customer)
        contentValues.put(customerId, invoice.customerId.toString())
        contentValues.put(commentsTitle, invoice.commentsTitle)
        contentValues.put(signatureTitle, invoice.signatureTitle)
        contentValues.put(estimate, invoice.estimate.toString())
        // estimateSerial is written back as the object holds it. No new counter row is drawn, so
        // an invoice keeps the number addInvoice gave it.
        contentValues.put(estimateSerial, invoice.estimateSerial.toString())
        contentValues.put(showComments, invoice.showComments.toString())
        contentValues.put(showSignature, invoice.showSignature.toString())
        contentValues.put(signatureBitmap, invoice.signatureBytes)
        contentValues.put(tax1Title, invoice.tax1Title)
        contentValues.put(tax2Title, invoice.tax2Title)
        contentValues.put(paid, invoice.paid.toString())
        contentValues.put(shipping, invoice.shipping.toString())
        contentValues.put(discount, invoice.discount.toString())
        contentValues.put(subTotal, invoice.subTotal.toString())
        contentValues.put(paidAmount, invoice.paidAmount.toString())
        contentValues.put(balanceDue, invoice.balanceDue.toString())
        contentValues.put(tax1, invoice.tax1.toString())
        contentValues.put(tax2, invoice.tax2.toString())
        contentValues.put(taxType, invoice.taxType.toString())

        // The id goes into the where clause as a number. A result of 0 means no invoice has this
        // id, yet the children below are still replaced.
        result = db.update(tableInvoices, contentValues, "$keyID=${invoice.id}", null)
        db.close()

        // The deletes run before the inserts so the old child rows do not remain beside the new
        // ones. Each helper closes the connection when it finishes.
        deleteInvoiceDetails(invoice)
        deleteInvoiceItems(invoice)
        deleteInvoiceImages(invoice)
        deleteInvoiceFigures(invoice)
        // A fresh connection is needed because the helpers closed the previous one. It stays open
        // when the method returns.
        val db2 = this.writableDatabase

        for(detail in invoice.details){
            contentValues = ContentValues()
            contentValues.put(serial, invoice.id.toString())
            contentValues.put(title, detail.title)
            contentValues.put(text, detail.text)
            contentValues.put(type, detail.type.toString())
            contentValues.put(isEditable, detail.isEditable.toString())
            // Details are reinserted into the shared details table, keyed by the invoice id as
            // text.
            result = db2.insert(tablePaystubDetails, null, contentValues).toInt()
        }

        for(item in invoice.items){
            contentValues = ContentValues()
            contentValues.put(serial, invoice.id.toString())
            contentValues.put(qty, item.qty)
            contentValues.put(rate, item.rate)
            contentValues.put(title, item.title)
            contentValues.put(description, item.description)
            contentValues.put(value, item.value.toString())
            contentValues.put(code, item.code)
            contentValues.put(taxable, item.taxable.toString())
            contentValues.put(uniqueItemId, item.uniqueItemId.toString())
            contentValues.put(isEditable, item.isEditable.toString())
            contentValues.put(customerId, invoice.customerId.toString())
            contentValues.put(date, Helper().dateToString(invoice.date))
            result = db2.insert(tableInvoiceItem, null, contentValues).toInt()
        }

        for(image in invoice.images){
            contentValues = ContentValues()
            contentValues.put(serial, invoice.id.toString())
            contentValues.put(title, image.title)
            contentValues.put(invoiceImageBitmap, image.invoiceImageBitmap)
            result = db2.insert(tableInvoiceImages, null, contentValues).toInt()
        }

        for(figures in invoice.figures){
            contentValues = ContentValues()
            contentValues.put(serial, invoice.id.toString())
            contentValues.put(title, figures.title)
            contentValues.put(value, figures.value.toString())
            contentValues.put(type, figures.type.toString())
            contentValues.put(visible, figures.visible.toString())
            result = db2.insert(tableInvoiceFigures, null, contentValues).toInt()
        }

        // Each insert result is narrowed to Int, so the value returned is the last child's row id
        // whenever any child exists.
        return result
    }

    // Rewrites a catalogue line by id and returns the number of rows changed.
    fun updateInvoiceSavedItem(item: DataTypes.InvoiceSavedItem): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(description, item.description)
        contentValues.put(code, item.code)
        contentValues.put(title, item.title)
        contentValues.put(rate, item.rate)
        contentValues.put(taxable, item.taxable.toString())

        val result = db.update(tableInvoiceSavedItem, contentValues, "$keyID=${item.id}", null)
        db.close()
        return result

    }

    // Rewrites every column of the customer contact with contact.id, and returns 1 or 0.
    fun updateCustomerContact(contact: DataTypes.CustomerContact): Int{

        val db = this.writableDatabase
        val contentValues = ContentValues()

        contentValues.put(contactName, contact.contactName)
        contentValues.put(email, contact.email)
        contentValues.put(phone, contact.phone)
        contentValues.put(billingAddress, contact.billingAddress)
        contentValues.put(shippingAddress, contact.shippingAddress)
        contentValues.put(shippingSameAsBilling, contact.shippingSameAsBilling.toString())
        contentValues.put(footerText, contact.footerText)
        contentValues.put(terms, contact.terms.toString())
        contentValues.put(resourceNo, contact.resourceNo.toString())

        val result = db.update(tableCustomerContact, contentValues, "$keyID=${contact.id}", null)
        db.close()
        return result
    }

    // Deletes the invoice, then its details, items, images and figures. The row it took in
    // EstimateTable or InvoiceIdTable stays, so that number is not given out again. The result
    // counts only the invoice row.
    fun deleteInvoice(invoice: DataTypes.Invoice): Int{
        val db = this.writableDatabase
        val result = db.delete(tableInvoices, "$keyID=${invoice.id}", null)
        db.close()
        deleteInvoiceDetails(invoice)
        deleteInvoiceItems(invoice)
        deleteInvoiceImages(invoice)
        deleteInvoiceFigures(invoice)
        return result
    }

    // Removes the rows of the shared details table whose serial is this invoice's id as text,
    // whichever kind of document wrote them.
    private fun deleteInvoiceDetails(invoice: DataTypes.Invoice): Int{
        val db = this.writableDatabase
        val result = db.delete(tablePaystubDetails, "$serial= '${invoice.id}'", null)
        db.close()
        return result
    }

    private fun deleteInvoiceItems(invoice: DataTypes.Invoice): Int{
        val db = this.writableDatabase
        // Quoting the id makes the comparison text against text, matching how serial was written.
        val result = db.delete(tableInvoiceItem, "$serial= '${invoice.id}'", null)
        db.close()
        return result
    }

    private fun deleteInvoiceImages(invoice: DataTypes.Invoice): Int{
        val db = this.writableDatabase
        val result = db.delete(tableInvoiceImages, "$serial= '${invoice.id}'", null)
        db.close()
        return result
    }

    private fun deleteInvoiceFigures(invoice: DataTypes.Invoice): Int{
        val db = this.writableDatabase
        val result = db.delete(tableInvoiceFigures, "$serial= '${invoice.id}'", null)
        db.close()
        return result
    }

    // Removes one customer contact by id. Invoices that hold its customerId are left as they are.
    fun deleteCustomerContact(contact: DataTypes.CustomerContact): Int{
        val db = this.writableDatabase
        val result = db.delete(tableCustomerContact, "$keyID=${contact.id}", null)
        db.close()
        return result
    }

    // Removes one catalogue line by id and returns 1 or 0.
    fun deleteInvoiceSavedItem(item: DataTypes.InvoiceSavedItem): Int{
        val db = this.writableDatabase
        val result = db.delete(tableInvoiceSavedItem, "$keyID=${item.id}", null)
        db.close()
        return result
    }

    // Maps every customer contact in cursor order. terms and resourceNo must hold whole numbers
    // for toInt.
    fun queryCustomerContacts(): ArrayList<DataTypes.CustomerContact>{

        val array = ArrayList<DataTypes.CustomerContact>()
        val query = "SELECT  * FROM $tableCustomerContact"

        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.CustomerContact

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val contactNameResult = cursor.getString(cursor.getColumnIndex(contactName))
                val emailResult = cursor.getString(cursor.getColumnIndex(email))
                val phoneResult = cursor.getString(cursor.getColumnIndex(phone))
                val billingAddressResult = cursor.getString(cursor.getColumnIndex(billingAddress))
                val shippingAddressResult = cursor.getString(cursor.getColumnIndex(shippingAddress))
                // toInt throws NumberFormatException on text that is not a whole number, which
                // ends the whole read.
                val termsResult = cursor.getString(cursor.getColumnIndex(terms)).toInt()
                val footerTextResult = cursor.getString(cursor.getColumnIndex(footerText))
                aux =  DataTypes.CustomerContact(idResult, contactNameResult, emailResult, phoneResult, billingAddressResult, shippingAddressResult, termsResult, footerTextResult)
                // shippingSameAsBilling is true only for the text true, in any letter case.
                aux.shippingSameAsBilling = cursor.getString(cursor.getColumnIndex(shippingSameAsBilling)).toBoolean()
                aux.resourceNo = cursor.getString(cursor.getColumnIndex(resourceNo)).toInt()

                array.add(aux)
            } while (cursor.moveToNext())
        }

        return array
    }

    // Returns invoices that are not estimates. type 0 gives all of them, 1 only unpaid ones, and
    // any other value only paid ones. Inside this method the parameter type hides the companion's
    // column constant of the same name, so $type here would give the Int.
    fun queryInvoice(type: Int = 0): ArrayList<DataTypes.Invoice>{

        val array = ArrayList<DataTypes.Invoice>()

        // The flags are compared with 'true' and 'false', the text that Boolean.toString wrote in
        // addInvoice and updateInvoice.
        val query = when (type) {
            0 -> "SELECT  * FROM $tableInvoices WHERE $estimate = 'false'"
            // Type 1 adds the unpaid test to the not-an-estimate test.
            1 -> "SELECT  * FROM $tableInvoices WHERE $estimate = 'false' AND $paid = 'false'"
            else -> "SELECT  * FROM $tableInvoices WHERE $estimate = 'false' AND $paid = 'true'"
        }

        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.Invoice

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val nameResult = cursor.getString(cursor.getColumnIndex(name))
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val commentsResult = cursor.getString(cursor.getColumnIndex(comments))
                val detailsResult = ArrayList<DataTypes.PayStubDetail>()
                val itemsResult = ArrayList<DataTypes.InvoiceItem>()
                val imagesResult = ArrayList<DataTypes.InvoiceImage>()
                val totalResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val subTotalResult = cursor.getString(cursor.getColumnIndex(subTotal)).tryDouble()
                val paidAmountResult = cursor.getString(cursor.getColumnIndex(paidAmount)).tryDouble()
                val balanceDueResult = cursor.getString(cursor.getColumnIndex(balanceDue)).tryDouble()
                val tax1Result = cursor.getString(cursor.getColumnIndex(tax1)).tryDouble()
                val tax2Result = cursor.getString(cursor.getColumnIndex(tax2)).tryDouble()
                // taxType, customerId and estimateSerial are read with toInt, so each must hold a
                // whole number.
                val taxTypeResult = cursor.getString(cursor.getColumnIndex(taxType)).toInt()
                aux =  DataTypes.Invoice(idResult, titleResult, nameResult, serialResult, dateResult, commentsResult, detailsResult, itemsResult, imagesResult, totalResult, subTotalResult, paidAmountResult, balanceDueResult, tax1Result, tax2Result, taxTypeResult)
                // The same '-' fallback to the invoice's own date as in queryPaystub.
                aux.signatureDate = Helper().stringToDate(if(cursor.getString(cursor.getColumnIndex(signatureDate)) == "-") cursor.getString(cursor.getColumnIndex(date)) else cursor.getString(cursor.getColumnIndex(signatureDate)))
                aux.signatureMatch = cursor.getString(cursor.getColumnIndex(signatureMatch)).tryBoolean()
                aux.signatureBytes = cursor.getBlob(cursor.getColumnIndex(signatureBitmap))
                aux.customer = cursor.getString(cursor.getColumnIndex(customer))
                aux.grossPayTitle = cursor.getString(cursor.getColumnIndex(grossPayTitle))
                aux.tax1Title = cursor.getString(cursor.getColumnIndex(tax1Title))
                aux.tax2Title = cursor.getString(cursor.getColumnIndex(tax2Title))
                // customerId was written from invoice.customerId's text and must parse as a whole
                // number here.
                aux.customerId = cursor.getString(cursor.getColumnIndex(customerId)).toInt()
                aux.commentsTitle = cursor.getString(cursor.getColumnIndex(commentsTitle))
                aux.signatureTitle = cursor.getString(cursor.getColumnIndex(signatureTitle))
                aux.estimate = cursor.getString(cursor.getColumnIndex(estimate)).toBoolean()
                // estimateSerial holds the counter row id as digits, whether addInvoice stored it
                // as a String or as a Long.
                aux.estimateSerial = cursor.getString(cursor.getColumnIndex(estimateSerial)).toInt()
                aux.showComments = cursor.getString(cursor.getColumnIndex(showComments)).toBoolean()
                aux.showSignature = cursor.getString(cursor.getColumnIndex(showSignature)).toBoolean()
                aux.shipping = cursor.getString(cursor.getColumnIndex(shipping)).tryDouble()
                aux.discount = cursor.getString(cursor.getColumnIndex(discount)).tryDouble()
                aux.paid = cursor.getString(cursor.getColumnIndex(paid)).toBoolean()

                array.add(aux)
            } while (cursor.moveToNext())
        }

        // The four fill steps run in order and add to the same Invoice objects. A SQLiteException
        // in any of them returns a new empty list, which empties the result.
        val invoices = fillInvoiceFigures(fillInvoiceImages(fillInvoiceItems(fillInvoiceDetails(array))))

        // listCount takes the last id in cursor order before reverse() flips the list.
        DataTypes.listCount = if(invoices.isEmpty()) 0 else invoices.last().id
        // There is no sort here, unlike queryPaystub. The result is the order SQLite returned,
        // turned around.
        invoices.reverse()

        return invoices
    }

    // Returns only rows whose estimate flag is the text true, mapped, filled and ordered as in
    // queryInvoice. DataTypes.listCount is shared with queryInvoice and queryPaystub, so it holds
    // the last id from whichever of them ran last.
    fun queryEstimates(): ArrayList<DataTypes.Invoice>{

        val array = ArrayList<DataTypes.Invoice>()

        // '${true}' interpolates to the text true, the same text that invoice.estimate.toString()
        // stores.
        val query = "SELECT  * FROM $tableInvoices WHERE $estimate = '${true}'"

        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.Invoice

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val nameResult = cursor.getString(cursor.getColumnIndex(name))
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val commentsResult = cursor.getString(cursor.getColumnIndex(comments))
                val detailsResult = ArrayList<DataTypes.PayStubDetail>()
                val itemsResult = ArrayList<DataTypes.InvoiceItem>()
                val imagesResult = ArrayList<DataTypes.InvoiceImage>()
                val totalResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val subTotalResult = cursor.getString(cursor.getColumnIndex(subTotal)).tryDouble()
                val paidAmountResult = cursor.getString(cursor.getColumnIndex(paidAmount)).tryDouble()
                val balanceDueResult = cursor.getString(cursor.getColumnIndex(balanceDue)).tryDouble()
                val tax1Result = cursor.getString(cursor.getColumnIndex(tax1)).tryDouble()
                val tax2Result = cursor.getString(cursor.getColumnIndex(tax2)).tryDouble()
                val taxTypeResult = cursor.getString(cursor.getColumnIndex(taxType)).toInt()
                aux =  DataTypes.Invoice(idResult, titleResult, nameResult, serialResult, dateResult, commentsResult, detailsResult, itemsResult, imagesResult, totalResult, subTotalResult, paidAmountResult, balanceDueResult, tax1Result, tax2Result, taxTypeResult)
                aux.signatureDate = Helper().stringToDate(if(cursor.getString(cursor.getColumnIndex(signatureDate)) == "-") cursor.getString(cursor.getColumnIndex(date)) else cursor.getString(cursor.getColumnIndex(signatureDate)))
                aux.signatureMatch = cursor.getString(cursor.getColumnIndex(signatureMatch)).tryBoolean()
                aux.signatureBytes = cursor.getBlob(cursor.getColumnIndex(signatureBitmap))
                aux.customer = cursor.getString(cursor.getColumnIndex(customer))
                aux.grossPayTitle = cursor.getString(cursor.getColumnIndex(grossPayTitle))
                aux.tax1Title = cursor.getString(cursor.getColumnIndex(tax1Title))
                aux.tax2Title = cursor.getString(cursor.getColumnIndex(tax2Title))
                aux.customerId = cursor.getString(cursor.getColumnIndex(customerId)).toInt()
                aux.commentsTitle = cursor.getString(cursor.getColumnIndex(commentsTitle))
                aux.signatureTitle = cursor.getString(cursor.getColumnIndex(signatureTitle))
                aux.estimate = cursor.getString(cursor.getColumnIndex(estimate)).toBoolean()
                aux.estimateSerial = cursor.getString(cursor.getColumnIndex(estimateSerial)).toInt()
                aux.showComments = cursor.getString(cursor.getColumnIndex(showComments)).toBoolean()
                aux.showSignature = cursor.getString(cursor.getColumnIndex(showSignature)).toBoolean()
                aux.shipping = cursor.getString(cursor.getColumnIndex(shipping)).tryDouble()
                aux.discount = cursor.getString(cursor.getColumnIndex(discount)).tryDouble()
                aux.paid = cursor.getString(cursor.getColumnIndex(paid)).toBoolean()

                array.add(aux)
            } while (cursor.moveToNext())
        }

        val invoices = fillInvoiceFigures(fillInvoiceImages(fillInvoiceItems(fillInvoiceDetails(array))))

        // listCount is the last id in cursor order, or 0 when there are no estimates.
        DataTypes.listCount = if(invoices.isEmpty()) 0 else invoices.last().id
        invoices.reverse()

        return invoices
    }


    // Same pass over the shared details table as fillPaystubDetails, matched against invoice ids.
    private fun fillInvoiceDetails(invoices: ArrayList<DataTypes.Invoice>): ArrayList<DataTypes.Invoice>{

        val query = "SELECT  * FROM $tablePaystubDetails"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.PayStubDetail

        if(cursor.moveToFirst()){
            do {
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val textResult = cursor.getString(cursor.getColumnIndex(text))
                val typeResult = cursor.getString(cursor.getColumnIndex(type)).toInt()
                val isEditableResult = cursor.getString(cursor.getColumnIndex(isEditable)).toBoolean()
                aux =  DataTypes.PayStubDetail(titleResult, textResult, typeResult, isEditableResult)
                // Linear search of the invoices by id text. A row whose serial matches no loaded
                // invoice is skipped.
                val invoicePos: Int? = invoices.indices.find { invoices[it].id.toString() == serialResult } // find the invoice
                aux.id = cursor.getInt(cursor.getColumnIndex(keyID))
                invoicePos?.let {invoices[invoicePos].details.add(aux)} // add the detail to the invoice
            } while (cursor.moveToNext())
        }
        else{
            return invoices
        }

        return invoices
    }

    // Items are added to the passed invoices in place. Each item keeps its owner's id text in
    // serial.
    private fun fillInvoiceItems(invoices: ArrayList<DataTypes.Invoice>): ArrayList<DataTypes.Invoice>{

        // Reads every invoice item, including items of invoices that the current filter in
        // queryInvoice or queryEstimates did not load. Those items find no owner and are dropped.
        val query = "SELECT  * FROM $tableInvoiceItem"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.InvoiceItem

        if(cursor.moveToFirst()){
            do {

                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val dateResult = Helper().stringToDate(cursor.getString(cursor.getColumnIndex(date)))
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val codeResult = cursor.getString(cursor.getColumnIndex(code))
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val qtyResult = cursor.getString(cursor.getColumnIndex(qty)).tryDouble()
                val taxableResult = cursor.getString(cursor.getColumnIndex(taxable)).toBoolean()
                aux =  DataTypes.InvoiceItem(dateResult, idResult, titleResult, codeResult, descriptionResult, rateResult, qtyResult, taxableResult)
                // uniqueItemId goes through getInt, which lets SQLite convert the stored text.
                // value is read after construction from its own column.
                aux.uniqueItemId =  cursor.getInt(cursor.getColumnIndex(uniqueItemId))
                aux.value =  cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                aux.id =  cursor.getInt(cursor.getColumnIndex(keyID))
                aux.serial =  serialResult
                val invoicePos: Int? = invoices.indices.find { invoices[it].id.toString() == serialResult } // find the invoice
                invoicePos?.let { invoices[invoicePos].items.add(aux) } // add the item to the invoice
            } while (cursor.moveToNext())
        }
        else{
            return invoices
        }

        return invoices
    }

    // Attaches image rows to invoices by serial. The BLOB is read into a byte array for each row.
    private fun fillInvoiceImages(invoices: ArrayList<DataTypes.Invoice>): ArrayList<DataTypes.Invoice>{

        val query = "SELECT  * FROM $tableInvoiceImages"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.InvoiceImage

        if(cursor.moveToFirst()){
            do {
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val invoiceImageBitmapResult = cursor.getBlob(cursor.getColumnIndex(invoiceImageBitmap))
                aux =  DataTypes.InvoiceImage(idResult, titleResult, invoiceImageBitmapResult)
                aux.id =  cursor.getInt(cursor.getColumnIndex(keyID))
                val invoicePos: Int? = invoices.indices.find { invoices[it].id.toString() == serialResult } // find the invoice
                invoicePos?.let { invoices[invoicePos].images.add(aux) } // add the image to the invoice
            } while (cursor.moveToNext())
        }
        else{
            return invoices
        }

        return invoices
    }

    // Attaches figure rows by serial. type must read back as a whole number, and visible is true
    // only for the text true.
    private fun fillInvoiceFigures(invoices: ArrayList<DataTypes.Invoice>): ArrayList<DataTypes.Invoice>{

        val query = "SELECT  * FROM $tableInvoiceFigures"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return ArrayList()
        }

        var aux: DataTypes.InvoiceFigures

        if(cursor.moveToFirst()){
            do {
                val serialResult = cursor.getString(cursor.getColumnIndex(serial))
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val valueResult = cursor.getString(cursor.getColumnIndex(value)).tryDouble()
                val typeResult = cursor.getString(cursor.getColumnIndex(type)).toInt()
                val visibleResult = cursor.getString(cursor.getColumnIndex(visible)).toBoolean()
                aux =  DataTypes.InvoiceFigures(idResult, titleResult, valueResult, typeResult, visibleResult)
                aux.id =  cursor.getInt(cursor.getColumnIndex(keyID))
                val invoicePos: Int? = invoices.indices.find { invoices[it].id.toString() == serialResult } // find the invoice
                invoicePos?.let { invoices[invoicePos].figures.add(aux) } // add the figure to the invoice
            } while (cursor.moveToNext())
        }
        else{
            return invoices
        }

        return invoices
    }

    // Reads the whole catalogue in cursor order. rate goes through tryDouble and taxable through
    // toBoolean.
    fun queryInvoiceSavedItems(): ArrayList<DataTypes.InvoiceSavedItem>{

        val array = ArrayList<DataTypes.InvoiceSavedItem>()
        val query = "SELECT  * FROM $tableInvoiceSavedItem"
        val db = this.readableDatabase
        val cursor: Cursor?

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return array
        }

        var aux: DataTypes.InvoiceSavedItem

        if(cursor.moveToFirst()){
            do {
                val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
                val titleResult = cursor.getString(cursor.getColumnIndex(title))
                val codeResult = cursor.getString(cursor.getColumnIndex(code))
                val descriptionResult = cursor.getString(cursor.getColumnIndex(description))
                val rateResult = cursor.getString(cursor.getColumnIndex(rate)).tryDouble()
                val taxableResult = cursor.getString(cursor.getColumnIndex(taxable)).toBoolean()
                aux =  DataTypes.InvoiceSavedItem(idResult, titleResult, codeResult, descriptionResult, rateResult, taxableResult)

                array.add(aux)
            } while (cursor.moveToNext())
        }

        return array
    }

    // Returns the customer contact with this id, or null. Its fields are mapped as in
    // queryCustomerContacts.
    fun selectCustomerContact(id: Int): DataTypes.CustomerContact?{

        val query = "SELECT  * FROM $tableCustomerContact WHERE $keyID = $id"

        val db = this.readableDatabase
        val cursor: Cursor?
        var result: DataTypes.CustomerContact? = null

        try{
            cursor = db.rawQuery(query, null)
        }
        catch (e:SQLiteException) {
            db.execSQL(query)
            return result
        }

        if(cursor.moveToFirst()){
            val idResult = cursor.getInt(cursor.getColumnIndex(keyID))
            val contactNameResult = cursor.getString(cursor.getColumnIndex(contactName))
            val emailResult = cursor.getString(cursor.getColumnIndex(email))
            val phoneResult = cursor.getString(cursor.getColumnIndex(phone))
            val billingAddressResult = cursor.getString(cursor.getColumnIndex(billingAddress))
            val shippingAddressResult = cursor.getString(cursor.getColumnIndex(shippingAddress))
            val termsResult = cursor.getString(cursor.getColumnIndex(terms)).toInt()
            val footerTextResult = cursor.getString(cursor.getColumnIndex(footerText))
            result =  DataTypes.CustomerContact(idResult, contactNameResult, emailResult, phoneResult, billingAddressResult, shippingAddressResult, termsResult, footerTextResult)
            result.resourceNo = cursor.getString(cursor.getColumnIndex(resourceNo)).toInt()
            result.shippingSameAsBilling = cursor.getString(cursor.getColumnIndex(shippingSameAsBilling)).toBoolean()
        }
        return result

    }

    // Works like nextPaystubId: it inserts a filler invoice inside a transaction that is never
    // marked successful. The row is rolled back, and its id, returned here, is the one the next
    // addInvoice row gets if nothing else inserts into InvoicesTable first.
    fun nextInvoiceId() : Long{

        val db = this.writableDatabase
        // No setTransactionSuccessful follows, so the rollback in finally is certain.
        db.beginTransaction()
        try{
            val contentValues = ContentValues()
            contentValues.put(serial, "")
            contentValues.put(title, "")
            contentValues.put(name, "")
            contentValues.put(date, "")
            contentValues.put(signatureMatch, "")
            contentValues.put(signatureDate, "")
            contentValues.put(estimate, "")
            contentValues.put(comments, "")
            contentValues.put(grossPayTitle, "")
            contentValues.put(value, "")
            contentValues.put(customer, "")
            contentValues.put(customerId, "")
            contentValues.put(commentsTitle, "")
            contentValues.put(signatureTitle, "")
            contentValues.put(showComments, "")
            contentValues.put(showSignature, "")
            contentValues.put(signatureBitmap, ByteArray(0))
            contentValues.put(tax1Title, "")
            contentValues.put(signatureBitmap, "")
            contentValues.put(signatureBitmap, "")
            contentValues.put(signatureBitmap, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")
            contentValues.put(tax1Title, "")

            // Returns the row id, or -1 if the insert fails, before finally rolls the row back.
            return db.insert( tableInvoices, null, contentValues)

        } finally {
            db.endTransaction()
        }
    }

    // Reads the next EstimateTable id in the same way. That id is the estimateSerial the next
    // estimate saved through addInvoice receives.
    fun nextEstimateId() : Long{

        val db = this.writableDatabase
        db.beginTransaction()
        try{

            val contentValues = ContentValues()
            // serial is set only so the insert names a column. SQLiteDatabase.insert cannot add a
            // row from empty ContentValues without a nullColumnHack.
            contentValues.put(serial, "")

            return db.insert( tableEstimates, null, contentValues)

        } finally {
            db.endTransaction()
        }
    }

    // Counterpart for InvoiceIdTable. It returns the estimateSerial the next non-estimate saved
    // through addInvoice will receive.
    fun nextInvoiceUId() : Long{

        val db = this.writableDatabase
        db.beginTransaction()
        try{

            val contentValues = ContentValues()
            contentValues.put(serial, "")

            return db.insert( tableInvoiceId, null, contentValues)

        } finally {
            db.endTransaction()
        }
    }

    // Holds the version numbers, the file name, and every table and column name used in the SQL
    // above. A column name is shared by many tables. serial, for one, holds the document's own
    // serial in the paystub and invoice tables, the owner's row id in child tables, and the
    // invoice id in the two counter tables.
    companion object{

        /**
         * onUpgrade adds employeeSSNo to databases of version 27 or 28 only. Raising this or
         * DATABASE_VERSION_INVOICES needs a step of its own there.
         */
        private const val DATABASE_VERSION = 29
        /**
         * If an existing file holds a higher version than the one given to the constructor,
         * SQLiteOpenHelper calls onDowngrade, which this class does not override and which throws
         * by default.
         */
        private const val DATABASE_VERSION_INVOICES = 29
        /**
         * Any database of that package stored at a lower version is wiped and rebuilt by the first
         * branch of onUpgrade.
         */
        private const val DATABASE_VERSION_RECEIPT = 38
        /**
         * Each app gets its own file under this name in its private storage, even though the
         * paystub and invoice tables sit side by side in it.
         */
        private const val DATABASE_NAME = "PayStub_DB"
        /**
         * Primary key column of every table. Updates and single-row deletes place its value
         * unquoted in the where clause.
         */
        private const val keyID =  "id"
        private const val description = "description"
        private const val link = "link"
        private const val type = "type"
        private const val name = "name"
        private const val selected = "selected"
        private const val photoEncoded = "photoEncoded"
        private const val locked = "locked"
        private const val serial = "serial"
        private const val title = "title"
        private const val code = "code"
        private const val earningYTD = "earningYTD"
        private const val deductionYTD = "deductionYTD"
        private const val earningsYTD = "earningsYTD"
        private const val deductionsYTD = "deductionsYTD"
        private const val totalYTD = "totalYTD"
        private const val date = "date"
        private const val signatureDate = "signatureDate"
        private const val signatureMatch = "signatureMatch"
        private const val comments = "comments"
        private const val totalEarnings = "totalEarnings"
        private const val totalDeductionTitle = "totalDeductionTitle"
        private const val totalDeductions = "totalDeductions"
        private const val grossPayTitle = "grossPaytitle"
        private const val value = "value"
        private const val text = "text"
        private const val uniqueItemId = "uniqueItemId"
        private const val commentsTitle = "commentsTitle"
        private const val signatureTitle = "signatureTitle"
        private const val showComments = "showComments"
        private const val showSignature = "showSignature"
        private const val signatureBitmap = "signatureBitmap"
        private const val employee = "employee"
        private const val employeeId = "employeeId"
        private const val footerText = "footerText"
        private const val terms = "terms"
        private const val resourceNo = "resourceNo"
        private const val hours = "hours"
        private const val qty = "qty"
        private const val rate = "rate"
        private const val ytd = "ytd"
        private const val isEditable = "isEditable"

        private const val customer = "customer"
        private const val customerId = "customerId"
        private const val subTotal = "subTotal"
        private const val discount = "discount"
        private const val shipping= "shipping"
        private const val paid= "paid"
        private const val paidAmount = "paidAmount"
        private const val balanceDue = "balanceDue"
        private const val tax1 = "tax1"
        private const val tax1Title = "tax1Title"
        private const val tax2 = "tax2"
        private const val tax2Title = "tax2Title"
        private const val taxType = "taxType"
        private const val visible = "visible"
        private const val invoiceImageBitmap = "InvoiceImageBitmap"
        private const val billingAddress = "billingAddress"
        private const val shippingAddress = "shippingAddress"
        private const val shippingSameAsBilling= "shippingSameAsBilling"
        private const val taxable= "taxable"
        private const val estimate = "estimate"
        private const val estimateSerial = "estimateSerial"

        private const val imageBytes = "imageBytes"
        private const val hasImage = "hasImage"

        private const val contactName = "contactName"
        private const val email = "email"
        private const val phone = "phone"
        private const val address = "address"
        private const val employeeSSNo = "employeeSSNo"

        /**
         * Paystub side: the parent table and its three child tables, linked by serial.
         */
        private const val tablePaystub = "PaystubTable"
        private const val tablePaystubDetails = "PaystubDetailsTable"
        private const val tablePaystubEarnings = "PaystubEarningsTable"
        private const val tablePaystubDeductions = "PaystubDeductionsTable"
        private const val tableContact = "ContactsTable"
        private const val tableItems = "ItemsTable"
        private const val tableSNSLinks = "tableSNSLinks"
        private const val tableProfile = "profileTable"
        /**
         * Base YTD amounts per employee and item, written by updateIYTD and the two update...YTD
         * methods.
         */
        private const val tableItemsYTD = "tableItemsYTD"

        /**
         * Invoice side: the parent table, two counter tables and four other tables, built only for
         * the packages listed in onCreate.
         */
        private const val tableInvoices = "InvoicesTable"
        /**
         * Counter for estimate numbers. Its row ids become estimateSerial, and deleting an invoice
         * leaves them in place.
         */
        private const val tableEstimates = "EstimateTable"
        private const val tableInvoiceId = "InvoiceIdTable"
        private const val tableInvoiceItem = "InvoiceItem"
        private const val tableInvoiceImages = "InvoiceImages"
        private const val tableCustomerContact = "CustomerContact"
        private const val tableInvoiceSavedItem = "InvoiceSavedItem"
        private const val tableInvoiceFigures = "InvoiceFigures"

    }
}
