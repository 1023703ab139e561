/*
 * Edits one saved pay stub item in a screen: its description and rate, along with the field
 * labels, which are kept in settings and shared by all items. A caller passes the item and a
 * callback through start() in the companion object, and onCreate reads both from there. The rate
 * has two views: a formatted TextView for reading and an EditText for typing, and focus changes
 * swap between them. Done inserts or updates the item, delete and move change the stored row, and
 * each of these three paths runs the callback before closing.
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

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.setDecimalRegex
import au.com.aldafen.sharedliberaray.startEdit
import au.com.aldafen.sharedliberaray.toFormatString
import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency
import au.com.aldafen.sharedliberaray.tryDouble
import au.com.aldafen.sharedliberaray.SettingsModel

class ItemDetails : AppCompatActivity() {

    lateinit var title: EditText
    lateinit var value: EditText

    companion object {

        /**
         * Runs after the item is saved, deleted or moved, just before the screen closes. It is
         * static, so each call to start() replaces the previous callback.
         */
        lateinit var completion: () -> Unit

        /**
         * The screen edits this instance in place: move changes its type, and done changes its
         * description and rate before the database write. An id of 0 means the item has not been
         * stored yet.
         */
        lateinit var paystubItem: DataTypes.PayStubSavedItem

        /**
         * Both static fields must be set before startActivity, because onCreate reads them as soon
         * as the activity is created.
         */
        fun start(context: Context, initPaystubItem: DataTypes.PayStubSavedItem, initCompletion: () -> Unit) {
            completion = initCompletion
            paystubItem = initPaystubItem
            val intent = Intent(context, ItemDetails::class.java)
            context.startActivity(intent)
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::paystubItem.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no item to edit.
        if (!started()) { finish(); return }
        setContentView(R.layout.activity_item_details)

        val context = this

        title = findViewById(R.id.new_pay_item_description)

        supportActionBar?.hide()

        window.statusBarColor = ContextCompat.getColor(context, R.color.gray_background)

        val deleteButton = findViewById<Button>(R.id.ns_item_delete_Btn)
        deleteButton.setOnClickListener {
            // An item with id 0 has no row in the database, so delete simply closes the screen
            // without asking.
            if (paystubItem.id == 0) {
                finish()
            } else {
                Dialogs().showOptionsBtn(context, getString(R.string.alert_title),
                    getString(R.string.alert_remove), null) {
                    DatabaseHandler(context).deleteItem(paystubItem)
                    completion()
                    finish()
                }
            }
        }

        val moveButton = findViewById<Button>(R.id.ns_item_move_Btn)
        // Types 1 and 3 are offered a move to deductions. Every other type is offered a move to
        // earnings, and the button text is also used as the confirmation message.
        moveButton.text = when(paystubItem.type) {
            1 -> getString(R.string.move_to_deductions)
            3 -> getString(R.string.move_to_deductions)
            else -> getString(R.string.move_to_earnings)
        }
        moveButton.setOnClickListener {
            if (paystubItem.id == 0) {
                finish()
            } else {
                Dialogs().showOptionsBtn(context, getString(R.string.alert_title),
                    moveButton.text.toString(), null) {
                    // Type 1 becomes 2, 3 becomes 4 and 4 becomes 3. Any other type, including 2,
                    // becomes 1, so a type 2 item moves back to 1.
                    paystubItem.type = when(paystubItem.type) {
                        1 -> 2
                        3 -> 4
                        4 -> 3
                        else -> 1
                    }
                    DatabaseHandler(context).updateItem(paystubItem)
                    completion()
                    finish()
                }
            }
        }

        // A new item (id 0) has nothing stored to delete or move, so both buttons are hidden.
        deleteButton.visibility = if (paystubItem.id != 0) View.VISIBLE else View.GONE
        moveButton.visibility = if (paystubItem.id != 0) View.VISIBLE else View.GONE

        value    = findViewById(R.id.new_pay_item_rate)
        value.setDecimalRegex()
        val rateDisplay  = findViewById<TextView>(R.id.new_pay_item_rate_view)

        rateDisplay.setOnClickListener {
            rateDisplay.visibility = View.GONE
            value.visibility = View.VISIBLE
            value.requestFocus()
        }

        // When focus is lost, an empty field becomes zero and the display is reformatted from the
        // parsed number. When focus is gained, the field is prepared for typing.
        value.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->

            if (!focus) {
                if (value.text.isEmpty()) {
                    // The pattern is built from decimalPlacement, so a value of 2 gives "%.2f" and
                    // the text becomes "0.00".
                    value.setText(String.format("%." + SettingsModel(context).decimalPlacement + "f", 0.0))
                }
                try {
                    rateDisplay.text = value.text.toString().tryDouble().toFormatStringWithCurrency(context)
                    // The typed text is rewritten to the fixed number of places. With 2 places,
                    // "5" becomes "5.00" and the display shows it as currency.
                    value.setText(String.format("%." + SettingsModel(context).decimalPlacement + "f", value.text.toString().tryDouble()))
                    // For types 3 and 4, the currency text set just above is replaced with a
                    // percentage.
                    if (paystubItem.type == 3) {
                        rateDisplay.text = value.text.toString().tryDouble()
                            .toFormatString(context, "%")
                    } else if (paystubItem.type == 4) {
                        rateDisplay.text = value.text.toString().tryDouble()
                            .toFormatString(context, "%")
                    }
                } catch (e: NumberFormatException) {}
                // The views swap back even if parsing threw, and in that case the display keeps
                // its earlier text.
                rateDisplay.visibility = View.VISIBLE
                value.visibility = View.GONE
            } else {
                value.startEdit()
            }
        }

        title.setText(paystubItem.description)
        // Move on to the rate field on the keyboard's "next" action
        title.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                rateDisplay.visibility = View.GONE
                value.visibility = View.VISIBLE
                value.requestFocus()
                handled = true
            }
            handled
        }

        // Currency is shown first. For types 3 and 4 this text is replaced with a percentage
        // further down.
        rateDisplay.text = paystubItem.rate.toFormatStringWithCurrency(context)
        value.setText(String.format("%." + SettingsModel(context).decimalPlacement + "f", paystubItem.rate))

        val titleText = findViewById<EditText>(R.id.new_pay_item_description_title)
        titleText.setText(SettingsModel(context).itemTitle)
        // Every change is written to settings, so the label is shared by all items, not stored
        // with this one.
        titleText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                SettingsModel(context).itemTitle = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val ratetitleText = findViewById<EditText>(R.id.new_pay_item_rate_title)
        ratetitleText.setText(SettingsModel(context).itemRateTitle)
        // Percentage types show the shared percentage label instead of the rate label.
        if (paystubItem.type == 4 ||
            paystubItem.type == 3) {
            ratetitleText.setText(SettingsModel(context).percentageTitle)
            rateDisplay.text = paystubItem.rate.toFormatString(context, "%")
        }
        ratetitleText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Types 1 and 2 save the rate label, and types 3 and 4 save the percentage label.
                // Any other type saves nothing.
                when (paystubItem.type) {
                    1 -> {
                        SettingsModel(context).itemRateTitle = s.toString()
                    }
                    2 -> {
                        SettingsModel(context).itemRateTitle = s.toString()
                    }
                    3 -> {
                        SettingsModel(context).percentageTitle = s.toString()
                    }
                    4 -> {
                        SettingsModel(context).percentageTitle = s.toString()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val backBtn = findViewById<ImageButton>(R.id.new_pay_item_back_btn)
        // Back closes without saving the description or rate and without running the callback.
        // Label edits are already in settings.
        backBtn.setOnClickListener {
            finish()
        }

        val doneBtn = findViewById<Button>(R.id.new_pay_item_done_btn)
        doneBtn.setOnClickListener {

            // A blank description blocks saving, and the screen stays open with a warning.
            if (title.text.isEmpty()) {
                Dialogs().showAlertBtn(context, getString(R.string.alert_warning),
                    getString(R.string.alert_no_title))
                return@setOnClickListener
            }

            // An empty rate is saved as 0.0.
            if (value.text.isEmpty()) {
                value.setText("0.0")
            }

            paystubItem.description = title.text.toString()
            paystubItem.rate = value.text.toString().tryDouble()

            // A new item is inserted, and an existing one is updated in place.
            if (paystubItem.id == 0) {
                DatabaseHandler(context).addItem(paystubItem)
            } else {
                DatabaseHandler(context).updateItem(paystubItem)
            }

            completion()
            finish()
        }
    }
}
