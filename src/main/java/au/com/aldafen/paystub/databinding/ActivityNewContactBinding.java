/*
 * Binds the new-contact layout, exposing ten named child views as public final fields: five
 * EditTexts, two RecyclerViews, a LinearLayout, an ImageButton and a Button. Both inflate
 * overloads build R.layout.activity_new_contact and defer to bind. bind checks the ten ids one by
 * one in alphabetical field order and constructs the binding only if all of them resolve. The
 * binding holds references only; it sets no adapters, layout managers, text or listeners on any
 * view.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityNewContactBinding implements ViewBinding {
    /**
     * Same object passed to bind; private and read through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText contactAddressEdit;

    @NonNull
    public final RecyclerView contactDeductionsList;

    @NonNull
    public final LinearLayout contactEarningsDeductionsYTDLayout;

    @NonNull
    public final RecyclerView contactEarningsList;

    @NonNull
    public final EditText contactEmailEdit;

    @NonNull
    public final EditText contactEmployeeSSEdit;

    @NonNull
    public final EditText contactNameEdit;

    @NonNull
    public final EditText contactPhoneEdit;

    @NonNull
    public final ImageButton newContactBackBtn;

    @NonNull
    public final Button newContactDoneBtn;

    /**
     * Reached only from bind, after every argument has been looked up and checked for null, so no
     * field of an instance is null.
     */
    private ActivityNewContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText contactAddressEdit, @NonNull RecyclerView contactDeductionsList,
            @NonNull LinearLayout contactEarningsDeductionsYTDLayout,
            @NonNull RecyclerView contactEarningsList, @NonNull EditText contactEmailEdit,
            @NonNull EditText contactEmployeeSSEdit, @NonNull EditText contactNameEdit,
            @NonNull EditText contactPhoneEdit, @NonNull ImageButton newContactBackBtn,
            @NonNull Button newContactDoneBtn) {
        this.rootView = rootView;
        this.contactAddressEdit = contactAddressEdit;
        this.contactDeductionsList = contactDeductionsList;
        this.contactEarningsDeductionsYTDLayout = contactEarningsDeductionsYTDLayout;
        this.contactEarningsList = contactEarningsList;
        this.contactEmailEdit = contactEmailEdit;
        this.contactEmployeeSSEdit = contactEmployeeSSEdit;
        this.contactNameEdit = contactNameEdit;
        this.contactPhoneEdit = contactPhoneEdit;
        this.newContactBackBtn = newContactBackBtn;
        this.newContactDoneBtn = newContactDoneBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params from a parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater; parent only supplies layout params, and addView
        // below does the attaching when asked.
        View root = inflater.inflate(R.layout.activity_new_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing view throws with the root already inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityNewContactBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.contact_address_edit;
            EditText contactAddressEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactAddressEdit == null) {
                break missingId;
            }

            id = R.id.contact_deductions_list;
            // findChildViewById is generic, so the declared type is checked only by the cast at
            // this assignment. An id bound to a different view class in the layout fails with
            // ClassCastException here, not with the missing-view error.
            RecyclerView contactDeductionsList = ViewBindings.findChildViewById(rootView, id);
            if (contactDeductionsList == null) {
                break missingId;
            }

            id = R.id.contact_earnings_deductions_YTD_layout;
            // A miss here, the third lookup, leaves the address edit and deductions list already
            // found and the remaining seven ids unsearched.
            LinearLayout contactEarningsDeductionsYTDLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactEarningsDeductionsYTDLayout == null) {
                break missingId;
            }

            id = R.id.contact_earnings_list;
            RecyclerView contactEarningsList = ViewBindings.findChildViewById(rootView, id);
            if (contactEarningsList == null) {
                break missingId;
            }

            id = R.id.contact_email_edit;
            EditText contactEmailEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactEmailEdit == null) {
                break missingId;
            }

            id = R.id.contact_employeeSS_edit;
            EditText contactEmployeeSSEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactEmployeeSSEdit == null) {
                break missingId;
            }

            id = R.id.contact_name_edit;
            EditText contactNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactNameEdit == null) {
                break missingId;
            }

            id = R.id.contact_phone_edit;
            EditText contactPhoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneEdit == null) {
                break missingId;
            }

            id = R.id.new_contact_back_btn;
            ImageButton newContactBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (newContactBackBtn == null) {
                break missingId;
            }

            id = R.id.new_contact_done_btn;
            Button newContactDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (newContactDoneBtn == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. Five EditText arguments
            // share one type, so swapping two would still compile but put, say, the email field
            // into contactNameEdit.
            return new ActivityNewContactBinding((ConstraintLayout) rootView, contactAddressEdit,
                    contactDeductionsList, contactEarningsDeductionsYTDLayout, contactEarningsList,
                    contactEmailEdit, contactEmployeeSSEdit, contactNameEdit, contactPhoneEdit,
                    newContactBackBtn, newContactDoneBtn);
        }
        // Builds the message from the id of the first view that was not found, in package:id/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
