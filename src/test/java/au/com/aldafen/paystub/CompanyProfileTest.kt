/*
 * Drives the company profile screen as a user would, starting it from a plain host activity with a
 * callback that receives the company name. It checks that Done without a name warns and stores
 * nothing. It then edits lines, adds two, reorders them by a drag and removes one by a confirmed
 * swipe. Finally it picks a logo through ACTION_PICK and checks the callback, the finished screen
 * and the stored rows.
 */
package au.com.aldafen.paystub

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.ProfileEntryType
import au.com.aldafen.sharedliberaray.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class CompanyProfileTest {

    @Test
    fun linesLogoOrderAndDeleteAreStoredOnceANameIsGiven() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var name: String? = null
        CompanyProfile.start(host) { name = it }
        val screen = host.started<CompanyProfile>()
        val list = screen.findViewById<RecyclerView>(R.id.profile_list)
        fun type(row: Int, text: String) = list.row(row).itemView.findViewById<EditText>(R.id.profile_Text).setText(text)
        // Started this way, the screen hides its back button.
        assertEquals(View.GONE, screen.findViewById<ImageButton>(R.id.company_profile_back_btn).visibility)

        // mistake: Done without a company name warns and stores nothing
        screen.findViewById<Button>(R.id.company_profile_done_btn).performClick()
        dialog(AlertDialog.BUTTON_NEUTRAL)
        // After the warning is answered, the callback has not run and the profile table is still
        // empty.
        assertNull(name)
        assertTrue(DatabaseHandler(screen).queryProfileItems().isEmpty())

        type(1, "Acme Pty")
        type(2, "1 Main St")
        // Two presses add rows 6 and 7 after the six rows the screen starts with.
        screen.findViewById<ImageButton>(R.id.profile_new).performClick()
        screen.findViewById<ImageButton>(R.id.profile_new).performClick()
        type(6, "ABN 12")
        type(7, "Open 9-5")
        // drag the last line above the one before it
        list.touchCallback().onMove(list, list.row(7), list.row(6))
        assertEquals(listOf("Open 9-5", "ABN 12"), (6..7).map { list.row(it).itemView.findViewById<EditText>(R.id.profile_Text).text.toString() })
        // swipe the (now last) ABN line away, confirmed; a swipe on the name line removes nothing
        list.swipeLeft(7)
        dialog(AlertDialog.BUTTON_POSITIVE)
        list.swipeLeft(1)

        // pick a logo from the gallery
        val uri = Uri.parse("content://gallery.test/images/7")
        // An 8x4 bitmap is encoded as PNG, and its bytes are served for uri, so reading the picked
        // image returns them.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        // Tapping the logo row starts the picker; its result is then sent back carrying uri.
        list.row(0).itemView.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        screen.findViewById<Button>(R.id.company_profile_done_btn).performClick()
        assertEquals("Acme Pty", name)
        assertTrue(screen.isFinishing)
        val stored = DatabaseHandler(screen).queryProfileItems()
        // There are seven rows: the logo row with empty text, name, address, three empty lines,
        // and the moved "Open 9-5"; "ABN 12" is gone.
        assertEquals(listOf("", "Acme Pty", "1 Main St", "", "", "", "Open 9-5"), stored.map { it.text })
        assertEquals(ProfileEntryType.TEXT, stored[6].type)
        // The logo row is stored with the PNG bytes read from the picked uri.
        assertTrue(stored[0].hasImage && stored[0].imageBytes.isNotEmpty())
    }
}
