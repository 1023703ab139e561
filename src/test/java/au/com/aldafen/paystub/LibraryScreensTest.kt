/*
 * Drives shared-library screens through real Android views under Robolectric and checks what each
 * one hands back: the template selector and the PDF it shapes, the figure editor's callback, the
 * year-start month picker, the two-button options dialog and the picker fragment across
 * recreation. Each test builds its own host activity, acts through clicks, then reads settings or
 * callback values, and calls idle() where a dialog or fragment answers through posted work.
 */
package au.com.aldafen.paystub

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.EditFigureActivity
import au.com.aldafen.sharedliberaray.PDFUtility
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.Template_Selector
import com.google.android.material.tabs.TabLayout
import com.lowagie.text.pdf.PdfReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {

    @Test
    fun templateChosenInSelectorIsStoredAndUsedByThePdf() {
        val settings = host(Settings())
        settings.findViewById<LinearLayout>(R.id.settings_next_template).performClick()
        val selector = settings.started<Template_Selector>()
        val tabs = selector.findViewById<TabLayout>(R.id.tab_Layout)
        // Three tabs map to templates 1 to 3, so selecting tab index 1 is stored as template 2,
        // one more than the tab index.
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        selector.findViewById<Button>(R.id.template_done_btn).performClick()
        assertEquals(2, SettingsModel(settings).template)
        assertTrue(selector.isFinishing)

        // Template 2 shades the headings grey (234/255).
        val stub = DataTypes.PayStub(1, "Pay Slip", "Jane Doe", "PS00001", Date(), 0.0, 0.0, "", arrayListOf(), arrayListOf(), arrayListOf(), 0.0)
        // Reading the page content stream as ISO-8859-1 maps each byte to one character, so PDF
        // operators can be matched as plain text.
        val page = String(PdfReader(PDFUtility(settings).createPDF(stub).path).getPageContent(1), Charsets.ISO_8859_1)
        // "rg" is the PDF operator that sets the RGB fill colour; the page text is the assertion
        // message, so a failure shows what was drawn.
        assertTrue(page, page.contains("0.91765 0.91765 0.91765 rg"))
    }

    @Test
    fun editFigureDoneReturnsBothAndBackReturnsNothing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Pair<String, Double>? = null
        EditFigureActivity.start(host, "Bonus", 12.5) { title, value -> result = title to value }
        var screen = host.started<EditFigureActivity>()
        screen.findViewById<EditText>(R.id.edit_figure_value_title).setText("Tips")
        // The view is tapped before the figure is typed, the order a user follows on this screen.
        screen.findViewById<TextView>(R.id.edit_figure_value_view).performClick()
        screen.findViewById<EditText>(R.id.edit_figure_value).setText("30.25")
        screen.findViewById<Button>(R.id.edit_figure_done_btn).performClick()
        // Done passes the edited title and the parsed value together, "Tips" with 30.25.
        assertEquals("Tips" to 30.25, result)

        // a value with more decimals than the field takes comes back rounded, not as 0
        EditFigureActivity.start(host, "Bonus", 1234.5678) { title, value -> result = title to value }
        // Nothing is typed, so Done returns the start values, with 1234.5678 held to two decimals
        // as 1234.57.
        host.started<EditFigureActivity>().findViewById<Button>(R.id.edit_figure_done_btn).performClick()
        assertEquals("Bonus" to 1234.57, result)

        // Reset so that the assertNull below proves Back made no call at all.
        result = null
        EditFigureActivity.start(host, "Bonus", 12.5) { title, value -> result = title to value }
        screen = host.started<EditFigureActivity>()
        screen.findViewById<EditText>(R.id.edit_figure_value_title).setText("Tips")
        screen.findViewById<ImageButton>(R.id.edit_figure_back_btn).performClick()
        assertNull(result)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun yearStartMonthPickedInSettingsIsStored() {
        val settings = host(Settings())
        // Seeding 3 first means a stored 6 can only come from the picker.
        SettingsModel(settings).startMonth = 3
        settings.findViewById<Button>(R.id.settings_year_start).performClick()
        val picker = dialog()
        // Value 6 is shown as July, so the picker's month values count from 0 for January.
        picker.findViewById<NumberPicker>(R.id.picker_month)!!.value = 6
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the positive button's handling run before the setting is read.
        idle()
        assertEquals(6, SettingsModel(settings).startMonth)
        assertEquals(settings.getString(R.string.settings_july), settings.findViewById<Button>(R.id.settings_year_start).text.toString())
    }

    @Test
    fun optionsDialogRunsOneCallbackPerAnswer() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = ArrayList<String>()
        // Each call shows a fresh dialog; the first lambda runs on cancel and the trailing one on
        // Yes.
        fun ask() = Dialogs().showOptionsBtn(host, "Remove", "Sure?", { calls.add("cancel") }) { calls.add("yes") }
        ask()
        dialog(AlertDialog.BUTTON_POSITIVE)
        ask()
        dialog(AlertDialog.BUTTON_NEGATIVE)
        ask()
        // Cancelling the dialog counts as a cancel answer, so the three answers give one "yes" and
        // two "cancel" calls.
        dialog().cancel()
        idle()
        assertEquals(listOf("yes", "cancel", "cancel"), calls)
    }

    @Test
    fun pickerClosesWhenTheSystemRebuildsIt() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // completion is set only on this instance, not on one the fragment manager builds again
        // from saved state.
        PickerDialog(1, arrayOf("Weekly", "Monthly"), "Pay period").apply { completion = {} }
            .show(controller.get().supportFragmentManager, "picker")
        idle()
        // recreate() tears down and rebuilds the activity, restoring its fragments from saved
        // state; the check expects the restored picker to be gone rather than left without a
        // completion.
        val rebuilt = controller.recreate().get()
        idle()
        assertNull(rebuilt.supportFragmentManager.findFragmentByTag("picker"))
    }
}
