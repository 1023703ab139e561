/*
 * Checks the pay stubs list fragment: its date order and headers, searching by employee, the swipe
 * underlay buttons, the options dialog for delete, send and print, and the review prompt driven by
 * the saved count. Stubs go straight into the database with their number and date as details,
 * open() attaches a new fragment each time, and taps reach the underlay buttons as real
 * MotionEvents sent to the RecyclerView.
 */
package au.com.aldafen.paystub

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.Helper
import au.com.aldafen.sharedliberaray.SettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PayStubsFragmentTest {
    /**
     * The application context, so the database and package manager outlive every fragment the test
     * opens.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseHandler(app)
    private lateinit var screen: PayStubsFragment
    /**
     * A getter, so it always reads the list of the fragment last opened.
     */
    private val list get() = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** Stores a stub as the editor does: detail type 1 holds the number, type 2 the date. */
    private fun stub(employee: String, serial: String, day: String) = db.addPaystub(
        DataTypes.PayStub(0, "", "", serial, Helper().stringToDate(day), 0.0, 100.0, "",
            arrayListOf(DataTypes.PayStubDetail("No", serial, 1, false), DataTypes.PayStubDetail("Date", day, 2, false)),
            ArrayList(), ArrayList(), 100.0).apply { this.employee = employee })

    private fun open() {
        // Added only once across repeated open() calls; a profile must exist for the list to show
        // in place of the first-run screen.
        if (db.queryProfileItems().isEmpty())
            db.addProfileItem(DataTypes.CompanyProfileLine(0, "Acme", DataTypes.ProfileEntryType.NAME, ByteArray(0)))
        screen = PayStubsFragment()
        host(screen)
        idle()
        val viewer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Share" } }
        // A target for ACTION_SEND with PDFs, so sending has somewhere to go.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("application/pdf"), viewer)
        freshFileProvider()
    }

    private fun search(text: String) = screen.requireView().findViewById<EditText>(R.id.paystubs_search_edit).setText(text)

    /**
     * Only stub rows have an employee name view; date headers yield null and are dropped.
     */
    private fun employees() = (0 until list.adapter!!.itemCount).mapNotNull { list.row(it).itemView.findViewById<TextView>(R.id.list_employee_name)?.text?.toString() }

    /** Swipes row [i] open and taps its underlay button [b] (0 Delete, 1 Send, 2 Print, right to left). */
    private fun swipeAndTap(i: Int, b: Int) {
        val callback = list.touchCallback()
        val row = list.row(i)
        callback.onSwiped(row, ItemTouchHelper.LEFT)
        // Drawing the swiped row fully open, its whole width to the left, lays out the underlay so
        // the tap below lands on a button.
        callback.onChildDraw(Canvas(), list, row, -row.itemView.width.toFloat(), 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        // Underlay buttons are 80 dp wide counted from the right edge, so b + 0.5 aims at the
        // middle of button b: Delete at right − 40 dp, Send at right − 120 dp.
        val x = row.itemView.right - 80 * app.resources.displayMetrics.density * (b + 0.5f)
        val y = (row.itemView.top + row.itemView.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Waits for the PDF built off the main thread and returns the share the screen started. */
    private fun shared(): Intent {
        val activity = shadowOf(screen.requireActivity())
        // Polls up to 100 times, 50 ms apart, since the PDF is built on another thread; fails if
        // nothing is shared.
        repeat(100) { idle(); activity.nextStartedActivity?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing shared")
    }

    private fun options(i: Int, button: Int) {
        list.row(i).itemView.findViewById<View>(R.id.ps_list_options).performClick()
        dialog().findViewById<Button>(button)!!.performClick()
    }

    @Test
    fun swipeButtonsDeleteAndSendTheRowSwipedAlsoAfterSearch() {
        stub("Ann Lee", "PS1", "01-03-2024"); stub("Bob Ray", "PS2", "08-03-2024"); stub("Cy Dee", "PS3", "01-03-2024")
        open()
        // Newest date first: Bob Ray of 08-03 leads, then Ann Lee and Cy Dee of 01-03 in the order
        // stored.
        assertEquals(listOf("Bob Ray", "Ann Lee", "Cy Dee"), employees())

        // mistake: 'No' keeps the stub
        swipeAndTap(3, 0)
        dialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(3, db.queryPaystub().size)
        swipeAndTap(3, 0)
        dialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("Bob Ray", "Cy Dee"), db.queryPaystub().map { it.employee })

        search("cy")
        assertEquals(listOf("Cy Dee"), employees())
        // After searching "cy", row 1 is Cy Dee, and button 1 sends its PDF named by the stub
        // number.
        swipeAndTap(1, 1)
        assertEquals("PS3.pdf", shared().getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun searchByEmployeeThenSendPrintAndDeleteFromOptions() {
        stub("Ann Lee", "PS1", "01-03-2024"); stub("Bob Ray", "PS2", "08-03-2024")
        open()
        search("zz")
        assertEquals(0, list.adapter!!.itemCount)
        // The search ignores case.
        search("BOB")
        assertEquals(listOf("Bob Ray"), employees())
        search("")
        assertEquals(listOf("Bob Ray", "Ann Lee"), employees())

        search("ann")
        options(1, R.id.options_dialog_send_Btn)
        assertEquals("PS1.pdf", shared().getStringExtra(Intent.EXTRA_SUBJECT))
        // Without a print service here, PrintManager.print logs that printing is unavailable.
        options(1, R.id.options_dialog_print_Btn)
        repeat(100) { if (ShadowLog.getLogsForTag("PrintManager").isEmpty()) { idle(); Thread.sleep(50) } }
        assertTrue(ShadowLog.getLogsForTag("PrintManager").isNotEmpty())

        options(1, R.id.options_dialog_delete_Btn)
        dialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(2, db.queryPaystub().size)
        options(1, R.id.options_dialog_delete_Btn)
        dialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("Bob Ray"), db.queryPaystub().map { it.employee })
        // "a" now matches Bob Ray only, since Ann Lee is deleted.
        search("a")
        assertEquals(listOf("Bob Ray"), employees())
    }

    private fun prompt() = dialog().findViewById<TextView>(R.id.dialog_message)!!.text.toString()
    private fun tap(id: Int) { dialog().findViewById<Button>(id)!!.performClick(); idle() }

    @Test
    fun reviewPromptAfterMoreThanTwoSaves() {
        val settings = SettingsModel(app)
        settings.versionName = "2.1"
        // Two saves are not enough for the prompt to show.
        settings.savedCount = 2
        open()
        assertNull(ShadowDialog.getLatestDialog())

        // Asking for support records nothing, so the prompt comes back.
        settings.savedCount = 3
        open()
        // No on the first question leads to message3, and Yes there opens a chooser.
        assertEquals(app.getString(R.string.review_message1), prompt())
        tap(R.id.dialog_no)
        assertEquals(app.getString(R.string.review_message3), prompt())
        tap(R.id.dialog_yes)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.requireActivity()).nextStartedActivity.action)
        assertEquals("", settings.lastReviewVersion)

        // The prompt returns because no version was recorded; Yes, then No, then Close records
        // versionName.
        open()
        assertEquals(app.getString(R.string.review_message1), prompt())
        tap(R.id.dialog_yes)
        assertEquals(app.getString(R.string.review_message2), prompt())
        tap(R.id.dialog_no)
        tap(R.id.dialog_close)
        assertEquals("2.1", settings.lastReviewVersion)

        val last = ShadowDialog.getLatestDialog()
        open()
        // With the version recorded no new dialog appears, so the latest dialog is still the
        // earlier one.
        assertSame(last, ShadowDialog.getLatestDialog())
    }
}
