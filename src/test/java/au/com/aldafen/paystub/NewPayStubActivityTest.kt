/*
 * Exercises the pay stub editor end to end under Robolectric: each sub-screen is started from the
 * editor through a shared host activity, filled in and closed, after which the test reads the
 * static NewPayStubActivity.payStub or the database to check totals, numbers and items. Helpers
 * open the editor, add a typed earning, fetch list rows once the RecyclerView has laid them out,
 * wait for PDF work done off the main thread, and show the drawer's pay stubs list. Tests that
 * count saved stubs expect each test to start with an empty database.
 */
package au.com.aldafen.paystub

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.PreviewPaystub
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.dateToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NewPayStubActivityTest {
    /**
     * Lazy, so the host activity is built inside the running test, after Robolectric has set up
     * the application.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * A getter, so each use opens a new DatabaseHandler on the host; all of them work on the same
     * database.
     */
    private val db get() = DatabaseHandler(host)

    private fun open(stub: DataTypes.PayStub, duplicate: Boolean = false): NewPayStubActivity {
        // duplicate tells the editor to treat the stub as a copy; the last argument is passed
        // empty in every test here.
        NewPayStubActivity.start(host, duplicate, stub, arrayListOf())
        return host.started()
    }

    /**
     * A blank stub: id 0, empty texts and lists, zero amounts, dated now.
     */
    private fun newStub() = DataTypes.PayStub(0, "", "", "", Calendar.getInstance().time, 0.0,
        0.0, "", ArrayList(), ArrayList(), ArrayList(), 0.0)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * idle() first so the rows are bound; findViewHolderForAdapterPosition returns null for a row
     * not laid out, which the !! turns into a test failure.
     */
    private fun row(editor: Activity, list: Int, i: Int): View {
        idle()
        return editor.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun NewPayStubActivity.click(id: Int) = findViewById<View>(id).performClick()

    private fun NewPayStubActivity.addNewEarning(description: String, hours: String, rate: String) {
        click(R.id.ns_new_earning)
        // Item 1 of the new-earning choice opens NewPayEarning for a typed item; item 0 opens the
        // saved-items list instead.
        dialog().listView.performItemClick(null, 1, 0)
        val screen = host.started<NewPayEarning>()
        screen.findViewById<EditText>(R.id.new_item_description).setText(description)
        screen.findViewById<EditText>(R.id.new_item_hours).setText(hours)
        screen.findViewById<EditText>(R.id.new_item_rate).setText(rate)
        screen.findViewById<Button>(R.id.new_item_done_btn).performClick()
    }

    /** Waits for the PDF built off the main thread and returns what the screen started. */
    private fun startedAfterPdf(): Intent? {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, since the PDF is written on
        // another thread and the next screen starts only after it. peek leaves the intent queued,
        // so it is taken only when one exists; null means nothing started in time.
        repeat(100) {
            idle()
            shadowOf(host).peekNextStartedActivity()?.let { return shadowOf(host).nextStartedActivity }
            Thread.sleep(50)
        }
        return null
    }

    /** The pay stubs list as the drawer shows it (a profile exists, so no first-run screen opens). */
    private fun payStubsList(): RecyclerView {
        // One profile line is enough for the list to show in place of the first-run screen.
        db.addProfileItem(DataTypes.CompanyProfileLine(0, "Acme", DataTypes.ProfileEntryType.NAME, ByteArray(0)))
        // commitNow attaches the fragment at once, so its view exists for the lookup below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PayStubsFragment()).commitNow()
        idle()
        return host.findViewById(R.id.recyclerView)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Saves a stub with one "Wage" earning of hours × 20, so 8 hours give 160, and returns it as
     * read back from the database by employee name.
     */
    private fun savedStub(employee: String, hours: String): DataTypes.PayStub {
        val editor = open(newStub())
        editor.employeeName.setText(employee)
        editor.addNewEarning("Wage", hours, "20")
        editor.click(R.id.ns_save_Btn)
        return db.queryPaystub().first { it.employee == employee }
    }

    @Test
    fun createWithEveryPartAndSave() {
        db.addContact(DataTypes.Contact(0, "Ann Lee", "", "", ""))
        db.addItem(DataTypes.PayStubSavedItem(0, "Bonus", 50.0, 1))
        val editor = open(newStub())
        editor.click(R.id.ns_next_contact)
        val contacts = host.started<ContactsList>()
        row(contacts, R.id.contacts_list, 0).performClick()
        assertEquals("Ann Lee", editor.employeeName.text.toString())

        editor.click(R.id.ns_new_earning)
        dialog().listView.performItemClick(null, 0, 0)
        val items = host.started<SelectPayItems>()
        // Row 0 ticks the saved "Bonus" item of 50, and Done adds it as an earning.
        row(items, R.id.select_items_list_recycler, 0).performClick()
        items.findViewById<Button>(R.id.select_item_done_btn).performClick()
        editor.addNewEarning("Wage", "10", "15")

        editor.click(R.id.ns_new_deduction)
        dialog().listView.performItemClick(null, 1, 0)
        val deduction = host.started<NewDeduction>()
        deduction.findViewById<EditText>(R.id.new_deduction_description).setText("Tax")
        deduction.findViewById<EditText>(R.id.new_deduction_value).setText("30")
        deduction.findViewById<Button>(R.id.new_deduction_done_btn).performClick()
        // Net is earnings less deductions: Bonus 50 plus Wage 10 × 15 = 150 gives 200, minus Tax
        // 30 gives 170.
        assertEquals(170.0, NewPayStubActivity.payStub.value, 0.001)

        editor.click(R.id.ns_next_comments)
        val comments = host.started<AddComments>()
        comments.findViewById<EditText>(R.id.new_comment_details).setText("Paid weekly")
        comments.findViewById<Button>(R.id.new_comment_done_btn).performClick()

        editor.click(R.id.ns_next_signature)
        val signature = host.started<Signature>()
        val pad = signature.findViewById<View>(R.id.signature_details)
        val t = SystemClock.uptimeMillis()
        // A down and a move sharing one downTime draw a single stroke, so the signature holds
        // bytes when saved.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, 30f, 0))
        signature.findViewById<Button>(R.id.signature_done_btn).performClick()

        // Read before saving, to prove saving keeps the number the editor gave rather than
        // assigning a new one.
        val serial = NewPayStubActivity.payStub.serial
        editor.click(R.id.ns_save_Btn)
        assertTrue(editor.isFinishing)
        val saved = db.queryPaystub().single()
        assertEquals(listOf("Bonus", "Wage"), saved.earnings.map { it.description })
        assertEquals(listOf("Tax"), saved.deductions.map { it.description })
        assertEquals(200.0, saved.totalEarnings, 0.001)
        assertEquals(30.0, saved.totalDeductions, 0.001)
        assertEquals(170.0, saved.value, 0.001)
        assertEquals("Ann Lee", saved.employee)
        assertEquals("Paid weekly", saved.comments)
        assertTrue(saved.signatureBytes.isNotEmpty())
        assertEquals(serial, saved.serial)
        // savedCount grows with each save; PayStubsFragmentTest shows it driving the review
        // prompt.
        assertEquals(1, SettingsModel(host).savedCount)

        val list = payStubsList()
        // Row 0 is a date header in the settings' date format and row 1 the stub, so one stub
        // gives two adapter rows.
        assertEquals(saved.getPayStubDate().dateToString(SettingsModel(host).dateFormat), text(row(host, R.id.recyclerView, 0), R.id.list_item_header))
        assertEquals("Ann Lee", text(row(host, R.id.recyclerView, 1), R.id.list_employee_name))
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun duplicateFromListOptionsGetsNewNumber() {
        val original = savedStub("Ed Gray", "8")
        // A type 2 deduction is added straight to the database, so the copy has a deduction whose
        // serial must be rewritten too.
        original.deductions.add(DataTypes.PayStubItem(original.date, "Tax", 0.0, 0.0, 1.0, 10.0, true).apply { type = 2 })
        db.updatePaystub(original)
        val list = payStubsList()
        // Row 1 because row 0 is the date header.
        row(host, R.id.recyclerView, 1).findViewById<View>(R.id.ps_list_options).performClick()
        dialog().findViewById<Button>(R.id.options_dialog_duplicate_Btn)!!.performClick()
        val editor = host.started<NewPayStubActivity>()
        // the stub on the list keeps its own number and items
        val source = (list.adapter as RecyclerAdaptors.PayStubsRecyclerAdaptor).list[1]
        assertEquals(original.details.map { it.text }, source.details.map { it.text })
        assertEquals(original.earnings.map { it.serial }, source.earnings.map { it.serial })
        // Detail type 1 holds the stub number.
        val number = NewPayStubActivity.payStub.details.first { it.type == 1 }.text
        val copy = NewPayStubActivity.payStub
        // the copy's earnings and deductions all carry its new id
        assertTrue(copy.deductions.size == 1 && (copy.earnings + copy.deductions).all { it.serial == copy.id.toString() })
        assertNotEquals(original.serial, number)
        assertEquals("Ed Gray", editor.employeeName.text.toString())
        editor.click(R.id.ns_save_Btn)
        val stubs = db.queryPaystub()
        assertEquals(setOf(original.serial, number), stubs.map { it.serial }.toSet())
        // Both stubs keep one earning of 8 × 20 = 160.
        assertTrue(stubs.all { it.totalEarnings == 160.0 && it.earnings.size == 1 })
    }

    @Test
    fun screensRestoredWithoutWhatStartGaveThemCloseAtOnce() {
        // after the system stopped the process, the state that start() handed over is gone
        listOf(ItemDetails::class.java to "paystubItem", NewPayEarning::class.java to "paystubItem", EditPay::class.java to "paystub",
            AddComments::class.java to "details", Signature::class.java to "details", NewPayStubActivity::class.java to "payStub",
            PreviewPaystub::class.java to "file").forEach { (screen, field) ->
            screen.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            // Built without start(), each screen must finish during setup rather than work on the
            // missing value; the class name labels any failure.
            assertTrue(screen.simpleName, Robolectric.buildActivity(screen).setup().get().isFinishing)
        }
    }

    @Test
    fun openSavedChangeAmountAndSave() {
        val stub = savedStub("Bo Ray", "8")
        assertEquals(160.0, stub.totalEarnings, 0.001)
        val editor = open(stub)
        // The row's button reopens the earning for editing; hours go from 8 to 10, so at a rate of
        // 20 both the earning total and the net become 200.
        row(editor, R.id.ns_earnings_list, 0).findViewById<View>(R.id.ns_next_earning_deduction).performClick()
        val screen = host.started<NewPayEarning>()
        screen.findViewById<EditText>(R.id.new_item_hours).setText("10")
        screen.findViewById<Button>(R.id.new_item_done_btn).performClick()
        editor.click(R.id.ns_save_Btn)
        val saved = db.queryPaystub().single()
        assertEquals(200.0, saved.totalEarnings, 0.001)
        assertEquals(200.0, saved.value, 0.001)
    }

    @Test
    fun saveNeedsAnEmployee() {
        val editor = open(newStub())
        editor.addNewEarning("Wage", "1", "20")
        editor.click(R.id.ns_save_Btn)
        // With no employee name nothing is written and the editor stays open.
        assertEquals(host.getString(R.string.alert_no_employee), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(editor.isFinishing)
        assertTrue(db.queryPaystub().isEmpty())
    }

    @Test
    fun cancelWithUnsavedChangesAsksSaveOrDiscard() {
        var editor = open(newStub())
        // A blank editor has nothing to lose, so Cancel closes it without asking.
        editor.click(R.id.ns_cancel_btn)
        assertTrue(editor.isFinishing)

        editor = open(newStub())
        editor.employeeName.setText("Cy Dee")
        editor.click(R.id.ns_cancel_btn)
        assertFalse(editor.isFinishing)
        // Negative discards, so the editor finishes with nothing saved; positive, below, saves
        // first and then closes.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(editor.isFinishing)
        assertTrue(db.queryPaystub().isEmpty())

        editor = open(newStub())
        editor.employeeName.setText("Cy Dee")
        editor.click(R.id.ns_cancel_btn)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(editor.isFinishing)
        assertEquals("Cy Dee", db.queryPaystub().single().employee)
    }

    @Test
    fun previewPrintAndShareMakeThePdf() {
        freshFileProvider()
        val editor = open(savedStub("Di Fox", "5"))
        editor.click(R.id.ns_preview_Btn)
        val preview = startedAfterPdf()!!
        assertEquals(PreviewPaystub::class.java.name, preview.component!!.className)
        // The PDF is written to filesDir, named after the stub's serial.
        assertTrue(File(host.filesDir, NewPayStubActivity.payStub.serial + ".pdf").length() > 0)

        val pdfViewer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Share" } }
        // Registers an app that answers ACTION_SEND for PDFs, so the send button finds a target
        // and starts the share.
        shadowOf(host.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("application/pdf"), pdfViewer)
        editor.click(R.id.ns_send_Btn)
        val share = startedAfterPdf()!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        // The stream is a content URI rather than a file path, so the receiving app reads the PDF
        // through a provider.
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // Without a print service here, PrintManager.print logs that printing is unavailable.
        editor.click(R.id.ns_print_Btn)
        // Polls up to about five seconds until the PrintManager tag has logged.
        repeat(100) { if (ShadowLog.getLogsForTag("PrintManager").isEmpty()) { idle(); Thread.sleep(50) } }
        assertTrue(ShadowLog.getLogsForTag("PrintManager").isNotEmpty())
        // Once printing is handed over no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun swipeRemovesAnEarningAndTotalsFollow() {
        val editor = open(newStub())
        editor.employeeName.setText("Ann Lee")
        editor.addNewEarning("Wage", "2", "20")
        editor.addNewEarning("Tips", "1", "15")
        val list = editor.findViewById<RecyclerView>(R.id.ns_earnings_list)
        // The gesture is the single ItemTouchHelper among the list's item decorations; its
        // callback is read through reflection so onSwiped can be called directly instead of
        // simulating a drag.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val gesture = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as EarningSwipeGesture
        idle()
        // Swiping row 0, "Wage" at 2 × 20 = 40, asks first; Yes removes it.
        gesture.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Tips"), NewPayStubActivity.payStub.earnings.map { it.description })
        // Only Tips, 1 × 15, remains, and the year-to-date drops along with the total.
        assertEquals(15.0, NewPayStubActivity.payStub.totalEarnings, 0.001)
        assertEquals(15.0, NewPayStubActivity.payStub.earningYTD, 0.001)
    }
}
