/*
 * Binds the receipt_items_layout layout: a LinearLayout root with seven required children, an
 * ImageButton, an AutoCompleteTextView, three EditTexts and two TextViews. The children are
 * exposed as public final fields. inflate creates the view tree and hands it to bind. bind
 * resolves the children in declaration order and stops at the first one missing, so every returned
 * binding has all seven fields set.
 */
package au.com.aldafen.sharedliberaray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.sharedliberaray.R;

public final class ReceiptItemsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton nsReceiptItemNext;

    /**
     * receiptItemName is an AutoCompleteTextView, while receiptItemName1 is a separate EditText;
     * bind requires both.
     */
    @NonNull
    public final AutoCompleteTextView receiptItemName;

    @NonNull
    public final EditText receiptItemName1;

    @NonNull
    public final EditText receiptItemQty;

    @NonNull
    public final EditText receiptItemRate;

    @NonNull
    public final TextView receiptItemRateView;

    @NonNull
    public final TextView receiptItemValueView;

    private ReceiptItemsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton nsReceiptItemNext,
            @NonNull AutoCompleteTextView receiptItemName, @NonNull EditText receiptItemName1,
            @NonNull EditText receiptItemQty, @NonNull EditText receiptItemRate, @NonNull TextView receiptItemRateView,
            @NonNull TextView receiptItemValueView) {
        this.rootView = rootView;
        this.nsReceiptItemNext = nsReceiptItemNext;
        this.receiptItemName = receiptItemName;
        this.receiptItemName1 = receiptItemName1;
        this.receiptItemQty = receiptItemQty;
        this.receiptItemRate = receiptItemRate;
        this.receiptItemRateView = receiptItemRateView;
        this.receiptItemValueView = receiptItemValueView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReceiptItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReceiptItemsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the caller choose, through
        // attachToParent, whether addView is called.
        View root = inflater.inflate(R.layout.receipt_items_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReceiptItemsLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        // Lookups run from ns_receipt_item_next to receipt_item_value_view, each setting id first.
        // If the first four are found but receipt_item_rate is absent, id is left at
        // R.id.receipt_item_rate and the last two lookups are skipped.
        missingId: {
            id = R.id.ns_receipt_item_next;
            ImageButton nsReceiptItemNext = ViewBindings.findChildViewById(rootView, id);
            if (nsReceiptItemNext == null) {
                break missingId;
            }

            id = R.id.receipt_item_name;
            AutoCompleteTextView receiptItemName = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemName == null) {
                break missingId;
            }

            id = R.id.receipt_item_name1;
            EditText receiptItemName1 = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemName1 == null) {
                break missingId;
            }

            id = R.id.receipt_item_qty;
            EditText receiptItemQty = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemQty == null) {
                break missingId;
            }

            id = R.id.receipt_item_rate;
            EditText receiptItemRate = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemRate == null) {
                break missingId;
            }

            id = R.id.receipt_item_rate_view;
            // The rate and value displays are TextViews, separate from the editable rate and
            // quantity fields above them.
            TextView receiptItemRateView = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemRateView == null) {
                break missingId;
            }

            id = R.id.receipt_item_value_view;
            TextView receiptItemValueView = ViewBindings.findChildViewById(rootView, id);
            if (receiptItemValueView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast requires the root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new ReceiptItemsLayoutBinding((LinearLayout) rootView, nsReceiptItemNext, receiptItemName,
                    receiptItemName1, receiptItemQty, receiptItemRate, receiptItemRateView, receiptItemValueView);
        }
        // Runs only after a break. It turns the last assigned ID into a package:id/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
