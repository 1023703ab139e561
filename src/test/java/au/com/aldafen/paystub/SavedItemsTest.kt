/*
 * Drives the saved-item lists for earnings and deductions inside a bare host activity and checks
 * both the rows shown and the stored items. Each test seeds the database, filters with the search
 * field, switches to the percentage tab and opens the details screen by row click or Add. It then
 * answers alerts through dialog(). A counter in the fragment's lambda checks how often a save,
 * move or delete reports back.
 */
package au.com.aldafen.paystub

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SavedItemsTest {

    /**
     * Lays the list out and reads every adapter position, joining the description and value texts
     * with one space, so a fixed item reads "Wage $ 10.00" and a percentage item "Commission
     * 10.00%".
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        val row = list.row(it).itemView
        row.findViewById<TextView>(R.id.list_item_description).text.toString() + " " + row.findViewById<TextView>(R.id.item_value).text
    }

    /**
     * Every seeded item gets id 0 and rate 10.0; the type number picks its tab, and the assertions
     * below show 1 and 3 on the earnings tabs and 2 and 4 on the deductions tabs.
     */
    private fun seed(db: DatabaseHandler, vararg items: Pair<String, Int>) = items.forEach { (name, type) -> db.addItem(PayStubSavedItem(0, name, 10.0, type)) }

    /**
     * Builds the details screen the host started last and types into it; a null argument leaves
     * that field as the screen filled it, which the edit, move and delete steps rely on.
     */
    private fun details(from: AppCompatActivity, description: String?, rate: String?): ItemDetails {
        val screen = from.started<ItemDetails>()
        description?.let { screen.findViewById<EditText>(R.id.new_pay_item_description).setText(it) }
        rate?.let { screen.findViewById<EditText>(R.id.new_pay_item_rate).setText(it) }
        return screen
    }

    @Test
    fun earningsSearchTabsAddAndEdit() {
        val db = DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication())
        seed(db, "Wage" to 1, "Overtime" to 1, "Commission" to 3, "Tax" to 2)
        var signals = 0
        val host = host(ItemsFragment { signals++ })
        val list = host.findViewById<RecyclerView>(R.id.items_list_recycler)
        assertEquals(listOf("Wage $ 10.00", "Overtime $ 10.00"), rows(list))
        // The search matches a substring regardless of case: "TIME" keeps "Overtime" and drops
        // "Wage".
        host.findViewById<EditText>(R.id.items_list_search_edit).setText("TIME")
        assertEquals(listOf("Overtime $ 10.00"), rows(list))
        host.findViewById<Button>(R.id.select_earning_type_percentage).performClick()
        assertEquals(listOf("Commission 10.00%"), rows(list))

        // mistake: a new item needs a description
        host.findViewById<android.view.View>(R.id.add_new_item).performClick()
        val blank = details(host, null, "12.5")
        blank.findViewById<Button>(R.id.new_pay_item_done_btn).performClick()
        // Done without a description raises an alert; its neutral button closes it and the details
        // screen must stay open so the field can be filled in.
        dialog(AlertDialog.BUTTON_NEUTRAL)
        assertFalse(blank.isFinishing)
        blank.findViewById<EditText>(R.id.new_pay_item_description).setText("Bonus")
        blank.findViewById<Button>(R.id.new_pay_item_done_btn).performClick()
        assertEquals(listOf("Commission 10.00%", "Bonus 12.50%"), rows(list))

        list.row(1).itemView.performClick()
        details(host, "Sales bonus", "15").findViewById<Button>(R.id.new_pay_item_done_btn).performClick()
        assertEquals(listOf("Commission 10.00%", "Sales bonus 15.00%"), rows(list))
        // Two calls, one for the added Bonus and one for the edit; the refused attempt adds none.
        assertEquals(2, signals)
        assertEquals(listOf("Sales bonus"), db.queryItems("3").filter { it.rate == 15.0 }.map { it.description })

        // where the decimal point is a comma the rate field shows "15,00", and Done reads it back
        val locale = Locale.getDefault()
        // The default locale is swapped and restored in finally so a failing step cannot carry
        // German formatting into later tests; the query below checks the rate is still exactly
        // 15.0 after the round trip.
        Locale.setDefault(Locale.GERMANY)
        try {
            list.row(1).itemView.performClick()
            details(host, null, null).findViewById<Button>(R.id.new_pay_item_done_btn).performClick()
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(listOf("Sales bonus"), db.queryItems("3").filter { it.rate == 15.0 }.map { it.description })
    }

    @Test
    fun deductionsSearchTabsMoveAndDelete() {
        val db = DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication())
        seed(db, "Tax" to 2, "Union fee" to 2, "Medicare" to 4, "Wage" to 1)
        var signals = 0
        val host = host(DeductionsFragment({ signals++ }))
        val list = host.findViewById<RecyclerView>(R.id.deductions_list_recycler)
        assertEquals(listOf("Tax $ 10.00", "Union fee $ 10.00"), rows(list))
        host.findViewById<EditText>(R.id.deductions_list_search_edit).setText("uni")
        assertEquals(listOf("Union fee $ 10.00"), rows(list))

        // move "Union fee" to the earnings
        list.row(0).itemView.performClick()
        val move = details(host, null, null)
        // Moving asks for confirmation; the positive button turns the item into an earnings item
        // of type 1, and the deductions list then holds only Tax.
        move.findViewById<Button>(R.id.ns_item_move_Btn).performClick()
        dialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("Union fee", "Wage"), db.queryItems("1").map { it.description }.sorted())
        assertEquals(listOf("Tax $ 10.00"), rows(list))

        host.findViewById<Button>(R.id.select_deduction_type_percentage).performClick()
        assertEquals(listOf("Medicare 10.00%"), rows(list))
        list.row(0).itemView.performClick()
        val delete = details(host, null, null)
        delete.findViewById<Button>(R.id.ns_item_delete_Btn).performClick()
        // The negative button keeps the item, so the type 4 count stays 1 until the second,
        // confirmed delete.
        dialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(1, db.queryItems("4").size)
        delete.findViewById<Button>(R.id.ns_item_delete_Btn).performClick()
        dialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, db.queryItems("4").size)
        assertEquals(emptyList<String>(), rows(list))
        assertEquals(2, signals)
    }
}
