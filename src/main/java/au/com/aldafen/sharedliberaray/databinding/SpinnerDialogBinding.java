/*
 * Wraps the inflated spinner_dialog layout, whose root must be a LinearLayout and whose children
 * are not bound. inflate produces the view and passes it to bind, which null-checks and casts it
 * before storing it for getRoot.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aldafen.sharedliberaray.R;

public final class SpinnerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SpinnerDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attachToParent decides separately whether
        // addView is called, which needs a non-null parent.
        View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerDialogBinding bind(@NonNull View rootView) {
        // An explicit check gives a null argument a NullPointerException with the message rootView
        // instead of passing null to the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SpinnerDialogBinding((LinearLayout) rootView);
    }
}
