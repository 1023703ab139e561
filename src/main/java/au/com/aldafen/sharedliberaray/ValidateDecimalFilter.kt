package au.com.aldafen.sharedliberaray

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class ValidateDecimalFilter(
    private val maxDigitBefore: Int,
    private val maxDigitAfter: Int
) : InputFilter {

    // Rejects the edit when the resulting text is not a decimal within the digit limits
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        // Builds the text as it would be after the edit, so pastes and mid-text deletions are
        // checked whole.
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        val text = builder.toString()

        val patten =
            Pattern.compile("^[0-9]{1,${maxDigitBefore}}(\\.[0-9]{0,${maxDigitAfter}})?$")
        val matcher = patten.matcher(text)

        // Empty text fails too, so the last digit cannot be deleted.
        if (!matcher.matches()) {
            return ""
        }
        return null
    }
}
