/*
 * Shows a dialog with a single month wheel, starting on the month of the given date, and reports
 * the choice through the listener passed to setListener. Pressing Ok calls onDateSet with no
 * picker view, the year 2021, the zero-based month and day 1.
 */
package au.com.aldafen.paystub

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.aldafen.sharedliberaray.databinding.DialogMonthLayoutBinding
import java.util.Calendar
import java.util.Date

class MonthYearPickerDialog(val date: Date = Date()): DialogFragment() {

    private lateinit var binding: DialogMonthLayoutBinding
    private var listener: DatePickerDialog.OnDateSetListener? = null

    /**
     * Call this before the user presses Ok. With no listener, Ok only closes the dialog.
     */
    fun setListener(listener: DatePickerDialog.OnDateSetListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        binding = DialogMonthLayoutBinding.inflate(inflater)

        val calendar = Calendar.getInstance()
        calendar.time = date
        // The range 0 to 11 matches Calendar.MONTH, so a date in March starts the wheel on 2, and
        // Ok reports 2.
        binding.pickerMonth.minValue = 0
        binding.pickerMonth.maxValue = 11
        binding.pickerMonth.value = calendar.get(Calendar.MONTH)
        // There must be one label for each value from minValue to maxValue, which is twelve here,
        // so index 2 shows "Mar".
        binding.pickerMonth.displayedValues = arrayOf<String>("Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec")

        return AlertDialog.Builder(requireContext())
            .setTitle("Please Select Month")
            .setView(binding.root)
            .setPositiveButton("Ok") { _,_ ->
                listener?.onDateSet(null, 2021, binding.pickerMonth.value, 1)
            }
            .setNegativeButton("Cancel") { _, _ ->
                dialog?.cancel()
            }
            .create()
    }

    companion object {
        private const val MAX_YEAR = 2099
    }

}
