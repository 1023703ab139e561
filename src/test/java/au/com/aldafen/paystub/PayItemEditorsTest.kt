/*
 * Checks the screens that edit single pay items and stub totals: the saved-items picker, the
 * earning and deduction editors in fixed and percentage modes, and the totals editor. Each screen
 * is opened through its start() with a callback, driven from a shared host, and judged by what the
 * callback received and what the database or settings hold. A typed year-to-date is returned with
 * tempYtdOffset, its difference from the item's previous year-to-date, and offsetKept checks that
 * Back leaves the passed item unchanged and that a given offset survives recreation.
 */
package au.com.aldafen.paystub

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.SettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PayItemEditorsTest {

    private val host: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Small helpers to type into or read a field by id on any screen.
     */
    private fun AppCompatActivity.set(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The third argument is the year-to-date; hours, rate and value start at 0.
     */
    private fun item(ytd: Double, type: Int, description: String = "") =
        DataTypes.PayStubItem(Date(), description, ytd, 0.0, 0.0, 0.0, true).apply { this.type = type }

    @Test
    fun selectSeveralSavedItemsSearchAndSwipeDelete() {
        val db = DatabaseHandler(host)
        // Three items of type 2, one of type 4 and one of type 1; start(host, 2) lists only type
        // 2, in the order added: Tax, Union fee, Fund.
        listOf("Tax" to 2, "Union fee" to 2, "Fund" to 2, "Medicare" to 4, "Wage" to 1).forEach { db.addItem(PayStubSavedItem(0, it.first, 10.0, it.second)) }
        var picked: List<String>? = null
        SelectPayItems.start(host, 2) { result -> picked = result.map { it.description } }
        var screen = host.started<SelectPayItems>()
        var list = screen.findViewById<RecyclerView>(R.id.select_items_list_recycler)
        // Rows 0 and 2 tick Tax and Fund, and Done returns them in list order.
        list.row(0).itemView.performClick()
        list.row(2).itemView.performClick()
        screen.findViewById<Button>(R.id.select_item_done_btn).performClick()
        assertEquals(listOf("Tax", "Fund"), picked)

        SelectPayItems.start(host, 2) { result -> picked = result.map { it.description } }
        screen = host.started<SelectPayItems>()
        list = screen.findViewById<RecyclerView>(R.id.select_items_list_recycler)
        // The percentage button lists type 4, here only Medicare; the fixed button brings back the
        // three type-2 items.
        screen.findViewById<Button>(R.id.select_item_type_percentage).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        screen.findViewById<Button>(R.id.select_item_type_fixed).performClick()
        val search = screen.findViewById<EditText>(R.id.select_items_list_search_edit)
        // The search matches inside descriptions: "u" keeps Union fee and Fund but not Tax.
        search.setText("u")
        assertEquals(2, list.adapter!!.itemCount)
        // swipe "Union fee" away: No keeps it, Yes deletes it, and it stays gone after the search
        list.swipeLeft(0)
        dialog(AlertDialog.BUTTON_NEGATIVE)
        // No leaves all three type-2 items in the database.
        assertEquals(3, db.queryItems("2").size)
        list.swipeLeft(0)
        dialog(AlertDialog.BUTTON_POSITIVE)
        // Clearing the search shows Tax and Fund only; the deleted Union fee does not return.
        search.setText("")
        assertEquals(2, list.adapter!!.itemCount)
        // the tick stays on "Fund" when "Tax" above it is swiped away
        list.row(1).itemView.performClick()
        list.swipeLeft(0)
        dialog(AlertDialog.BUTTON_POSITIVE)
        screen.findViewById<Button>(R.id.select_item_done_btn).performClick()
        assertEquals(listOf("Fund"), picked)
        assertEquals(listOf("Fund"), db.queryItems("2").map { it.description })
    }

    /** Back leaves the caller's item as it was, and a recreated screen keeps its year-to-date. */
    private fun offsetKept(start: (DataTypes.PayStubItem, (DataTypes.PayStubItem) -> Unit) -> Unit, screen: Class<out AppCompatActivity>, back: Int, done: Int) {
        val cancelled = item(500.0, 1, "Wage")
        // An empty callback: only the passed item's own ytd is checked after Back.
        start(cancelled) {}
        // The intent start() queued is built into the screen directly, creating it the way the
        // system would from that intent.
        Robolectric.buildActivity(screen, shadowOf(host).nextStartedActivity).setup().get().findViewById<ImageButton>(back).performClick()
        assertEquals(500.0, cancelled.ytd, 0.001)
        var result: DataTypes.PayStubItem? = null
        start(item(500.0, 1, "Wage")) { result = it }
        // recreate() rebuilds the screen from saved state; the offset 100 given to start() must
        // still come back, with ytd unchanged at 500 since none was typed.
        val rotated = Robolectric.buildActivity(screen, shadowOf(host).nextStartedActivity).setup().recreate().get()
        rotated.findViewById<Button>(done).performClick()
        assertEquals(500.0 to 100.0, result!!.ytd to result!!.tempYtdOffset)
    }

    @Test
    fun earningFixedAndPercentageWithYearToDateOffset() {
        var result: DataTypes.PayStubItem? = null
        NewPayEarning.start(host, item(500.0, 1)) { result = it }
        var screen = host.started<NewPayEarning>()
        // mistake: no description
        screen.findViewById<Button>(R.id.new_item_done_btn).performClick()
        dialog(AlertDialog.BUTTON_NEUTRAL)
        assertNull(result)
        screen.set(R.id.new_item_description, "Wage")
        screen.set(R.id.new_item_hours, "10")
        screen.set(R.id.new_item_rate, "25")
        // Fixed mode: the value is 10 hours × 25 = 250 and the year-to-date shows the item's 500
        // plus 250 = 750.
        assertEquals("250.00" to "750.00", screen.text(R.id.new_item_value) to screen.text(R.id.new_item_ytd))
        // the typed year-to-date leaves out this pay, as it does once an offset exists
        val ytdEdit = screen.findViewById<EditText>(R.id.new_item_ytd)
        // The field is focused before typing, as a user's own edit would be.
        ytdEdit.requestFocus()
        ytdEdit.setText("700")
        screen.findViewById<Button>(R.id.new_item_done_btn).performClick()
        // The typed 700 is kept as ytd and the offset is 700 − 500 = 200, measured from the item's
        // year-to-date before this pay.
        assertEquals(listOf(1.0, 250.0, 700.0, 200.0), result!!.run { listOf(type.toDouble(), value, ytd, tempYtdOffset) })
        offsetKept({ item, done -> NewPayEarning.start(host, item, 100.0, done) }, NewPayEarning::class.java, R.id.new_item_back_btn, R.id.new_item_done_btn)

        NewPayEarning.start(host, item(0.0, 1, "Commission")) { result = it }
        screen = host.started<NewPayEarning>()
        // Percentage mode is type 3: hours hold the percentage and rate the base, so 15 % of 2000
        // gives a value of 300.
        screen.findViewById<Button>(R.id.new_earning_type_percentage).performClick()
        screen.set(R.id.new_item_hours, "15")
        screen.set(R.id.new_item_rate, "2000")
        screen.findViewById<Button>(R.id.new_item_done_btn).performClick()
        assertEquals(listOf(3.0, 15.0, 2000.0, 300.0), result!!.run { listOf(type.toDouble(), hours, rate, value) })
    }

    @Test
    fun deductionFixedAndPercentageWithYearToDateOffset() {
        var result: DataTypes.PayStubItem? = null
        NewDeduction.start(host, item(300.0, 2)) { result = it }
        var screen = host.started<NewDeduction>()
        screen.findViewById<Button>(R.id.new_deduction_done_btn).performClick()
        dialog(AlertDialog.BUTTON_NEUTRAL)
        assertNull(result)
        screen.set(R.id.new_deduction_description, "Tax")
        screen.set(R.id.new_deduction_value, "50")
        // The deduction's value of 50 is added to its year-to-date of 300, showing 350.
        assertEquals("350.00", screen.text(R.id.new_deduction_ytd))
        screen.findViewById<EditText>(R.id.new_deduction_ytd).requestFocus()
        screen.set(R.id.new_deduction_ytd, "400")
        screen.findViewById<Button>(R.id.new_deduction_done_btn).performClick()
        // A fixed deduction comes back with rate 50, hours 1 and value 50; the typed 400 gives an
        // offset of 400 − 300 = 100.
        assertEquals(listOf(2.0, 50.0, 1.0, 50.0, 400.0, 100.0), result!!.run { listOf(type.toDouble(), rate, hours, value, ytd, tempYtdOffset) })
        offsetKept({ item, done -> NewDeduction.start(host, item, 100.0, done) }, NewDeduction::class.java, R.id.new_deduction_back_btn, R.id.new_deduction_done_btn)

        NewDeduction.start(host, item(0.0, 4, "Medicare")) { result = it }
        screen = host.started<NewDeduction>()
        // the value is worked out in percentage mode, not typed
        assertNull(screen.findViewById<EditText>(R.id.new_deduction_value).keyListener)
        screen.set(R.id.new_deduction_percentage_edit, "1.45")
        screen.set(R.id.new_deduction_percentage_of, "2000")
        // 1.45 % of 2000 is 29.00.
        assertEquals("29.00", screen.text(R.id.new_deduction_value))
        val ytdEdit = screen.findViewById<EditText>(R.id.new_deduction_ytd)
        ytdEdit.requestFocus()
        ytdEdit.setText("100")
        screen.findViewById<Button>(R.id.new_deduction_done_btn).performClick()
        // The item started at ytd 0, so the whole typed 100 is offset.
        assertEquals(listOf(4.0, 1.45, 2000.0, 29.0, 100.0, 100.0), result!!.run { listOf(type.toDouble(), hours, rate, value, ytd, tempYtdOffset) })
    }

    @Test
    fun editPayOverridesTotalsYearToDateAndTitles() {
        val stub = DataTypes.PayStub(0, "Pay Stub", "", "PY1", Date(), 100.0, 1000.0, "", ArrayList(), ArrayList(), ArrayList(), 900.0)
        var done = 0
        fun edit(type: Int, value: String, ytd: String, title: String): EditPay {
            // done counts each edit that reported back.
            EditPay.start(host, type, stub) { done++ }
            val screen = host.started<EditPay>()
            screen.set(R.id.edit_ytd_value, value)
            screen.set(R.id.edit_ytd_ytd, ytd)
            screen.set(R.id.edit_ytd_value_title, title)
            screen.findViewById<Button>(R.id.edit_ytd_done_btn).performClick()
            return screen
        }
        EditPay.start(host, 1, stub) {}
        // The type 1 screen shows the current gross as a formatted currency string.
        assertEquals("$ 1,000.00", host.started<EditPay>().text(R.id.edit_ytd_value_view))
        // Types 1, 2 and 3 edit gross earnings, deductions and net pay, each with its year-to-date
        // and title.
        edit(1, "1200", "6000", "Gross")
        edit(2, "150", "900", "Withheld")
        edit(3, "1050", "5100", "Take home")
        assertEquals(listOf(1200.0, 6000.0, 150.0, 900.0, 1050.0, 5100.0),
            stub.run { listOf(totalEarnings, earningYTD, totalDeductions, deductionYTD, value, totalYTD) })
        val settings = SettingsModel(host)
        // Gross and deduction titles are set on both the stub and settings; the net title is read
        // from settings only.
        assertEquals(listOf("Gross", "Withheld", "Take home"), listOf(stub.grossPayTitle, stub.totalDeductionTitle, settings.netPay))
        assertEquals("Gross" to "Withheld", settings.grossPaytitle to settings.totalDeductionTitle)
        // mistake: a year-to-date that is no number changes nothing, warns and keeps the screen
        val wrong = edit(1, "1300", "7000 dollars", "Other")
        dialog(AlertDialog.BUTTON_NEUTRAL)
        assertFalse(wrong.isFinishing)
        assertEquals(listOf(1200.0, 6000.0, "Gross"), listOf(stub.totalEarnings, stub.earningYTD, stub.grossPayTitle))
        assertEquals(3, done)
    }
}
