/*
 * Lets the user edit one pair of pay stub figures, an amount and its year-to-date total, plus
 * their label, with type choosing gross pay, deductions or net pay. A caller passes the type, the
 * pay stub and a callback through start(), which keeps them in companion fields before launching
 * the screen. onCreate reads those fields, so start() must have run first. Each figure shows as
 * formatted text that swaps to an edit box when tapped and back again when the box loses focus.
 * Done writes the figures into the shared pay stub and the label into settings, then runs the
 * callback and closes.
 */
package au.com.aldafen.paystub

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

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.startEdit
import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency

class EditPay : AppCompatActivity() {
    companion object {
        /**
         * Run only after Done has stored figures that parsed, just before the screen closes.
         */
        lateinit var completion : ()->Unit
        /**
         * Edited in place: Done assigns its fields directly, so the caller's own reference sees
         * the new values.
         */
        lateinit var paystub: DataTypes.PayStub
        // 1 = gross pay, 2 = deductions, 3 = net pay
        var type : Int = 1

        /**
         * The fields are set before startActivity so onCreate reads these values. A second call
         * while a screen is open replaces them for that screen too.
         */
        fun start(context: Context, initType : Int, initPaystub: DataTypes.PayStub, initCompletion : ()->Unit){
            type = initType
            paystub = initPaystub
            completion = initCompletion
            val intent = Intent(context, EditPay::class.java)
            context.startActivity(intent)
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::paystub.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no pay stub to edit.
        if (!started()) { finish(); return }

        setContentView(R.layout.activity_edit_pay)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this,R.color.gray_background)

        val title = findViewById<EditText>(R.id.edit_ytd_value_title)
        findViewById<EditText>(R.id.edit_ytd_ytd_title).setText(SettingsModel(this).ytdTitle)
        // Net pay has no title on the pay stub, so its label comes from settings. Any other type
        // number leaves the label empty.
        title.setText(when(type){
                1 -> paystub.grossPayTitle
                2 -> paystub.totalDeductionTitle
                3 -> SettingsModel(this).netPay
                else -> ""
            })

        val value = findViewById<TextView>(R.id.edit_ytd_value_view)
            value.text =  when(type){
                1 -> paystub.totalEarnings.toFormatStringWithCurrency(this)
                2 -> paystub.totalDeductions.toFormatStringWithCurrency(this)
                3 -> paystub.value.toFormatStringWithCurrency(this)
                else -> ""
            }

        val ytd = findViewById<TextView>(R.id.edit_ytd_ytd_view)
            ytd.text = when(type){
                1 -> paystub.earningYTD.toFormatStringWithCurrency(this)
                2 -> paystub.deductionYTD.toFormatStringWithCurrency(this)
                3 -> paystub.totalYTD.toFormatStringWithCurrency(this)
                else -> ""
            }


        // The edit box holds the plain number, not the currency text, so Done can parse it back.
        // An unknown type starts at 0.0, which still parses.
        val valueEdit = findViewById<EditText>(R.id.edit_ytd_value)
            valueEdit.setText(when(type){
                1 -> paystub.totalEarnings.toString()
                2 -> paystub.totalDeductions.toString()
                3 -> paystub.value.toString()
                else -> "0.0"
            })


        val ytdEdit = findViewById<EditText>(R.id.edit_ytd_ytd)
            ytdEdit.setText(when(type){
                1 -> paystub.earningYTD.toString()
                2 -> paystub.deductionYTD.toString()
                3 -> paystub.totalYTD.toString()
                else -> "0.0"
            })


        // Tapping the formatted amount hides it and focuses the edit box, which fires the focus
        // listener below.
        value.setOnClickListener{
            value.visibility = View.GONE
            valueEdit.visibility = View.VISIBLE
            valueEdit.requestFocus()
        }


        valueEdit.setOnFocusChangeListener { view, b ->
            if(b){
                valueEdit.startEdit()
            }else{
                value.visibility = View.VISIBLE
                valueEdit.visibility = View.GONE
                try{
                    value.text = valueEdit.text.toString().toDouble().toFormatStringWithCurrency(this)
                }catch(e: NumberFormatException){}
            }
        }

        // The keyboard's Next action moves editing to the year-to-date figure. Returning true
        // marks the action as handled.
        valueEdit.setOnEditorActionListener { textView, action, keyEvent ->
            if(action == EditorInfo.IME_ACTION_NEXT){
                    ytd.visibility = View.GONE
                    ytdEdit.visibility = View.VISIBLE
                    ytdEdit.requestFocus()
                true
            }else{
                false
            }
        }

        ytd.setOnClickListener{
            ytd.visibility = View.GONE
            ytdEdit.visibility = View.VISIBLE
            ytdEdit.requestFocus()
        }

        // Works like the amount box: a bad entry leaves the previous formatted year-to-date text
        // on show.
        ytdEdit.setOnFocusChangeListener { view, b ->
            if(b){
                ytdEdit.startEdit()
            }else{
                ytd.visibility = View.VISIBLE
                ytdEdit.visibility = View.GONE
                try {
                    ytd.text =
                        ytdEdit.text.toString().toDouble().toFormatStringWithCurrency(this)
                }catch(e: NumberFormatException){}
            }
        }



        // Closes without changing the pay stub or settings and without running the callback.
        findViewById<ImageButton>(R.id.edit_ytd_back_btn).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.edit_ytd_done_btn).setOnClickListener{
            // Both figures are read before any is stored, so one that is not a number changes
            // nothing: a warning shows and the screen stays open.
            try {
                valueEdit.text.toString().toDouble(); ytdEdit.text.toString().toDouble()
                when (type) {
                    1 -> {
                        // These parses cannot fail, since the same text passed the check above.
                        paystub.totalEarnings = valueEdit.text.toString().toDouble()
                        paystub.earningYTD = ytdEdit.text.toString().toDouble()
                        paystub.grossPayTitle = title.text.toString()
                        SettingsModel(this).grossPaytitle = title.text.toString()
                    }
                    2 -> {
                        paystub.totalDeductions = valueEdit.text.toString().toDouble()
                        paystub.deductionYTD = ytdEdit.text.toString().toDouble()
                        paystub.totalDeductionTitle = title.text.toString()
                        SettingsModel(this).totalDeductionTitle = title.text.toString()
                    }
                    3 -> {
                        paystub.value = valueEdit.text.toString().toDouble()
                        paystub.totalYTD = ytdEdit.text.toString().toDouble()
                        // Net pay's label goes only to settings, the place onCreate read it from.
                        SettingsModel(this).netPay = title.text.toString()
                    }
                }
            }catch(e: NumberFormatException){
                // The screen stays open and nothing has been stored, so the user can correct the
                // entry.
                Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_number))
                return@setOnClickListener
            }
            // Reached only when both figures parsed.
            completion()
            finish()
        }

    }
}
