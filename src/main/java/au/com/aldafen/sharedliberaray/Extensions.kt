/*
 * Helpers for rounding doubles, for parsing strings with a default of false, 0 or 0.0 on failure,
 * and for limiting an EditText to a decimal number. setDecimalRegex and setMaxLength each replace
 * the whole filter array, so calling one removes a filter set by the other.
 */
package au.com.aldafen.sharedliberaray

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

// Double
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    // For 2.346 with 2 decimals the multiplier is 100, round(234.6) gives 235, and dividing gives
    // 2.35; kotlin.math.round sends exact halves to the even neighbour.
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}


// String
fun String.tryBoolean(): Boolean {
    var value = false
    try {
        value = this.toBoolean()
    } catch (e: NumberFormatException) {
    }
    return value
}

fun String.tryInt(): Int {
    var value = 0
    try {
        value = this.toInt()
    } catch (e: NumberFormatException) {
    }
    return value
}

fun String.tryDouble(): Double {
    var value = 0.0
    try {
        // A decimal comma, as typed or as String.format writes it in some locales, reads as a
        // point.
        value = this.replace(",", ".").toDouble()
    } catch (e: NumberFormatException) {
    }
    return value
}


class ValidateDecimalFilter(integerDigitsCount: Int, decimalDigitsCount: Int) :
    InputFilter {

    private val numberRegex: Regex

    init {
        // With 7 and 2 the pattern is [0-9]{1,7}([.][0-9]{0,2})?, so "1234567.8" and "12." match,
        // while "12345678" and ".5" do not.
        val integerPart = if (integerDigitsCount > 0) ("[0-9]{1,$integerDigitsCount}") else "[0-9]{0,0}"
        val decimalPart = if (decimalDigitsCount > 0) ("[0-9]{0,$decimalDigitsCount}") else "[0-9]{0,0}"

        numberRegex = ("$integerPart([.]$decimalPart)?").toRegex()
    }

    override fun filter(
        source: CharSequence,
        sourceStart: Int,
        sourceEnd: Int,
        destination: Spanned,
        destinationStart: Int,
        destinationEnd: Int
    ): CharSequence? {
        // Builds the text as it would read after the edit: returning "" inserts nothing, and null
        // keeps the edit as typed.
        val newValue = ("${destination.replaceRange(destinationStart, destinationEnd, source)}").replace(",", ".")
        return if (!newValue.matches(numberRegex)) "" else null
    }
}


// EditText
fun EditText.setDecimalRegex() {
    filters = arrayOf<InputFilter>(ValidateDecimalFilter(7, 2))
}


fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
}
