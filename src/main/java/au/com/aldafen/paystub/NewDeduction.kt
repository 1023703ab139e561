/*
 * Lets the user edit one pay stub deduction, either a fixed amount or a percentage of a base
 * amount, and hands the edited item back through a callback. A caller goes through start(), which
 * parks the item, callback, type and year-to-date offset in companion fields before launching the
 * screen. onCreate reads those fields, so start() must run first or the screen closes at once.
 * update() keeps the value and YTD fields in step as the amount, percentage or mode changes, and
 * the YTD field's focus and text listeners turn a typed total back into an offset held in
 * ytdValue. The done button writes the fields into the same item object and calls the callback;
 * caption edits go straight to SettingsModel.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.setDecimalRegex
import au.com.aldafen.sharedliberaray.showKeyboard
import au.com.aldafen.sharedliberaray.startEdit
import au.com.aldafen.sharedliberaray.tryDouble

class NewDeduction : AppCompatActivity() {
    companion object {
        /**
         * Set by start() and invoked once by the done button; as a lateinit, reading it before any
         * start() call would throw.
         */
        private lateinit var completion: (DataTypes.PayStubItem) -> Unit;
        /**
         * Holds the same object as paystubItemPointer once onCreate runs; the done button changes
         * it in place before passing it to completion.
         */
        private lateinit var paystubItem: DataTypes.PayStubItem
        /**
         * Null until start() runs, and onCreate closes the screen while it is still null. Living
         * in the companion, it outlives the activity, so a recreated screen sees the same item.
         */
        private var paystubItemPointer: DataTypes.PayStubItem? = null
        // 2: fixed value, 4: percentage
        private var type = 2
        /**
         * Extra YTD amount on top of originalYTD and the current value. It starts as the offset
         * given to start(), is rewritten while the user types in the YTD field, and is stored as
         * tempYtdOffset on done.
         */
        var ytdValue = 0.0
        // The offset as start() was given it; typing in the YTD field changes ytdValue only.
        private var startOffset = 0.0

        /**
         * Fills every companion field onCreate depends on, so the screen must be opened through
         * here. The type is copied from the item, so the screen opens in the item's mode.
         */
        fun start(context: Context, initPaystubItem: DataTypes.PayStubItem, offset: Double = 0.0, initCompletion: (DataTypes.PayStubItem) -> Unit) {
            completion = initCompletion;
            paystubItemPointer = initPaystubItem
            type = initPaystubItem.type
            ytdValue = offset
            startOffset = offset
            context.startActivity(Intent(context, NewDeduction::class.java))
        }
    }

    lateinit var title: EditText
    lateinit var value: EditText
    lateinit var percentageOfEdit: EditText
    lateinit var percentageEdit: EditText
    lateinit var hours: EditText
    /**
     * The value field's key listener, removed in percentage mode so the computed amount can't be
     * typed over, and put back when the user returns to fixed mode.
     */
    var savedKeyListener: KeyListener? = null

    lateinit var ytd: EditText
    /**
     * Subtracted from the number typed into the YTD field to get ytdValue; set each time that
     * field gains focus.
     */
    private var correctionYTD: Double = 0.0
    private var originalYTD: Double = 0.0
    private var ytdFocus = false


    /**
     * In fixed mode only the YTD field is recomputed, as value + ytdValue + originalYTD: value 50,
     * ytdValue 300 and originalYTD 1000 show 1350.00 with two decimal places. In percentage mode
     * value becomes percentage × base / 100, such as 10 × 2000 / 100 = 200, and YTD adds ytdValue
     * and originalYTD to that. If parsing throws NumberFormatException the value field is reset to
     * 0.00. Writing value here in percentage mode does not loop back, since the value watcher only
     * calls update() in fixed mode.
     */
    private fun update() = if (type == 2) {
        try {
            value.text.toString().tryDouble().let { v ->
                ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", v + ytdValue + originalYTD))
            }
        } catch (e: NumberFormatException) {
            value.setText("0.00")
        }
    } else {
        try {
            ((percentageEdit.text.toString().tryDouble() * percentageOfEdit.text.toString()
                .tryDouble()) / 100.0).let {
                value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", it))
                ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", it + ytdValue + originalYTD))
            }
        } catch (e: NumberFormatException) {
            value.setText("0.00")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_deduction)

        // Without a pending item from start() there is nothing to edit, so the screen closes
        // before any view is wired up.
        if (paystubItemPointer == null) {
            this.finish()
            return
        }
        try {
            // The assignment keeps the reference, so every later change to paystubItem is a change
            // to the caller's object.
            paystubItem = paystubItemPointer!!
            title = findViewById(R.id.new_deduction_description)
            title.setText(paystubItem.description)
        } catch (e:RuntimeException) {
            this.finish()
        }

        supportActionBar?.hide()
        window.apply {
            statusBarColor = ContextCompat.getColor(this@NewDeduction, R.color.gray_background)
        }

        // originalYTD is the YTD with the offset passed to start() removed; update() adds the
        // current value and ytdValue back on top of it. The caller's item keeps its YTD until
        // done, and a recreated screen starts from the same value.
        originalYTD = paystubItem.ytd - startOffset

        // Each of these caption fields shows a text held in SettingsModel and writes every edit
        // back through it, one keystroke at a time.
        findViewById<EditText>(R.id.new_deduction_description_title).let {
            it.setText(SettingsModel(this).deductionTitle)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    SettingsModel(this@NewDeduction).deductionTitle = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        findViewById<EditText>(R.id.new_deduction_value_title).let {
            it.setText(SettingsModel(this).deductionValueTitle)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    SettingsModel(this@NewDeduction).deductionValueTitle = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        findViewById<EditText>(R.id.new_deduction_ytd_title).let {
            it.setText(SettingsModel(this).ytdTitle)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    SettingsModel(this@NewDeduction).ytdTitle = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        value = findViewById(R.id.new_deduction_value)
        value.setDecimalRegex()
        // On losing focus the field is rounded to the configured decimal places, so 12.5 becomes
        // 12.50 with two places, and an empty field becomes zero. Each setText here fires the
        // value watcher, which in fixed mode reruns update().
        value.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) value.startEdit()
            else {
                if (value.text.isEmpty()) value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
                try {
                    value.text.toString().tryDouble().let {
                        value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", it))
                    }
                } catch (e: NumberFormatException) { }
            }
        }
        // Set before the value watcher is attached, so it does not call update(); the explicit
        // update() further down does that.
        value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.value))
        findViewById<ImageButton>(R.id.new_deduction_back_btn).setOnClickListener {
            finish()
        }

        ytd = findViewById(R.id.new_deduction_ytd)
        ytd.setDecimalRegex()
        // This first YTD text is replaced by update() later in onCreate with value + ytdValue +
        // originalYTD.
        ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.ytd))
        value.hint = String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.00)
        ytd.hint = String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.00)

        // While true, the watcher below ignores changes to the YTD field. It is set false only
        // after the field gains focus and back to true on focus loss, so text written by code
        // outside that window never changes ytdValue.
        var stopYTDUpdate = true
        ytd.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (ytd.text.isNotEmpty() && !stopYTDUpdate) {
                    ytdValue = ytd.text.toString().tryDouble() - correctionYTD
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // On focus gain the field shows the total minus the current value. Example: originalYTD
        // 1000, value 50 and ytdValue 100 show 1150; focus turns the text into 1100 and
        // correctionYTD into 1000, and typing 1300 then gives ytdValue 300.
        ytd.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                stopYTDUpdate = true
                ytd.startEdit()
                if (ytdValue != 0.0) {
                    (ytd.text.toString().tryDouble() - value.text.toString().tryDouble()).let {
                        correctionYTD = it - ytdValue
                        ytd.setText("$it")
                    }
                } else {
                    // With no offset the field is cleared for fresh entry, and the typed number is
                    // again the YTD without the current value: with originalYTD 1000, typing 1200
                    // sets ytdValue to 200.
                    correctionYTD = originalYTD
                    ytd.setText("")
                    ytd.showKeyboard()
                }
                ytdFocus = hasFocus
                stopYTDUpdate = false
            } else {
                // Blocking the watcher first keeps the zero fill-in, update()'s recomputed total
                // and the final rounding from changing ytdValue. update() rewrites the field from
                // value, ytdValue and originalYTD, so the typed number is replaced by that sum.
                stopYTDUpdate = true
                if (ytd.text.isEmpty()) ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
                ytdFocus = hasFocus
                update()
                try { ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", ytd.text.toString().tryDouble())) }
                catch (e: NumberFormatException) { }
            }
        }
        // A missing description stops here with an alert and leaves the item untouched.
        findViewById<Button>(R.id.new_deduction_done_btn).setOnClickListener {
            if (title.text.isEmpty()) {
                Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_title))
                return@setOnClickListener
            }
            // An empty amount is saved as zero rather than being parsed as empty text.
            if (value.text.isEmpty()) value.setText("0.0")
            paystubItem.description = title.text.toString()
            paystubItem.type = type
            // Clearing focus runs the focus-loss handlers of fields that hold it, so the YTD text
            // is recomputed and the fields are rounded before they are read. Fixed mode stores the
            // amount as rate with hours 1.0; percentage mode stores the percentage in hours and
            // the base in rate.
            if (type == 2) {
                value.clearFocus()
                ytd.clearFocus()
                paystubItem.rate = value.text.toString().tryDouble()
                paystubItem.hours = 1.0
            } else {
                percentageOfEdit.clearFocus()
                percentageOfEdit.clearFocus()
                ytd.clearFocus()
                paystubItem.hours = percentageEdit.text.toString().tryDouble()
                paystubItem.rate = percentageOfEdit.text.toString().tryDouble()
            }

            paystubItem.value = value.text.toString().tryDouble()
            paystubItem.ytd = ytd.text.toString().tryDouble()

            // The stored YTD leaves out this deduction's value: with value 50 and a displayed 1350
            // it becomes 1300, which is originalYTD plus ytdValue. If a later start() is given
            // this tempYtdOffset of 300 as its offset, onCreate gets back originalYTD 1000.
            paystubItem.ytd = paystubItem.ytd - paystubItem.value
            paystubItem.tempYtdOffset = ytdValue

            // The callback receives the object start() was given, now changed in place.
            completion(paystubItem)
            finish()
        }

        // Currency symbols go either before or after the amount fields; currencyFront picks which
        // side, and the labels on the other side are hidden.
        findViewById<TextView>(R.id.deduction_currency_annotation).let {
            it.text = SettingsModel(this).currency
            findViewById<TextView>(R.id.ytd_currency_annotation).let {
                it.text = SettingsModel(this).currency
            }
            findViewById<TextView>(R.id.deduction_currency_annotation_right).let {
                it.text = SettingsModel(this).currency
            }
            findViewById<TextView>(R.id.ytd_currency_annotation_right).let {
                it.text = SettingsModel(this).currency
            }
            val front = SettingsModel(this).currencyFront
            it.visibility = if (front) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.ytd_currency_annotation).visibility = if (front) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.deduction_currency_annotation_right).visibility = if (front) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.ytd_currency_annotation_right).visibility = if (front) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.list_percentage_currency_annotation_right).let {
            it.text = SettingsModel(this).currency
        }
        findViewById<TextView>(R.id.list_percentage_currency_annotation).let {
            it.text = SettingsModel(this).currency
            it.visibility = if (!SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.list_percentage_currency_annotation_right).visibility = if (SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        }
        val percentageLayout = findViewById<LinearLayout>(R.id.new_deduction_percentage_layout)
        val percentageOfLayout = findViewById<LinearLayout>(R.id.new_deduction_percentage_of_layout)
        // The percentage and base inputs are shown only in percentage mode (type 4).
        percentageLayout.visibility = if (type != 4) View.GONE else View.VISIBLE
        percentageOfLayout.visibility = if (type != 4) View.GONE else View.VISIBLE
        val fixed = findViewById<Button>(R.id.new_deduction_type_fixed)
        val percentage = findViewById<Button>(R.id.new_deduction_type_percentage)

        val hoursTitleEdit = findViewById<EditText>(R.id.new_deduction_hours_title)
        hoursTitleEdit.setText(SettingsModel(this).percentageTitle)
        hoursTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                SettingsModel(this@NewDeduction).percentageTitle = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        val rateTitleEdit = findViewById<EditText>(R.id.new_deduction_rate_title)
        rateTitleEdit.setText(SettingsModel(this).percentageOfTitle)
        rateTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                SettingsModel(this@NewDeduction).percentageOfTitle = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        percentageEdit = findViewById(R.id.new_deduction_percentage_edit)
        percentageOfEdit = findViewById(R.id.new_deduction_percentage_of)
        percentageEdit.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.hours))
        percentageOfEdit.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.rate))

        // Opening on a percentage item highlights that tab and stops typing in the value field,
        // since update() computes that amount.
        if (paystubItem.type == 4) {
            fixed.background = getDrawable(R.color.transparent)
            percentage.background = getDrawable(R.drawable.border_bottom)
            savedKeyListener = value.keyListener
            value.keyListener = null
        }
        // Brings the value and YTD fields in line with the loaded item and offset before any user
        // input.
        update()

        // Switching to fixed restores typing in the value field. The mode is kept in the companion
        // type, which done copies into the item.
        fixed.setOnClickListener {
            if (value.keyListener == null) {
                value.keyListener = savedKeyListener
            }
            type = 2
            percentageLayout.visibility = if (type == 2) View.GONE else View.VISIBLE
            percentageOfLayout.visibility = if (type == 2) View.GONE else View.VISIBLE
            fixed.background = getDrawable(R.drawable.border_bottom)
            percentage.background = getDrawable(R.color.transparent)
            update()
        }
        // savedKeyListener is captured only while empty, so switching modes back and forth keeps
        // the original listener instead of overwriting it with null.
        percentage.setOnClickListener {
            if (savedKeyListener == null) {
                savedKeyListener = value.keyListener
            }
            value.keyListener = null
            type = 4
            percentageLayout.visibility = if (type == 2) View.GONE else View.VISIBLE
            percentageOfLayout.visibility = if (type == 2) View.GONE else View.VISIBLE
            fixed.background = getDrawable(R.color.transparent)
            percentage.background = getDrawable(R.drawable.border_bottom)
            update()
        }

        // Only non-empty text in fixed mode reruns update(); clearing the field leaves the YTD as
        // it was until another change.
        value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (type == 2 && p0.toString().isNotEmpty()) update()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // Percentage and base edits always rerun update(), which rewrites both value and YTD.
        percentageEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) { update() }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        percentageOfEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) { update() }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        percentageEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) percentageEdit.startEdit()
        }
        percentageOfEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) percentageOfEdit.startEdit()
        }

        // Next from the description goes to the first input of the current mode; the chains below
        // all end on the YTD field.
        title.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (type == 4) percentageEdit.requestFocus()
                else value.requestFocus()
                true
            } else false
        }
        percentageEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                percentageOfEdit.requestFocus()
                true
            } else false
        }
        percentageOfEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                ytd.requestFocus()
                true
            } else false
        }
        value.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                ytd.requestFocus()
                true
            } else false
        }
    }
}
