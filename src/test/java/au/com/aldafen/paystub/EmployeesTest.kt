/*
 * Exercises the employee screens from a plain host activity. The first test checks that the form
 * rejects an empty name. It then adds, edits, searches and swipe-deletes employees, and finally
 * opens the list in picking mode to get the tapped employee. The second test stores pay stubs
 * around a financial-year start derived from the current month. It checks the year-to-date totals
 * on a new stub and on the employee form, then edits those totals and reads them back from the
 * database.
 */
package au.com.aldafen.paystub

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.SettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EmployeesTest {

    /**
     * This reads the name shown on every row, in adapter order.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.row(it).itemView.findViewById<TextView>(R.id.contact_item_name).text.toString()
    }

    /**
     * Adds one employee through the form; the form finishing shows the name was accepted.
     */
    private fun add(screen: ContactsList, name: String) {
        screen.findViewById<View>(R.id.add_Contact).performClick()
        val form = screen.started<NewContact>()
        form.findViewById<EditText>(R.id.contact_name_edit).setText(name)
        form.findViewById<Button>(R.id.new_contact_done_btn).performClick()
        assertTrue(form.isFinishing)
    }

    @Test
    fun searchAddEditAndSwipeDeleteEmployees() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ContactsList.start(host, false) {}
        val screen = host.started<ContactsList>()
        val list = screen.findViewById<RecyclerView>(R.id.contacts_list)

        // mistake: an employee needs a name
        screen.findViewById<View>(R.id.add_Contact).performClick()
        val empty = screen.started<NewContact>()
        empty.findViewById<Button>(R.id.new_contact_done_btn).performClick()
        dialog(AlertDialog.BUTTON_NEUTRAL)
        // The form stays open after the warning, and nothing is stored.
        assertFalse(empty.isFinishing)
        assertTrue(DatabaseHandler(screen).queryContacts().isEmpty())

        add(screen, "Ann Lee")
        add(screen, "Bob Ray")
        add(screen, "Dana Bobbin")
        // All three rows appear, in the order they were added.
        assertEquals(listOf("Ann Lee", "Bob Ray", "Dana Bobbin"), names(list))

        // edit
        list.row(0).itemView.performClick()
        val edit = screen.started<NewContact>()
        assertEquals("Ann Lee", edit.findViewById<EditText>(R.id.contact_name_edit).text.toString())
        edit.findViewById<EditText>(R.id.contact_phone_edit).setText("0400 111")
        edit.findViewById<Button>(R.id.new_contact_done_btn).performClick()
        // Exactly one record is named "Ann Lee" and it carries the new phone, so editing changed
        // her record rather than adding another.
        assertEquals(listOf("0400 111"), DatabaseHandler(screen).queryContacts().filter { it.contactName == "Ann Lee" }.map { it.phone })

        // search, then swipe-delete within the result: No keeps it, Yes removes it for good
        val search = screen.findViewById<EditText>(R.id.contacts_search_edit)
        // The upper-case "BOB" still matches "Bob Ray" and "Dana Bobbin", but not "Ann Lee".
        search.setText("BOB")
        assertEquals(listOf("Bob Ray", "Dana Bobbin"), names(list))
        list.swipeLeft(0)
        // Answering No to the first swipe on "Bob Ray" keeps him; the second swipe answered Yes
        // removes him.
        dialog(AlertDialog.BUTTON_NEGATIVE)
        list.swipeLeft(0)
        dialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("Dana Bobbin"), names(list))
        search.setText("")
        assertEquals(listOf("Ann Lee", "Dana Bobbin"), names(list))
        // Clearing the search shows two rows, and the table holds two records, so the deletion
        // reached the database.
        assertEquals(2, DatabaseHandler(screen).queryContacts().size)

        // picking an employee for a pay stub returns the tapped one
        var picked: DataTypes.Contact? = null
        // This list is in picking mode: its row 1 is "Dana Bobbin", and the callback receives that
        // contact.
        ContactsList.start(host, true) { picked = it }
        host.started<ContactsList>().findViewById<RecyclerView>(R.id.contacts_list).row(1).itemView.performClick()
        assertEquals("Dana Bobbin", picked?.contactName)
    }

    @Test
    fun employeeYearToDateIsShownAndEdited() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val db = DatabaseHandler(host)
        // addContact returns the new row id as a Long, and the stubs refer to it.
        val id = db.addContact(DataTypes.Contact(0, "Ann Lee", "", "", "")).toInt()
        fun item(description: String, value: Double, unique: Int, type: Int, date: Date) =
            DataTypes.PayStubItem(date, description, 0.0, value, 1.0, value, true).apply { uniqueItemId = unique; this.type = type }
        // Each stub has one wage earning and one tax deduction for this employee, and its net is
        // wage minus tax.
        fun stub(date: Date, wage: Double, tax: Double) = DataTypes.PayStub(0, "Pay Stub", "", "PY1", date, tax, wage, "", ArrayList(),
            arrayListOf(item("Wage", wage, 5, 1, date)), arrayListOf(item("Tax", tax, 6, 2, date)), wage - tax).apply { employeeId = id }
        // the financial year starts next month, so it began in the previous calendar year (in December, this January)
        SettingsModel(host).startMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12
        // This is the first day of startMonth at midnight, moved back a year when it lies ahead.
        // Because startMonth is next month, it lands eleven months before the current month; in
        // March it gives 1 April of last year.
        val yearStart = Calendar.getInstance().apply {
            set(get(Calendar.YEAR), SettingsModel(host).startMonth, 1, 0, 0, 0); set(Calendar.MILLISECOND, 0)
            if (after(Calendar.getInstance())) add(Calendar.YEAR, -1) }
        // a stub of the year before, one on the year's first day and one today
        db.addPaystub(stub(Date(yearStart.timeInMillis - 86_400_000), 300.0, 45.0))
        db.addPaystub(stub(yearStart.time, 100.0, 15.0))
        db.addPaystub(stub(Date(), 200.0, 30.0))
        db.updateIYTD(id, 5, 0.0, "Wage")
        db.updateIYTD(id, 6, 0.0, "Tax")
        val next = stub(Date(), 50.0, 5.0)
        next.updateYTD(host)
        // 350 is the wages dated within the year, 100 + 200, plus this stub's own 50.
        assertEquals(350.0, next.earningYTD, 0.001)

        NewContact.start(host, db.queryContacts()[0]) {}
        val screen = host.started<NewContact>()
        // The year-to-date section shows for an employee who has stubs.
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.contact_earnings_deductions_YTD_layout).visibility)
        val earnings = screen.findViewById<RecyclerView>(R.id.contact_earnings_list).row(0).itemView
        val deductions = screen.findViewById<RecyclerView>(R.id.contact_deductions_list).row(0).itemView
        assertEquals("Wage", earnings.findViewById<EditText>(R.id.list_details_ttl).text.toString())
        // The wage total is 100 + 200 and the tax total is 15 + 30, from the two stubs dated
        // within the year.
        assertEquals("$ 300.00", earnings.findViewById<TextView>(R.id.list_details_text_view).text.toString())
        assertEquals("$ 45.00", deductions.findViewById<TextView>(R.id.list_details_text_view).text.toString())

        earnings.findViewById<TextView>(R.id.list_details_text_view).performClick()
        earnings.findViewById<EditText>(R.id.list_details_text).setText("1000")
        deductions.findViewById<EditText>(R.id.list_details_text).setText("100")
        // Done stores the typed totals; they read back as the wage and tax year-to-date from
        // yearStart.
        screen.findViewById<Button>(R.id.new_contact_done_btn).performClick()
        assertEquals(1000.0, db.getEarningsYTD(id, yearStart.time)[0].ytd, 0.001)
        assertEquals(100.0, db.getDeductionsYTD(id, yearStart.time)[0].ytd, 0.001)
        // No second contact exists, so saving the edited totals did not add one.
        assertNull(db.queryContacts().find { it.contactName != "Ann Lee" })
    }
}
