/*
 * Wraps the item-details layout in an object whose public final fields point straight at nine
 * named child views, so callers reach them without repeated lookups. Either inflate overload
 * builds the tree from R.layout.activity_item_details and hands it to bind. bind looks up each id
 * in a fixed order and constructs the binding only once every view is present. A missing view ends
 * in a NullPointerException naming that id, and a root that is not a ConstraintLayout fails the
 * cast in bind.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityItemDetailsBinding implements ViewBinding {
    /**
     * Private and read through getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton newPayItemBackBtn;

    @NonNull
    public final EditText newPayItemDescription;

    @NonNull
    public final EditText newPayItemDescriptionTitle;

    @NonNull
    public final Button newPayItemDoneBtn;

    @NonNull
    public final EditText newPayItemRate;

    @NonNull
    public final EditText newPayItemRateTitle;

    @NonNull
    public final TextView newPayItemRateView;

    @NonNull
    public final Button nsItemDeleteBtn;

    @NonNull
    public final Button nsItemMoveBtn;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; each field is assigned once here and never changes.
     */
    private ActivityItemDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton newPayItemBackBtn, @NonNull EditText newPayItemDescription,
            @NonNull EditText newPayItemDescriptionTitle, @NonNull Button newPayItemDoneBtn,
            @NonNull EditText newPayItemRate, @NonNull EditText newPayItemRateTitle,
            @NonNull TextView newPayItemRateView, @NonNull Button nsItemDeleteBtn,
            @NonNull Button nsItemMoveBtn) {
        this.rootView = rootView;
        this.newPayItemBackBtn = newPayItemBackBtn;
        this.newPayItemDescription = newPayItemDescription;
        this.newPayItemDescriptionTitle = newPayItemDescriptionTitle;
        this.newPayItemDoneBtn = newPayItemDoneBtn;
        this.newPayItemRate = newPayItemRate;
        this.newPayItemRateTitle = newPayItemRateTitle;
        this.newPayItemRateView = newPayItemRateView;
        this.nsItemDeleteBtn = nsItemDeleteBtn;
        this.nsItemMoveBtn = nsItemMoveBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build the root's layout params from, and
        // the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, even when attachToParent is true, so parent only
        // supplies layout params here and attaching is left to addView below. A true
        // attachToParent with a null parent makes that addView call throw.
        View root = inflater.inflate(R.layout.activity_item_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the new root is already attached to
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityItemDetailsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.new_pay_item_back_btn;
            // Lookups run in alphabetical field order and stop at the first miss. For example, if
            // new_pay_item_rate, the fifth id, is missing, the first four views are found, id
            // holds the rate id, and the last four are never searched.
            ImageButton newPayItemBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemBackBtn == null) {
                break missingId;
            }

            id = R.id.new_pay_item_description;
            EditText newPayItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemDescription == null) {
                break missingId;
            }

            id = R.id.new_pay_item_description_title;
            EditText newPayItemDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.new_pay_item_done_btn;
            Button newPayItemDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemDoneBtn == null) {
                break missingId;
            }

            id = R.id.new_pay_item_rate;
            EditText newPayItemRate = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemRate == null) {
                break missingId;
            }

            id = R.id.new_pay_item_rate_title;
            EditText newPayItemRateTitle = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemRateTitle == null) {
                break missingId;
            }

            id = R.id.new_pay_item_rate_view;
            TextView newPayItemRateView = ViewBindings.findChildViewById(rootView, id);
            if (newPayItemRateView == null) {
                break missingId;
            }

            id = R.id.ns_item_delete_Btn;
            Button nsItemDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (nsItemDeleteBtn == null) {
                break missingId;
            }

            id = R.id.ns_item_move_Btn;
            Button nsItemMoveBtn = ViewBindings.findChildViewById(rootView, id);
            if (nsItemMoveBtn == null) {
                break missingId;
            }

            // The cast is reached only after all nine views are found; a root of any other type
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityItemDetailsBinding((ConstraintLayout) rootView, newPayItemBackBtn,
                    newPayItemDescription, newPayItemDescriptionTitle, newPayItemDoneBtn,
                    newPayItemRate, newPayItemRateTitle, newPayItemRateView, nsItemDeleteBtn,
                    nsItemMoveBtn);
        }
        // getResourceName gives the package:type/entry form of id, so the message ends in
        // something like :id/ns_item_move_Btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
