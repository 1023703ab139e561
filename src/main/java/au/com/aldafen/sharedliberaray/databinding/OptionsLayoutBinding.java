/*
 * Binds the options_layout layout: a LinearLayout root holding five required buttons, exposed as
 * public final fields for callers to attach listeners to. Either inflate overload inflates the
 * layout and delegates to bind. bind looks the buttons up one at a time in the order cancel,
 * delete, duplicate, print, send. It returns a binding only when all five are found, and otherwise
 * throws naming the first missing ID.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.sharedliberaray.R;

public final class OptionsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button optionsDialogCancelBtn;

    @NonNull
    public final Button optionsDialogDeleteBtn;

    @NonNull
    public final Button optionsDialogDuplicateBtn;

    @NonNull
    public final Button optionsDialogPrintBtn;

    @NonNull
    public final Button optionsDialogSendBtn;

    /**
     * Private, so bind is the only way to build an instance, and all five buttons are known to be
     * non-null when it runs.
     */
    private OptionsLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button optionsDialogCancelBtn,
            @NonNull Button optionsDialogDeleteBtn, @NonNull Button optionsDialogDuplicateBtn,
            @NonNull Button optionsDialogPrintBtn, @NonNull Button optionsDialogSendBtn) {
        this.rootView = rootView;
        this.optionsDialogCancelBtn = optionsDialogCancelBtn;
        this.optionsDialogDeleteBtn = optionsDialogDeleteBtn;
        this.optionsDialogDuplicateBtn = optionsDialogDuplicateBtn;
        this.optionsDialogPrintBtn = optionsDialogPrintBtn;
        this.optionsDialogSendBtn = optionsDialogSendBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only to compute layout params. The root is attached
        // separately, so a false flag leaves it detached for the caller to place.
        View root = inflater.inflate(R.layout.options_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        // Each step sets id before searching the root's children. If cancel and delete are found
        // but duplicate is absent, the break leaves id at R.id.options_dialog_duplicate_Btn, and
        // the print and send lookups never run.
        missingId: {
            id = R.id.options_dialog_cancel_Btn;
            Button optionsDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsDialogCancelBtn == null) {
                break missingId;
            }

            id = R.id.options_dialog_delete_Btn;
            Button optionsDialogDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsDialogDeleteBtn == null) {
                break missingId;
            }

            id = R.id.options_dialog_duplicate_Btn;
            Button optionsDialogDuplicateBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsDialogDuplicateBtn == null) {
                break missingId;
            }

            id = R.id.options_dialog_print_Btn;
            Button optionsDialogPrintBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsDialogPrintBtn == null) {
                break missingId;
            }

            id = R.id.options_dialog_send_Btn;
            Button optionsDialogSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionsDialogSendBtn == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new OptionsLayoutBinding((LinearLayout) rootView, optionsDialogCancelBtn, optionsDialogDeleteBtn,
                    optionsDialogDuplicateBtn, optionsDialogPrintBtn, optionsDialogSendBtn);
        }
        // The name is resolved only on this failure path, so successful binds never touch
        // resources for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
