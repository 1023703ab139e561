@file:JvmName("HelperKt")

package au.com.aldafen.sharedliberaray

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.pow

/*

name: dateToString
definition: date as parameter; returns string with defined format
purpose: converting date to string
 */
fun Date.dateToString(format : String) : String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    return sdf.format(this)

}

/*

name: stringToDate
definition: string and date format as parameter; returns date
purpose: converting string to date
 */

fun String.stringToDate(format : String) : Date {

    val sdf = SimpleDateFormat(format)
    return try {
        sdf.parse(this)
    } catch (e: ParseException) {
        return Calendar.getInstance().time
    }
}

fun Double.toFormatString(context: Context, str: String = ""): String {
    // Worked example with 2 decimal places and 1234567.5: 123456750 minus 1234567 × 100 gives
    // cents 50, and the groups are 1, 234 and 567, giving "1,234,567.50". The value is rounded
    // to the set places, and a negative value prints its sign in front.
    if (this < 0) return "-" + (-this).toFormatString(context, str)
    val minorUnits = Math.round(10.0.pow(SettingsModel(context).decimalPlacement) * this)
    val dollar = (minorUnits / 10.0.pow(SettingsModel(context).decimalPlacement).toLong())
    val cents = minorUnits - (dollar * 10.0.pow(SettingsModel(context).decimalPlacement)
        .toLong()) // this will give 50 for 0.50
    val thousand = (dollar / 1000) // temp count of 1000
    val hundredGroup = (dollar - (thousand * 1000)).toString() // get the left over
    val million = (dollar / 1000000) // temp count of 1000000
    val thousandGroup = (thousand - (million * 1000)).toString() // get the left over number
    val millionGroup = (million).toString()
    // The fraction is padded to the set width, so 5 cents with 2 places prints "05".
    val end = if (SettingsModel(context).decimalPlacement == 0) "" else SettingsModel(context).decimalSymbol + cents.toString().padStart(SettingsModel(context).decimalPlacement, '0')
    // Only three groups are built; from a thousand million upward the leading group simply holds
    // more digits. Values below 1 print "0" as the whole part.
    return when {
        (dollar >= 1000000) -> millionGroup + SettingsModel(context).thousandSymbol + thousandGroup.padStart(3, '0') + SettingsModel(context).thousandSymbol + hundredGroup.padStart(3, '0') + end + str
        (dollar >= 1000) -> thousandGroup + SettingsModel(context).thousandSymbol + hundredGroup.padStart(3, '0') + end + str
        (dollar >= 1) -> hundredGroup + end + str
        else -> "0" + end + str
    }
}

fun Double.toFormatStringWithCurrency(context: Context): String {
    var front = ""
    var end = ""
    // A space separates the currency from the amount on whichever side it appears.
    if (SettingsModel(context).currencyFront)
        front = "${SettingsModel(context).currency} "
    else
        end = " ${SettingsModel(context).currency}"
    return front+toFormatString(context) + end

}

fun EditText.clearEdit() {
    setText("")
    showKeyboard()
}

/**
 * Clears a zero or non-numeric value so the user types a fresh number instead of editing "0".
 */
fun EditText.startEdit() {
    try {
        if (text.toString().toDouble() == 0.0){
            setText("")
        }
    } catch (e: NumberFormatException) {
        setText("")
    }
    showKeyboard()
}


fun View.showKeyboard() {
    // The view takes focus first, since the input method only opens for the focused view.
    requestFocus()
    getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE
    ).let { it as InputMethodManager }.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}


fun View.hideKeyboard() {
    context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ).let { it as InputMethodManager }.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The view must already be laid out; a zero width or height makes createBitmap throw.
 */
fun View.snapShot(): Bitmap {
    val bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    // With no background the bitmap is filled white, so unpainted areas are not left transparent.
    this.background?.draw(canvas)?:canvas.drawColor(Color.WHITE)
    this.draw(canvas)
    return bmp
}
