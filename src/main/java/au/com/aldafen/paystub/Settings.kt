/*
 * Shows the app's settings screen and keeps each control in step with a stored setting.
 * onViewCreated inflates nothing itself but wires every control: it reads the current value from a
 * fresh SettingsModel, and each listener writes back through another fresh SettingsModel and then
 * redraws its label. Buttons cycle through fixed choices, while the text fields store on every
 * edit and substitute a default when emptied. Other rows open the company profile and template
 * screens or an email chooser. newInstance packs two strings into the arguments that onCreate
 * reads back.
 */
package au.com.aldafen.paystub

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.Template_Selector
import au.com.aldafen.sharedliberaray.dateToString
import au.com.aldafen.sharedliberaray.setMaxLength
import au.com.aldafen.sharedliberaray.tryInt
import java.util.Calendar
import java.util.Date

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [Settings.newInstance] factory method to
 * create an instance of this fragment.
 */
class Settings : Fragment() {
    /**
     * Stays null when the fragment was created without an arguments bundle.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the block when there are no arguments, leaving both fields null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the next-ID field is filled further down, so that field shows the
        // seeded number rather than the -1 marker.
        if (SettingsModel(view.context).nextSerialNo == -1) { // no serial number stored yet, take it from the database
            SettingsModel(view.context).nextSerialNo = DatabaseHandler(view.context).nextPaystubId().toInt()
        }
        val buttonCompanyProfile = view.findViewById<LinearLayout>(R.id.settings_next_profile)
        buttonCompanyProfile.setOnClickListener {
            // The trailing lambda is empty, so this screen does nothing in response to it.
            CompanyProfile.start(view.context) {
            }
        }
        // Index order matches Calendar month numbering, with January at 0. A stored startMonth
        // must lie in 0..11 or the lookups below throw.
        val months = arrayOf(
            view.context.getString(R.string.settings_jan),
            view.context.getString(R.string.settings_feb),
            view.context.getString(R.string.settings_mar),
            view.context.getString(R.string.settings_april),
            view.context.getString(R.string.settings_may),
            view.context.getString(R.string.settings_june),
            view.context.getString(R.string.settings_july),
            view.context.getString(R.string.settings_august),
            view.context.getString(R.string.settings_sep),
            view.context.getString(R.string.settings_oct),
            view.context.getString(R.string.settings_nov),
            view.context.getString(R.string.settings_dec)
        )
        val yearStart = view.findViewById<Button>(R.id.settings_year_start)
        yearStart.text = months[SettingsModel(view.context).startMonth]
        yearStart.setOnClickListener {
            val cal = Calendar.getInstance()
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // The indexed assignment calls Calendar.set(year, month, day). It moves the calendar
            // to day 1 of the stored start month in the current year, so a startMonth of 6 opens
            // the picker on July 1.
            cal[year, SettingsModel(view.context).startMonth] = 1
            val dialog = MonthYearPickerDialog( cal.time)
            // Only the month is kept; the picked year and day are ignored.
            dialog.setListener { picker, pickedYear, month, dayOfMonth ->
                SettingsModel(view.context).startMonth = month
                yearStart.text = months[month]
            }
            dialog.show(parentFragmentManager, "MonthYearPickerDialog")
        }
        val currencyFront = view.findViewById<Button>(R.id.settings_currency_front)
        // Front or back is derived from the stored boolean; each tap below inverts it and then
        // rereads it for the label.
        currencyFront.text =  if (SettingsModel(view.context).currencyFront) getString(R.string.settings_front) else getString(R.string.settings_back)
        currencyFront.setOnClickListener {
            SettingsModel(view.context).currencyFront = !SettingsModel(view.context).currencyFront
            currencyFront.text = if (SettingsModel(view.context).currencyFront) getString(R.string.settings_front) else getString(R.string.settings_back)
        }
        val decimalPlacement =  view.findViewById<Button>(R.id.settings_decimal_placement)
        // Any stored value outside 0..2 is labelled as three digits.
        decimalPlacement.text = when(SettingsModel(view.context).decimalPlacement){
            0 -> view.context.getString(R.string.settings_none)
            1 -> view.context.getString(R.string.settings_one_digit)
            2 -> view.context.getString(R.string.settings_two_digit)
            else -> view.context.getString(R.string.settings_three_digit)
        }
        decimalPlacement.setOnClickListener {
            // Taps cycle 0 to 1 to 2 to 3 and back to 0. An unexpected stored value such as 5
            // becomes 0 on the next tap.
            SettingsModel(view.context).decimalPlacement = when(SettingsModel(view.context).decimalPlacement){
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
            decimalPlacement.text = when(SettingsModel(view.context).decimalPlacement){
                0 -> view.context.getString(R.string.settings_none)
                1 -> view.context.getString(R.string.settings_one_digit)
                2 -> view.context.getString(R.string.settings_two_digit)
                else -> view.context.getString(R.string.settings_three_digit)
            }
        }
        val buttonContactSupport = view.findViewById<LinearLayout>(R.id.settings_next_contact_support)
        buttonContactSupport.setOnClickListener {
           customerSupport()
        }
        val buttonPrintTemplate = view.findViewById<LinearLayout>(R.id.settings_next_template)
        buttonPrintTemplate.setOnClickListener {
            Template_Selector.start(view.context){
            }
        }
        val currency = view.findViewById<EditText>(R.id.settings_currency_edit)
        currency.setMaxLength(3)
        currency.setText(SettingsModel(view.context).currency)
        currency.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field stores the US annotation string, not an empty value, while
                // the field itself stays blank.
                SettingsModel(view.context).currency = if (s.toString().length > 0) s.toString() else view.context.getString(R.string.US_Annotation)
            }

        })
        val prefix = view.findViewById<EditText>(R.id.settings_prefix_edit)
        prefix.setMaxLength(3)
        prefix.setText(SettingsModel(view.context).paystubPrefix)
        prefix.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty prefix is stored as "PY".
                SettingsModel(view.context).paystubPrefix = if (s.toString().length > 0) s.toString() else "PY"
            }

        })
        val nextId = view.findViewById<EditText>(R.id.settings_next_edit)
        nextId.setMaxLength(12)
        // The display form is prefix, four literal zeros, then the serial, so "PY" and 17 give
        // "PY000017". Padding is fixed, not width-based, so 12345 gives "PY000012345".
        nextId.setText(SettingsModel(view.context).paystubPrefix + "0000" + SettingsModel(view.context).nextSerialNo)
        // Focus shows only the bare number for editing; losing focus restores the prefixed form.
        // Each setText here also fires the watcher below.
        nextId.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                nextId.setText((SettingsModel(view.context).nextSerialNo).toString())
            }else{
                nextId.setText(SettingsModel(view.context).paystubPrefix + "0000" + SettingsModel(view.context).nextSerialNo)
            }
        }
        nextId.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text whose tryInt value is not 0 is stored, so clearing the field
                // keeps the previous serial. After focus loss the prefixed display text also
                // passes through here, and what it stores depends on tryInt.
                if(s.toString().length > 0 && s.toString().tryInt() != 0)
                SettingsModel(view.context).nextSerialNo = if (s.toString().length > 0) s.toString().tryInt() else 0
            }

        })
        val thousandSymbol = view.findViewById<EditText>(R.id.settings_thousand_edit)
        thousandSymbol.setMaxLength(1)
        thousandSymbol.setText(SettingsModel(view.context).thousandSymbol)
        thousandSymbol.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty thousands separator is stored as ",".
                SettingsModel(view.context).thousandSymbol = if (s.toString().length > 0) s.toString() else ","
            }

        })
        val version = view.findViewById<TextView>(R.id.settings_version)
        // Flags 0 request only basic package data for this app's own package, enough to read
        // versionName for the label.
        val pInfo: PackageInfo = view.context.packageManager.getPackageInfo(view.context.packageName, 0)
        version.text = pInfo.versionName
        val decimalSymbol = view.findViewById<EditText>(R.id.settings_decimal_edit)
        decimalSymbol.setMaxLength(1)
        decimalSymbol.setText(SettingsModel(view.context).decimalSymbol)
        decimalSymbol.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty decimal separator is stored as ".".
                SettingsModel(view.context).decimalSymbol = if (s.toString().length > 0) s.toString() else "."
            }

        })
        val dateFormat = view.findViewById<Button>(R.id.settings_date_format)
        // The label shows today's date rendered in the stored pattern, so the user sees a sample
        // rather than the pattern text.
        dateFormat.text = Date().dateToString(SettingsModel(view.context).dateFormat)
        dateFormat.setOnClickListener {
            // Taps cycle "dd-MM-yyyy", "MM-dd-yyy", "dd-MMM-yyyy", "MMM-dd-yyyy", then start over.
            // Any unrecognised stored pattern resets to "dd-MM-yyyy".
            SettingsModel(view.context).dateFormat = when(SettingsModel(view.context).dateFormat){
                "dd-MM-yyyy" -> "MM-dd-yyy"
                "MM-dd-yyy" -> "dd-MMM-yyyy"
                "dd-MMM-yyyy" -> "MMM-dd-yyyy"
                else -> "dd-MM-yyyy"
            }
            dateFormat.text = Date().dateToString(SettingsModel(view.context).dateFormat)
        }
    }

    /**
     * Opens a chooser for an email to support with empty subject and body. ACTION_SENDTO with
     * mailto data limits the choices to apps that handle mailto links.
     */
    private fun customerSupport() {
        val recipient = "support@mail.example"
        val subject = ""
        val message = ""
        // Every part is URI-encoded; empty subject and body leave "?subject=&body=" on the link.
        val uriText = "mailto:" + Uri.encode(recipient) +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(message)
        Uri.parse("mailto:"+recipient).buildUpon().appendQueryParameter("subject", subject)
                .appendQueryParameter("body", message).build()
        val mailIntent = Intent(Intent.ACTION_SENDTO)
        mailIntent.data = Uri.parse(uriText)
        startActivity(Intent.createChooser(mailIntent, "Contact Us"))
    }

