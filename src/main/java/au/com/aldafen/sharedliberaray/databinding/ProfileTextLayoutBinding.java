/*
 * Binds the profile_text_layout layout: a LinearLayout root with one required EditText,
 * profileText. The inflate overloads inflate the layout and pass it to bind, which finds the
 * EditText or throws, so callers either get a usable field or an exception.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.sharedliberaray.R;

public final class ProfileTextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText profileText;

    private ProfileTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText profileText) {
        this.rootView = rootView;
        this.profileText = profileText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is a separate step, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.profile_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileTextLayoutBinding bind(@NonNull View rootView) {
        // With a single required child, a plain if gives the same one error path that the labeled
        // block gives when there are several lookups.
        int id = R.id.profile_Text;
        EditText profileText = ViewBindings.findChildViewById(rootView, id);
        if (profileText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message carries the resource name of the form package:id/entry, not the raw
            // integer.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casting to LinearLayout throws ClassCastException if the layout root is another view
        // type.
        return new ProfileTextLayoutBinding((LinearLayout) rootView, profileText);
    }
}
