/*
 * Runs a screen that edits one earning line of a pay stub and hands the edited item back to the
 * caller. The caller uses start(), which puts the item, a callback and a year-to-date offset into
 * companion state before the activity is launched; onCreate reads that state and stops at once if
 * it is missing. Typing in hours or rate calls update(), which recomputes the read-only value
 * field and the year-to-date field from rate, hours, previousYTD and ytdValue. The year-to-date
 * field's focus handlers and watcher turn what the user types back into ytdValue. The done button
 * writes the fields into the same item object and passes it to the completion callback.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import au.com.aldafen.sharedliberaray.DataTypes.PayStubItem
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.clearEdit
import au.com.aldafen.sharedliberaray.setDecimalRegex
import au.com.aldafen.sharedliberaray.showKeyboard
import au.com.aldafen.sharedliberaray.startEdit
import au.com.aldafen.sharedliberaray.tryDouble

class NewPayEarning : AppCompatActivity() {
    // source and completion
    companion object {
        /**
         * Called only from the done button, once per press that passes the title check; the back
         * button finishes without calling it.
         */
        private lateinit var completion: (PayStubItem) -> Unit
        /**
         * The caller's own object: the done button changes its fields in place before passing it
         * to completion.
         */
        private lateinit var paystubItem: PayStubItem
        /**
         * The part of the year-to-date that this screen adds on top of previousYTD; it starts as
         * the offset from start() and is replaced whenever the user types in the ytd field.
         */
        private var ytdValue = 0.0
        // The offset as start() was given it; typing in the ytd field changes ytdValue only.
        private var startOffset = 0.0

        /**
         * Stores everything before startActivity so that onCreate can read it. Because these
         * fields live in the companion, a second call replaces the item and callback for any
         * screen that is already open.
         */
        fun start(
            context: Context,
            initPaystubItem: PayStubItem,
            offset: Double = 0.0,
            initCompletion: (PayStubItem) -> Unit
        ) {
            // set values
            completion = initCompletion
            paystubItem = initPaystubItem
            // create intent and launch
            val intent = Intent(context, NewPayEarning::class.java)
            ytdValue = offset
            startOffset = offset
            // launch
            context.startActivity(intent)
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::paystubItem.isInitialized
    }

    // pay type: fixed (hours x rate) or percentage
    private var fixed = true
    // variables for value
    lateinit var hours: EditText
    lateinit var rate: EditText
    lateinit var value: EditText
    lateinit var ytd: EditText
    // storage
    private var previousYTD = 0.0
    // variables for ytd correction
    private var correctionYTD = 0.0
    // ui variables
    private var ytdHasFocus = false
    // functions
    private fun update() {
        // Every keystroke in hours or rate ends here, and so does each focus change of the ytd
        // field, the done button and the pay type buttons.
        try {
            val newRate = rate.text.toString().tryDouble()
            // In percentage mode the hours field holds a percent of the rate: hours 10 and rate
            // 2000 give 10 / 100 * 2000 = 200.
            val newHours = if (fixed) hours.text.toString().tryDouble() else {
                hours.text.toString().tryDouble() / 100
            }
            val value = newRate * newHours

            // The local val named value hides the field, so the EditText has to be reached through
            // this.
            this.value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", value))
            // Shown year-to-date = this item's value + ytdValue + previousYTD; with value 150,
            // ytdValue 200 and previousYTD 800 it shows 1150.
            ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f",
                value + ytdValue + previousYTD))

        } catch (e: NumberFormatException) {
            // Here value is the EditText field again, since the local val only exists inside the
            // try block.
            value.setText("0.00")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no item to edit.
        if (!started()) { finish(); return }
        setContentView(R.layout.activity_new_pay_earning)

        // initialise ui
        val descriptionEdit = findViewById<EditText>(R.id.new_item_description)
        // hide top bar
        supportActionBar?.hide()
        // set status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        // fill information
        descriptionEdit.setText(paystubItem.description)
        // check item type
        if (paystubItem.type == 3) { fixed = false }
        // The ytd without the offset passed to start(). The caller's item keeps its ytd until done,
        // and a recreated screen starts from the same value. On done the stored ytd becomes
        // previousYTD + ytdValue, so reopening with the same offset gives back the same previousYTD.
        previousYTD = paystubItem.ytd - startOffset

        // text updates for default strings
        val descriptionTitleEdit = findViewById<EditText>(R.id.new_item_description_title)
        descriptionTitleEdit.setText(SettingsModel(this).earningTitle)
        // Each title field writes every change straight into SettingsModel, so an edited title is
        // kept for later screens.
        descriptionTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                SettingsModel(this@NewPayEarning).earningTitle = editable.toString()
            }})
        val hoursTitleEdit = findViewById<EditText>(R.id.new_item_hours_title)
        hoursTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The key it writes depends on the current mode, which is why the pay type buttons
                // set fixed before they set this field's text.
                if (fixed) {
                    SettingsModel(this@NewPayEarning).hoursTitle = editable.toString()
                } else {
                    SettingsModel(this@NewPayEarning).percentageTitle = editable.toString()
                }
            }})
        val rateTitleEdit = findViewById<EditText>(R.id.new_item_rate_title)
        rateTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (fixed) {
                    SettingsModel(this@NewPayEarning).rateTitle = editable.toString()
                } else {
                    SettingsModel(this@NewPayEarning).percentageOfTitle = editable.toString()
                }
            }})
        val valueTitleEdit = findViewById<EditText>(R.id.new_item_value_title)
        valueTitleEdit.setText(SettingsModel(this).valueTitle)
        valueTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                SettingsModel(this@NewPayEarning).valueTitle = editable.toString()
            }})
        val ytdTitleEdit = findViewById<EditText>(R.id.new_item_ytd_title)
        ytdTitleEdit.setText(SettingsModel(this).ytdTitle)
        ytdTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                SettingsModel(this@NewPayEarning).ytdTitle = editable.toString()
            }})

        // finish inflating
        hours = findViewById(R.id.new_item_hours)
        hours.setDecimalRegex()
        // Starting numbers come from the item; the update() call near the end of onCreate replaces
        // value and ytd with recomputed numbers.
        hours.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.hours))
        rate = findViewById(R.id.new_item_rate)
        rate.setDecimalRegex()
        rate.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.rate))
        value = findViewById(R.id.new_item_value)
        value.setDecimalRegex()
        // With no key listener the value field cannot be typed into; it only shows what update()
        // writes.
        value.keyListener = null
        value.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", paystubItem.value))
        ytd = findViewById(R.id.new_item_ytd)
        ytd.setDecimalRegex()
        // This raw text does not last, because update() rewrites the ytd field before onCreate
        // returns.
        ytd.setText(paystubItem.ytd.toString())

        // add hints for defaults if blank
        hours.setHint(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
        rate.setHint(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
        ytd.setHint(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))

        // listen for focus changes
        hours.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hours.clearEdit() else {
                // When the field loses focus, empty text becomes zero and a parseable number is
                // reformatted to the set decimal places; text that does not parse is left as
                // typed.
                if (hours.text.length == 0) hours.setText(
                    String.format(
                        "%." + SettingsModel(this).decimalPlacement + "f",
                        0.0
                    )
                )
                try {
                    hours.setText(
                        String.format(
                            "%." + SettingsModel(this).decimalPlacement + "f",
                            hours.text.toString().toDouble()
                        )
                    )
                } catch (e: NumberFormatException) { }
            }
        }
        // The watcher also fires for text set by code, so the focus-loss reformatting and the pay
        // type buttons run update() too.
        hours.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                update() } })
        rate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) rate.startEdit() else {
                if (rate.text.length == 0) rate.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
                try {
                    rate.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", rate.text.toString().toDouble()))
                } catch (e: NumberFormatException) { }
            }
        }
        rate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { update() } })
        descriptionEdit.setOnEditorActionListener { _, actionId, _ ->
            // move to the next field when next is pressed
            if (actionId == EditorInfo.IME_ACTION_NEXT) { hours.requestFocus(); return@setOnEditorActionListener true
            } else { return@setOnEditorActionListener false } }
        hours.setOnEditorActionListener { _, actionId, _ ->
            // move to the next field when next is pressed
            if (actionId == EditorInfo.IME_ACTION_NEXT) { rate.requestFocus(); return@setOnEditorActionListener true
            } else { return@setOnEditorActionListener false } }
        rate.setOnEditorActionListener { _, actionId, _ ->
            // move to the next field when next is pressed
            if (actionId == EditorInfo.IME_ACTION_NEXT) { ytd.requestFocus(); return@setOnEditorActionListener true
            } else { return@setOnEditorActionListener false } }

        // value correcting
        var stopYTDUpdate = true
        ytd.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Turns the typed number back into ytdValue by taking away the correction set on
                // focus; an empty field is skipped, so clearing it keeps the last ytdValue.
                if (ytd.text.isNotEmpty() && !stopYTDUpdate) {
                    ytdValue = ytd.text.toString().tryDouble() - correctionYTD }
            }
        })
        ytd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                stopYTDUpdate = true
                ytd.startEdit()
                if (ytdValue != 0.0) {
                    // enter the value of the ytd fields not the offset value
                    val tempYTD = ytd.text.toString().tryDouble() - value.text.toString().tryDouble()
                    // When the shown text matches update(), this works out to previousYTD: 1000 -
                    // 200 = 800. Typing 1100 then gives ytdValue 300, and leaving shows 150 + 300
                    // + 800 = 1250.
                    correctionYTD = tempYTD - ytdValue
                    ytd.setText(tempYTD.toString())
                } else {
                    // With no offset the field starts empty, and the typed number is again the
                    // year-to-date without this item's value. With previousYTD 800 and value 150,
                    // typing 1000 gives ytdValue 200 and shows 1150 on leaving.
                    correctionYTD = previousYTD
                    ytd.setText("")
                    ytd.showKeyboard()
                }
                ytdHasFocus = hasFocus
                // Switched on only after this handler's own setText, so the text it prepares is
                // not read as user input.
                stopYTDUpdate = false
            } else {
                // Switched off first so that the zero fill and the text written by update() below
                // do not change ytdValue.
                stopYTDUpdate = true
                if (ytd.text.isEmpty()) ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
                ytdHasFocus = hasFocus
                // Rebuilds the shown year-to-date from ytdValue, so the field ends up showing the
                // total including this item's value, not the number that was typed.
                update()
                try {
                    ytd.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", ytd.text.toString().toDouble()))
                } catch (e: NumberFormatException) { }
            }
        }
        // on press back button
        val backButton = findViewById<ImageButton>(R.id.new_item_back_btn)
        backButton.setOnClickListener {
            finish()
        }
        // on press done button
        val doneButton = findViewById<Button>(R.id.new_item_done_btn)
        doneButton.setOnClickListener {
            // Stops here with an alert when there is no description, and the item is left
            // unchanged.
            if (descriptionEdit.text.isEmpty()) { // a title is required
                Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_title)); return@setOnClickListener }
            // Clearing focus runs each field's focus-loss handler, which fills or reformats it;
            // for ytd this also stops further ytdValue changes and calls update().
            rate.clearFocus(); hours.clearFocus(); value.clearFocus(); ytd.clearFocus()
            if (rate.text.isEmpty()) { rate.setText("0.0") }
            if (hours.text.isEmpty()) { hours.setText("0.0") }
            if (value.text.isEmpty()) { value.setText("0.0") }
            if (ytd.text.isEmpty()) { ytd.setText("0.0") }
            // update view
            ytdHasFocus = false
            // Recomputes value and ytd from the final hours and rate, so the numbers written back
            // agree with each other.
            update()

            // write back to the item
            paystubItem.tempYtdOffset = ytdValue
            paystubItem.description = descriptionEdit.text.toString()
            paystubItem.hours = hours.text.toString().tryDouble()
            paystubItem.rate = rate.text.toString().tryDouble()
            paystubItem.value = value.text.toString().tryDouble()
            paystubItem.ytd = ytd.text.toString().tryDouble()
            // The stored ytd leaves out this item's value: shown 1150 minus value 150 stores 1000,
            // which is previousYTD + ytdValue.
            paystubItem.ytd -= paystubItem.value
            // The same codes that onCreate checks: 3 for percentage and 1 for fixed.
            paystubItem.type = if (fixed) 1 else 3
            // The callback runs before finish(), with the item already changed.
            completion(paystubItem)
            // finish activity
            finish()
        }
        //  add currency text..
        val textRate = findViewById<TextView>(R.id.list_rate_currency_annotation)
        textRate.text = SettingsModel(this).currency
        val textValue = findViewById<TextView>(R.id.list_currency_annotation)
        textValue.text = SettingsModel(this).currency
        val textYTD = findViewById<TextView>(R.id.ytd_currency_annotation)
        textYTD.text = SettingsModel(this).currency
        val textRateR = findViewById<TextView>(R.id.list_rate_currency_annotation_right)
        textRateR.text = SettingsModel(this).currency
        val textValueR = findViewById<TextView>(R.id.list_currency_annotation_right)
        textValueR.text = SettingsModel(this).currency
        val textYTDR = findViewById<TextView>(R.id.ytd_currency_annotation_right)
        textYTDR.text = SettingsModel(this).currency

        // show the currency on the configured side
        textRate.visibility = if (!SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        textValue.visibility = if (!SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        textYTD.visibility = if (!SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        textRateR.visibility = if (SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        textValueR.visibility = if (SettingsModel(this).currencyFront) View.GONE else View.VISIBLE
        textYTDR.visibility = if (SettingsModel(this).currencyFront) View.GONE else View.VISIBLE

        // listen for buttons
        val payTypeFixed = findViewById<Button>(R.id.new_earning_type_fixed)
        val payTypePercent = findViewById<Button>(R.id.new_earning_type_percentage)
        val percentageLabel = findViewById<TextView>(R.id.list_percentage_annotation)
        // set up the selected pay type
        if (paystubItem.type == 3) {
            fixed = false
            // Setting the title text here fires its watcher, which writes the same text back to
            // the key for the current mode, because fixed is already false.
            hoursTitleEdit.setText(SettingsModel(this).percentageTitle)
            rateTitleEdit.setText(SettingsModel(this).percentageOfTitle)
            payTypeFixed.background = getDrawable(R.color.transparent)
            payTypePercent.background = getDrawable(R.drawable.border_bottom)
            // show percentage label
            percentageLabel.visibility = View.VISIBLE
        } else {
            hoursTitleEdit.setText(SettingsModel(this).hoursTitle)
            rateTitleEdit.setText(SettingsModel(this).rateTitle)
        }
        update()
        payTypeFixed.setOnClickListener {
            // fixed is set before the titles, so their watchers store the text under the
            // fixed-mode keys.
            fixed = true
            hoursTitleEdit.setText(SettingsModel(this).hoursTitle)
            rateTitleEdit.setText(SettingsModel(this).rateTitle)
            payTypeFixed.background = getDrawable(R.drawable.border_bottom)
            payTypePercent.background = getDrawable(R.color.transparent)
            percentageLabel.visibility = View.GONE
            // clear
            hours.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
            update()
        }
        payTypePercent.setOnClickListener {
            // As with the fixed button, the mode is set before the titles change, so the text is
            // stored under the percentage keys; hours is then reset to zero.
            fixed = false
            hoursTitleEdit.setText(SettingsModel(this).percentageTitle)
            rateTitleEdit.setText(SettingsModel(this).percentageOfTitle)
            payTypeFixed.background = getDrawable(R.color.transparent)
            payTypePercent.background = getDrawable(R.drawable.border_bottom)
            percentageLabel.visibility = View.VISIBLE
            // clear
            hours.setText(String.format("%." + SettingsModel(this).decimalPlacement + "f", 0.0))
            update()
        }
    }
}
