/*
 * Hosts the settings fragment and checks that each control writes through to SettingsModel at once
 * and changes how amounts are formatted afterwards. A second SettingsModel built on the same
 * activity reads back what the fragment stored. toFormatStringWithCurrency is called after each
 * change to show the currency, separators and places then in use.
 */
package au.com.aldafen.paystub

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.dateToString
import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun changesLandInSettingsAndInTheNextAmounts() {
        val host = host(Settings())
        val settings = SettingsModel(host)
        fun edit(id: Int, text: String) = host.findViewById<EditText>(id).setText(text)
        // the next number is seeded from the database
        assertEquals(DatabaseHandler(host).nextPaystubId().toInt(), settings.nextSerialNo)
        // With next number 1 the field reads "PY00001".
        assertEquals("PY0000" + settings.nextSerialNo, host.findViewById<EditText>(R.id.settings_next_edit).text.toString())
        // Defaults: symbol in front with a space, comma thousands, two places; 999.999 rounds up
        // to "$ 1,000.00" and -5.5 keeps its sign after the symbol as "$ -5.50".
        assertEquals("$ 1,234.50", 1234.5.toFormatStringWithCurrency(host))
        // amounts round to the set places and keep their sign
        assertEquals(listOf("$ 0.29", "$ 19.99", "$ 1,000.00", "$ -5.50", "$ 25,000,000.25"),
            listOf(0.29, 19.99, 999.999, -5.5, 25000000.25).map { it.toFormatStringWithCurrency(host) })
        assertEquals("2.27", host.findViewById<TextView>(R.id.settings_version).text.toString())

        // Each click flips its button: the symbol moves behind the amount and the places go from
        // two to three, so with EUR, "." and "," the amount 1234.5 becomes "1.234,500 EUR".
        host.findViewById<Button>(R.id.settings_currency_front).performClick()
        host.findViewById<Button>(R.id.settings_decimal_placement).performClick()
        edit(R.id.settings_currency_edit, "EUR")
        edit(R.id.settings_thousand_edit, ".")
        edit(R.id.settings_decimal_edit, ",")
        assertEquals(host.getString(R.string.settings_back), host.findViewById<Button>(R.id.settings_currency_front).text.toString())
        assertEquals(host.getString(R.string.settings_three_digit), host.findViewById<Button>(R.id.settings_decimal_placement).text.toString())
        assertEquals("1.234,500 EUR", 1234.5.toFormatStringWithCurrency(host))

        edit(R.id.settings_prefix_edit, "AB")
        edit(R.id.settings_next_edit, "42")
        assertEquals("AB" to 42, settings.paystubPrefix to settings.nextSerialNo)
        // mistakes: emptied fields fall back to defaults, a zero number is not taken
        edit(R.id.settings_next_edit, "0")
        edit(R.id.settings_prefix_edit, "")
        edit(R.id.settings_currency_edit, "")
        assertEquals(Triple("PY", 42, "$"), Triple(settings.paystubPrefix, settings.nextSerialNo, settings.currency))

        val dateFormat = host.findViewById<Button>(R.id.settings_date_format)
        // One click moves the date format on to "MM-dd-yyy", and the button labels itself with
        // today's date in that format rather than with the pattern.
        dateFormat.performClick()
        assertEquals("MM-dd-yyy", settings.dateFormat)
        assertEquals(Date().dateToString("MM-dd-yyy"), dateFormat.text.toString())

        host.findViewById<LinearLayout>(R.id.settings_next_contact_support).performClick()
        // Contact support starts a chooser; the mail intent sits in its EXTRA_INTENT as a SENDTO
        // with a mailto address.
        val mail = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto", mail.action to mail.data!!.scheme)
        host.findViewById<LinearLayout>(R.id.settings_next_profile).performClick()
        assertEquals(CompanyProfile::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
