/*
 * Binds the contactslayout layout: a LinearLayout root plus two required TextViews exposed as
 * public final fields. inflate builds the view tree and passes it to bind. bind looks up each
 * child by ID in a fixed order and either returns a fully populated binding or throws, so a
 * returned instance never holds a null view.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.sharedliberaray.R;

public final class ContactslayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contactItemInitial;

    @NonNull
    public final TextView contactItemName;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private ContactslayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contactItemInitial,
            @NonNull TextView contactItemName) {
        this.rootView = rootView;
        this.contactItemInitial = contactItemInitial;
        this.contactItemName = contactItemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactslayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactslayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.contactslayout, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactslayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        // id is assigned before each lookup, so after a break it names the first view not found.
        // For example, if the initial TextView exists but the name view does not, id holds
        // R.id.contact_item_name.
        missingId: {
            id = R.id.contact_item_initial;
            TextView contactItemInitial = ViewBindings.findChildViewById(rootView, id);
            if (contactItemInitial == null) {
                break missingId;
            }

            id = R.id.contact_item_name;
            TextView contactItemName = ViewBindings.findChildViewById(rootView, id);
            if (contactItemName == null) {
                break missingId;
            }

            return new ContactslayoutBinding((LinearLayout) rootView, contactItemInitial, contactItemName);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