    /**
     * Passes the recipient as an EXTRA_EMAIL array and subject and text as extras. Any exception
     * from starting the chooser is swallowed, so a failure shows nothing.
     */
    private fun composeEmail(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        try {
            startActivity(Intent.createChooser(intent, "Contact Us"))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns a date dialog with a fixed initial date and no listener, with its day spinner hidden
     * so only month and year remain. It reaches the hidden view through reflection on private
     * field names. If those names are absent, nothing matches and the dialog comes back unchanged.
     * Any reflection exception is swallowed the same way.
     */
    private fun createDialogWithoutDateField(context: Context): DatePickerDialog {
        val dpd = DatePickerDialog(context, null, 2021, 1, 24)
        try {
            val datePickerDialogFields = dpd.javaClass.declaredFields
            for (datePickerDialogField in datePickerDialogFields) {
                if (datePickerDialogField.name == "mDatePicker") {
                    // Private fields must be made accessible before their value can be read.
                    datePickerDialogField.isAccessible = true
                    val datePicker = datePickerDialogField[dpd] as DatePicker
                    // This looks up fields on the declared type of the mDatePicker field, not on
                    // the runtime class of the picker object.
                    val datePickerFields = datePickerDialogField.type.declaredFields
                    for (datePickerField in datePickerFields) {
                        if ("mDaySpinner" == datePickerField.name) {
                            datePickerField.isAccessible = true
                            val dayPicker = datePickerField[datePicker]
                            (dayPicker as View).visibility = View.GONE
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return dpd
    }
    /**
     * The system recreates fragments through their no-argument constructor, so parameters travel
     * in the arguments bundle, which is restored along with the fragment.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment Settings.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            Settings().apply {
                // These keys must match the ones onCreate reads, or both fields stay null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
