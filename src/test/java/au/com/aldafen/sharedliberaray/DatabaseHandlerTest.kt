/*
 * Turns a freshly created database back into version 27 by dropping three columns and lowering the
 * version. It then reopens the database so DatabaseHandler's upgrade runs, and checks that
 * contacts and pay stubs can again be written and read with those columns.
 */
package au.com.aldafen.sharedliberaray

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DatabaseHandlerTest {

    @Test
    fun databaseOfVersion27GetsTheColumnsOfBoth28And29() {
        val context = RuntimeEnvironment.getApplication()
        DatabaseHandler(context).writableDatabase.apply {
            execSQL("ALTER TABLE PaystubTable DROP COLUMN signatureDate")
            execSQL("ALTER TABLE PaystubTable DROP COLUMN signatureMatch")
            execSQL("ALTER TABLE ContactsTable DROP COLUMN employeeSSNo")
            // Closing before reopening makes the next DatabaseHandler see version 27 and upgrade.
            version = 27
            close()
        }
        val db = DatabaseHandler(context)
        db.addContact(DataTypes.Contact(0, "Jane Doe", "", "", "").apply { employeeSSNo = "123 456" })
        db.addPaystub(DataTypes.PayStub(0, "Pay Stub", "", "PY1", Date(), 0.0, 100.0, "", ArrayList(), ArrayList(), ArrayList(), 100.0))
        assertEquals(listOf("123 456"), db.queryContacts().map { it.employeeSSNo })
        assertEquals(listOf("PY1"), db.queryPaystub().map { it.serial })
    }
}
