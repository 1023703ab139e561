/*
 * A screen for editing a titled amount. A caller goes through start, which stores the title, value
 * and callback in companion fields and then launches the activity, and onCreate fills the views
 * from those fields. The amount shows as formatted text until it is tapped, which swaps in an
 * editable field; losing focus swaps back and reformats. The keyboard's Done action or the done
 * button hands the title and the parsed amount to the callback and closes the screen, while the
 * back button closes it without calling the callback.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

class EditFigureActivity : AppCompatActivity() {

    /**
     * These fields belong to the class and not to one screen, so each start call overwrites what
     * the previous caller stored, and onCreate reads whatever was stored last.
     */
    companion object {
        var titleStr: String = ""
        var value: Double = 0.0
        // Does nothing in a process that the system started again, where start() has not run.
        var completion: (String, Double) -> Unit = { _, _ -> }

        /**
         * Must run before the activity is created; otherwise completion does nothing.
         */
        fun start(context: Context, initTitle: String, initValue: Double, initCompletion: (String, Double) -> Unit) {
            titleStr = initTitle
            value = initValue
            completion = initCompletion

            val intent = Intent(context, EditFigureActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_figure)
        supportActionBar?.hide()
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_background))

        val title = findViewById<EditText>(R.id.edit_figure_value_title)
        // The length filter is installed before setText, so a stored title longer than 25
        // characters is cut to 25 when it is shown.
        title.setMaxLength(25)
        title.setText(titleStr)

        val valueView = findViewById<TextView>(R.id.edit_figure_value_view)
        valueView.text = value.toFormatStringWithCurrency(this)

        val valueEdit = findViewById<EditText>(R.id.edit_figure_value)
        // setText also passes through this filter, so the value is written with the 2 decimals it
        // takes and never in exponent form; over 7 integer digits still leave the field empty.
        valueEdit.setDecimalRegex()
        // In a locale with a decimal comma, 1234.5 becomes "1234,50"; the filter checks it as
        // "1234.50" and keeps the comma, which tryDouble later reads as a point.
        valueEdit.setText(String.format("%.2f", value))

        valueView.setOnClickListener {
            valueView.visibility = View.GONE
            valueEdit.visibility = View.VISIBLE
            valueEdit.requestFocus()
        }

        valueEdit.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                valueEdit.startEdit()
            } else {
                valueView.visibility = View.VISIBLE
                valueEdit.visibility = View.GONE
                try {
                    valueView.text = valueEdit.text.toString().toDouble().toFormatStringWithCurrency(this)
                } catch(e: NumberFormatException) {
                }
            }
        }

        valueEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                valueEdit.hideKeyboard()
                valueEdit.clearFocus()
                // Empty text reaches the callback as 0.0, because tryDouble falls back to that;
                // returning true marks the action as handled.
                completion(title.text.toString(), valueEdit.text.toString().tryDouble())
                finish()
                true
            } else {
                false
            }
        }

        // Leaving this way never calls completion, so the caller's value stays as it was.
        findViewById<ImageButton>(R.id.edit_figure_back_btn).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.edit_figure_done_btn).setOnClickListener {
            // Saves the same way as the keyboard's Done action, but without hiding the keyboard or
            // clearing focus first.
            completion(title.text.toString(), valueEdit.text.toString().tryDouble())
            finish()
        }
    }
}
