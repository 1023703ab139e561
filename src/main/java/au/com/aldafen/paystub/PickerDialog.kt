/*
 * Shows a dialog with a number picker over a list of strings, starting at a given index. When Ok
 * is pressed it reports the chosen index through completion. Cancel closes without calling
 * completion, and onCreate dismisses any copy rebuilt from saved state.
 */
package au.com.aldafen.paystub

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.aldafen.sharedliberaray.databinding.DialogMonthLayoutBinding

class PickerDialog(val start: Int = 0, val items: Array<String> = arrayOf(), val title: String = ""): DialogFragment() {
    private lateinit var binding: DialogMonthLayoutBinding

    /**
     * Must be set by the caller before the user presses Ok. Since it is lateinit, pressing Ok with
     * it unset throws.
     */
    lateinit var completion : (chosen: Int)->Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system after a rotation or a restart, it has lost its items and
        // completion, so it closes instead of showing an empty picker.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        binding = DialogMonthLayoutBinding.inflate(inflater)

        // The range is set before displayedValues so that it spans exactly the indexes of items.
        // For three items it is 0..2.
        binding.pickerMonth.minValue = 0
        binding.pickerMonth.maxValue = items.size-1
        binding.pickerMonth.displayedValues = items

        // start is an index into items, and the same index scheme comes back through completion.
        binding.pickerMonth.value = start

        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton("Ok") { _, _ ->
                completion(binding.pickerMonth.value)
            }
            .setNegativeButton("Cancel") { _, _ ->
                dialog?.cancel()
            }
            .create()
    }
}
