/*
 * Binds the new-deduction layout, exposing twenty-three child views as public final fields: seven
 * TextViews, ten EditTexts, three Buttons, two LinearLayouts and one ImageButton. inflate builds
 * R.layout.activity_new_deduction and passes the tree to bind. bind checks each id in alphabetical
 * field order and builds the binding only when all twenty-three are present. The binding sets no
 * visibility, text or listeners; the two type buttons and the percentage layouts reach the caller
 * only as references.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityNewDeductionBinding implements ViewBinding {
    /**
     * Same object bind received; private and read through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * deductionCurrencyAnnotation, listPercentageCurrencyAnnotation and ytdCurrencyAnnotation each
     * have a Right twin. All six are separate required views, so a layout that drops either member
     * of a pair fails bind.
     */
    @NonNull
    public final TextView deductionCurrencyAnnotation;

    @NonNull
    public final TextView deductionCurrencyAnnotationRight;

    @NonNull
    public final TextView listPercentageAnnotation;

    @NonNull
    public final TextView listPercentageCurrencyAnnotation;

    @NonNull
    public final TextView listPercentageCurrencyAnnotationRight;

    @NonNull
    public final ImageButton newDeductionBackBtn;

    @NonNull
    public final EditText newDeductionDescription;

    @NonNull
    public final EditText newDeductionDescriptionTitle;

    @NonNull
    public final Button newDeductionDoneBtn;

    @NonNull
    public final EditText newDeductionHoursTitle;

    /**
     * bind checks each edit and each layout on its own; the binding records no parent-child link
     * between, say, newDeductionPercentageEdit and newDeductionPercentageLayout.
     */
    @NonNull
    public final EditText newDeductionPercentageEdit;

    @NonNull
    public final LinearLayout newDeductionPercentageLayout;

    @NonNull
    public final EditText newDeductionPercentageOf;

    @NonNull
    public final LinearLayout newDeductionPercentageOfLayout;

    @NonNull
    public final EditText newDeductionRateTitle;

    /**
     * Both type buttons are always bound; which type is chosen is not stored in this class.
     */
    @NonNull
    public final Button newDeductionTypeFixed;

    @NonNull
    public final Button newDeductionTypePercentage;

    @NonNull
    public final EditText newDeductionValue;

    @NonNull
    public final EditText newDeductionValueTitle;

    @NonNull
    public final EditText newDeductionYtd;

    @NonNull
    public final EditText newDeductionYtdTitle;

    @NonNull
    public final TextView ytdCurrencyAnnotation;

    @NonNull
    public final TextView ytdCurrencyAnnotationRight;

    /**
     * Twenty-four parameters, the root plus twenty-three views, assigned positionally. The seven
     * TextViews and ten EditTexts are interchangeable to the compiler, so a mismatch between this
     * order and the call in bind would compile and silently swap fields.
     */
    private ActivityNewDeductionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView deductionCurrencyAnnotation,
            @NonNull TextView deductionCurrencyAnnotationRight,
            @NonNull TextView listPercentageAnnotation,
            @NonNull TextView listPercentageCurrencyAnnotation,
            @NonNull TextView listPercentageCurrencyAnnotationRight,
            @NonNull ImageButton newDeductionBackBtn, @NonNull EditText newDeductionDescription,
            @NonNull EditText newDeductionDescriptionTitle, @NonNull Button newDeductionDoneBtn,
            @NonNull EditText newDeductionHoursTitle, @NonNull EditText newDeductionPercentageEdit,
            @NonNull LinearLayout newDeductionPercentageLayout,
            @NonNull EditText newDeductionPercentageOf,
            @NonNull LinearLayout newDeductionPercentageOfLayout,
            @NonNull EditText newDeductionRateTitle, @NonNull Button newDeductionTypeFixed,
            @NonNull Button newDeductionTypePercentage, @NonNull EditText newDeductionValue,
            @NonNull EditText newDeductionValueTitle, @NonNull EditText newDeductionYtd,
            @NonNull EditText newDeductionYtdTitle, @NonNull TextView ytdCurrencyAnnotation,
            @NonNull TextView ytdCurrencyAnnotationRight) {
        this.rootView = rootView;
        this.deductionCurrencyAnnotation = deductionCurrencyAnnotation;
        this.deductionCurrencyAnnotationRight = deductionCurrencyAnnotationRight;
        this.listPercentageAnnotation = listPercentageAnnotation;
        this.listPercentageCurrencyAnnotation = listPercentageCurrencyAnnotation;
        this.listPercentageCurrencyAnnotationRight = listPercentageCurrencyAnnotationRight;
        this.newDeductionBackBtn = newDeductionBackBtn;
        this.newDeductionDescription = newDeductionDescription;
        this.newDeductionDescriptionTitle = newDeductionDescriptionTitle;
        this.newDeductionDoneBtn = newDeductionDoneBtn;
        this.newDeductionHoursTitle = newDeductionHoursTitle;
        this.newDeductionPercentageEdit = newDeductionPercentageEdit;
        this.newDeductionPercentageLayout = newDeductionPercentageLayout;
        this.newDeductionPercentageOf = newDeductionPercentageOf;
        this.newDeductionPercentageOfLayout = newDeductionPercentageOfLayout;
        this.newDeductionRateTitle = newDeductionRateTitle;
        this.newDeductionTypeFixed = newDeductionTypeFixed;
        this.newDeductionTypePercentage = newDeductionTypePercentage;
        this.newDeductionValue = newDeductionValue;
        this.newDeductionValueTitle = newDeductionValueTitle;
        this.newDeductionYtd = newDeductionYtd;
        this.newDeductionYtdTitle = newDeductionYtdTitle;
        this.ytdCurrencyAnnotation = ytdCurrencyAnnotation;
        this.ytdCurrencyAnnotationRight = ytdCurrencyAnnotationRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewDeductionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no layout params from one and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewDeductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater; addView below does it, and a true
        // attachToParent with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_new_deduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing view leaves the new root attached to parent when
        // the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityNewDeductionBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.deduction_currency_annotation;
            // A successful bind makes twenty-three searches of the views under rootView. A failure
            // stops at the first miss: if new_deduction_percentage_of, the thirteenth id, is
            // missing, twelve views are found, id holds that id, and ten are never searched.
            TextView deductionCurrencyAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (deductionCurrencyAnnotation == null) {
                break missingId;
            }

            id = R.id.deduction_currency_annotation_right;
            TextView deductionCurrencyAnnotationRight = ViewBindings.findChildViewById(rootView, id);
            if (deductionCurrencyAnnotationRight == null) {
                break missingId;
            }

            id = R.id.list_percentage_annotation;
            TextView listPercentageAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (listPercentageAnnotation == null) {
                break missingId;
            }

            id = R.id.list_percentage_currency_annotation;
            TextView listPercentageCurrencyAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (listPercentageCurrencyAnnotation == null) {
                break missingId;
            }

            id = R.id.list_percentage_currency_annotation_right;
            TextView listPercentageCurrencyAnnotationRight = ViewBindings.findChildViewById(rootView, id);
            if (listPercentageCurrencyAnnotationRight == null) {
                break missingId;
            }

            id = R.id.new_deduction_back_btn;
            ImageButton newDeductionBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionBackBtn == null) {
                break missingId;
            }

            id = R.id.new_deduction_description;
            EditText newDeductionDescription = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionDescription == null) {
                break missingId;
            }

            id = R.id.new_deduction_description_title;
            EditText newDeductionDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.new_deduction_done_btn;
            Button newDeductionDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionDoneBtn == null) {
                break missingId;
            }

            id = R.id.new_deduction_hours_title;
            EditText newDeductionHoursTitle = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionHoursTitle == null) {
                break missingId;
            }

            id = R.id.new_deduction_percentage_edit;
            EditText newDeductionPercentageEdit = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionPercentageEdit == null) {
                break missingId;
            }

            id = R.id.new_deduction_percentage_layout;
            // The generic lookup is checked only by the cast at this assignment, so an id bound to
            // some other view class throws ClassCastException here rather than the missing-view
            // error.
            LinearLayout newDeductionPercentageLayout = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionPercentageLayout == null) {
                break missingId;
            }

            id = R.id.new_deduction_percentage_of;
            EditText newDeductionPercentageOf = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionPercentageOf == null) {
                break missingId;
            }

            id = R.id.new_deduction_percentage_of_layout;
            LinearLayout newDeductionPercentageOfLayout = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionPercentageOfLayout == null) {
                break missingId;
            }

            id = R.id.new_deduction_rate_title;
            EditText newDeductionRateTitle = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionRateTitle == null) {
                break missingId;
            }

            id = R.id.new_deduction_type_fixed;
            // Each type button is required even though only one type can apply to a deduction at a
            // time; a layout lacking either fails here or at the next lookup.
            Button newDeductionTypeFixed = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionTypeFixed == null) {
                break missingId;
            }

            id = R.id.new_deduction_type_percentage;
            Button newDeductionTypePercentage = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionTypePercentage == null) {
                break missingId;
            }

            id = R.id.new_deduction_value;
            EditText newDeductionValue = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionValue == null) {
                break missingId;
            }

            id = R.id.new_deduction_value_title;
            EditText newDeductionValueTitle = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionValueTitle == null) {
                break missingId;
            }

            id = R.id.new_deduction_ytd;
            EditText newDeductionYtd = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionYtd == null) {
                break missingId;
            }

            id = R.id.new_deduction_ytd_title;
            EditText newDeductionYtdTitle = ViewBindings.findChildViewById(rootView, id);
            if (newDeductionYtdTitle == null) {
                break missingId;
            }

            id = R.id.ytd_currency_annotation;
            TextView ytdCurrencyAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (ytdCurrencyAnnotation == null) {
                break missingId;
            }

            id = R.id.ytd_currency_annotation_right;
            TextView ytdCurrencyAnnotationRight = ViewBindings.findChildViewById(rootView, id);
            if (ytdCurrencyAnnotationRight == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeed. The ConstraintLayout cast comes
            // last, so a wrong root type surfaces only for a layout that has every view.
            return new ActivityNewDeductionBinding((ConstraintLayout) rootView,
                    deductionCurrencyAnnotation, deductionCurrencyAnnotationRight,
                    listPercentageAnnotation, listPercentageCurrencyAnnotation,
                    listPercentageCurrencyAnnotationRight, newDeductionBackBtn,
                    newDeductionDescription, newDeductionDescriptionTitle, newDeductionDoneBtn,
                    newDeductionHoursTitle, newDeductionPercentageEdit, newDeductionPercentageLayout,
                    newDeductionPercentageOf, newDeductionPercentageOfLayout, newDeductionRateTitle,
                    newDeductionTypeFixed, newDeductionTypePercentage, newDeductionValue,
                    newDeductionValueTitle, newDeductionYtd, newDeductionYtdTitle,
                    ytdCurrencyAnnotation, ytdCurrencyAnnotationRight);
        }
        // getResourceName gives the package:type/entry form, so the message ends in something like
        // :id/ytd_currency_annotation_right.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly filled binding;
        // any handler must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
