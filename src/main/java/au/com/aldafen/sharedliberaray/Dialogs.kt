package au.com.aldafen.sharedliberaray

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// show dialogs from this common place.
class Dialogs {

    // show dialog
    fun showAlertBtn(context: Context, title: String, message: String) {
        // A null listener makes the button only close the dialog.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.alert_ok, null)
            .show()
    }

    // show dialog with yes and no options
    fun showOptionsBtn(context: Context, title: String, message: String, cancel: (() -> Unit)?, completion: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setOnCancelListener {
                // Back or a tap outside; Yes and No dismiss without cancelling, so each answer
                // runs one callback.
                cancel?.invoke()
            }
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.alert_no) { _, _ ->
                cancel?.invoke()
            }
            .setPositiveButton(R.string.alert_yes) { _, _ ->
                completion()
            }
            .show()
    }

    // show dialog with save, discard, and cancel options
    fun show3OptionsBtn(context: Context, title: String, message: String, discard: () -> Unit, completion: () -> Unit) {
        // Cancel and outside taps only close the dialog; neither discard nor completion runs.
        MaterialAlertDialogBuilder(context)
            .setOnDismissListener {
            }
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.ns_cancel, null)
            .setNegativeButton(R.string.alert_discard) { _, _ ->
                discard()
            }
            .setPositiveButton(R.string.ns_save) { _, _ ->
                completion()
            }
            .show()
    }

    // show a non-cancelable dialog with a custom layout
   fun showCustom(context: Context, layout: View): AlertDialog {
       // Back and outside taps cannot close it, so the caller must dismiss the returned dialog.
       val dialogBuilder = MaterialAlertDialogBuilder(context)
           .setView(layout)
            .setCancelable(false)

        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
        return dialog
    }
}
