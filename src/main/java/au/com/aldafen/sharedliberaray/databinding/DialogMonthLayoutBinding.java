/*
 * Gives typed access to the inflated month dialog. Both inflate overloads inflate the layout
 * unattached and add it to a parent only when asked. They then pass the root to bind, which finds
 * the picker by id and builds the binding.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.sharedliberaray.R;

/**
 * Binds dialog_month_layout: a LinearLayout root holding the NumberPicker picker_month.
 */
public final class DialogMonthLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker pickerMonth;

    /**
     * The constructor is private, so bind is the only way to make a binding, and every binding
     * holds a found picker.
     */
    private DialogMonthLayoutBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker pickerMonth) {
        this.rootView = rootView;
        this.pickerMonth = pickerMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMonthLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's root rather than the parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.dialog_month_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMonthLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.picker_month;
        NumberPicker pickerMonth = ViewBindings.findChildViewById(rootView, id);
        // A layout without picker_month throws a NullPointerException naming the resource, instead
        // of returning a binding with a null picker.
        if (pickerMonth == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new DialogMonthLayoutBinding((LinearLayout) rootView, pickerMonth);
    }
}
