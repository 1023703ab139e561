/*
 * Binds the widgets of the activity_new_pay_earning layout to typed fields, so callers reach each
 * one without looking it up again. Each inflate overload builds the view tree from that layout and
 * passes its root to bind. bind resolves every child by id in a fixed order. It either constructs
 * the binding with all of them or throws naming the first id it could not find. The fields are
 * final and set only in the private constructor, so a binding always refers to the single tree it
 * was built from.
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

/**
 * Instances come only from inflate or bind because the constructor is private, so every public
 * field is guaranteed non-null once a binding exists.
 */
public final class ActivityNewPayEarningBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot as ViewBinding requires;
   * its type is fixed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listCurrencyAnnotation;

  @NonNull
  public final TextView listCurrencyAnnotationRight;

  @NonNull
  public final TextView listPercentageAnnotation;

  @NonNull
  public final TextView listRateCurrencyAnnotation;

  @NonNull
  public final TextView listRateCurrencyAnnotationRight;

  @NonNull
  public final Button newEarningTypeFixed;

  @NonNull
  public final Button newEarningTypePercentage;

  @NonNull
  public final ImageButton newItemBackBtn;

  @NonNull
  public final EditText newItemDescription;

  @NonNull
  public final EditText newItemDescriptionTitle;

  @NonNull
  public final Button newItemDoneBtn;

  @NonNull
  public final EditText newItemHours;

  @NonNull
  public final EditText newItemHoursTitle;

  @NonNull
  public final EditText newItemRate;

  @NonNull
  public final EditText newItemRateTitle;

  @NonNull
  public final EditText newItemValue;

  @NonNull
  public final EditText newItemValueTitle;

  @NonNull
  public final EditText newItemYtd;

  @NonNull
  public final EditText newItemYtdTitle;

  @NonNull
  public final TextView ytdCurrencyAnnotation;

  @NonNull
  public final TextView ytdCurrencyAnnotationRight;

  /**
   * No null checks are needed here because bind calls this only after each of the twenty-one
   * lookups has returned a non-null view, and the arguments arrive in exactly the field order
   * below.
   */
  private ActivityNewPayEarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listCurrencyAnnotation, @NonNull TextView listCurrencyAnnotationRight,
      @NonNull TextView listPercentageAnnotation, @NonNull TextView listRateCurrencyAnnotation,
      @NonNull TextView listRateCurrencyAnnotationRight, @NonNull Button newEarningTypeFixed,
      @NonNull Button newEarningTypePercentage, @NonNull ImageButton newItemBackBtn,
      @NonNull EditText newItemDescription, @NonNull EditText newItemDescriptionTitle,
      @NonNull Button newItemDoneBtn, @NonNull EditText newItemHours,
      @NonNull EditText newItemHoursTitle, @NonNull EditText newItemRate,
      @NonNull EditText newItemRateTitle, @NonNull EditText newItemValue,
      @NonNull EditText newItemValueTitle, @NonNull EditText newItemYtd,
      @NonNull EditText newItemYtdTitle, @NonNull TextView ytdCurrencyAnnotation,
      @NonNull TextView ytdCurrencyAnnotationRight) {
    this.rootView = rootView;
    this.listCurrencyAnnotation = listCurrencyAnnotation;
    this.listCurrencyAnnotationRight = listCurrencyAnnotationRight;
    this.listPercentageAnnotation = listPercentageAnnotation;
    this.listRateCurrencyAnnotation = listRateCurrencyAnnotation;
    this.listRateCurrencyAnnotationRight = listRateCurrencyAnnotationRight;
    this.newEarningTypeFixed = newEarningTypeFixed;
    this.newEarningTypePercentage = newEarningTypePercentage;
    this.newItemBackBtn = newItemBackBtn;
    this.newItemDescription = newItemDescription;
    this.newItemDescriptionTitle = newItemDescriptionTitle;
    this.newItemDoneBtn = newItemDoneBtn;
    this.newItemHours = newItemHours;
    this.newItemHoursTitle = newItemHoursTitle;
    this.newItemRate = newItemRate;
    this.newItemRateTitle = newItemRateTitle;
    this.newItemValue = newItemValue;
    this.newItemValueTitle = newItemValueTitle;
    this.newItemYtd = newItemYtd;
    this.newItemYtdTitle = newItemYtdTitle;
    this.ytdCurrencyAnnotation = ytdCurrencyAnnotation;
    this.ytdCurrencyAnnotationRight = ytdCurrencyAnnotationRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPayEarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPayEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asks to attach, so inflate returns the
    // layout's own root rather than the parent. Passing parent still lets the inflater build
    // layout parameters suited to that container.
    View root = inflater.inflate(R.layout.activity_new_pay_earning, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws a NullPointerException before any view is bound.
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind then throws, the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewPayEarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labelled block: every failed lookup breaks out with id still holding the id that failed, and
    // control falls through to the throw below. Only the path where every lookup succeeds returns
    // from inside the block.
    missingId: {
      id = R.id.list_currency_annotation;
      // findChildViewById is generic and the result type comes from this assignment, so a view
      // with this id that is not a TextView fails with a ClassCastException here rather than with
      // the missing-view message.
      TextView listCurrencyAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (listCurrencyAnnotation == null) {
        break missingId;
      }

      id = R.id.list_currency_annotation_right;
      TextView listCurrencyAnnotationRight = ViewBindings.findChildViewById(rootView, id);
      if (listCurrencyAnnotationRight == null) {
        break missingId;
      }

      id = R.id.list_percentage_annotation;
      TextView listPercentageAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (listPercentageAnnotation == null) {
        break missingId;
      }

      id = R.id.list_rate_currency_annotation;
      TextView listRateCurrencyAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (listRateCurrencyAnnotation == null) {
        break missingId;
      }

      id = R.id.list_rate_currency_annotation_right;
      TextView listRateCurrencyAnnotationRight = ViewBindings.findChildViewById(rootView, id);
      if (listRateCurrencyAnnotationRight == null) {
        break missingId;
      }

      id = R.id.new_earning_type_fixed;
      Button newEarningTypeFixed = ViewBindings.findChildViewById(rootView, id);
      if (newEarningTypeFixed == null) {
        break missingId;
      }

      id = R.id.new_earning_type_percentage;
      Button newEarningTypePercentage = ViewBindings.findChildViewById(rootView, id);
      if (newEarningTypePercentage == null) {
        break missingId;
      }

      id = R.id.new_item_back_btn;
      ImageButton newItemBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (newItemBackBtn == null) {
        break missingId;
      }

      id = R.id.new_item_description;
      EditText newItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (newItemDescription == null) {
        break missingId;
      }

      id = R.id.new_item_description_title;
      EditText newItemDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newItemDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.new_item_done_btn;
      Button newItemDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (newItemDoneBtn == null) {
        break missingId;
      }

      // The lookup order decides which view is reported when several are absent. For example, if
      // both new_item_hours and new_item_rate are missing, the message names new_item_hours, since
      // it is checked first.
      id = R.id.new_item_hours;
      EditText newItemHours = ViewBindings.findChildViewById(rootView, id);
      if (newItemHours == null) {
        break missingId;
      }

      id = R.id.new_item_hours_title;
      EditText newItemHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (newItemHoursTitle == null) {
        break missingId;
      }

      id = R.id.new_item_rate;
      EditText newItemRate = ViewBindings.findChildViewById(rootView, id);
      if (newItemRate == null) {
        break missingId;
      }

      id = R.id.new_item_rate_title;
      EditText newItemRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (newItemRateTitle == null) {
        break missingId;
      }

      id = R.id.new_item_value;
      EditText newItemValue = ViewBindings.findChildViewById(rootView, id);
      if (newItemValue == null) {
        break missingId;
      }

      id = R.id.new_item_value_title;
      EditText newItemValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (newItemValueTitle == null) {
        break missingId;
      }

      id = R.id.new_item_ytd;
      EditText newItemYtd = ViewBindings.findChildViewById(rootView, id);
      if (newItemYtd == null) {
        break missingId;
      }

      id = R.id.new_item_ytd_title;
      EditText newItemYtdTitle = ViewBindings.findChildViewById(rootView, id);
      if (newItemYtdTitle == null) {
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

      // The cast runs only after all children are found. Passing bind a root that is not a
      // ConstraintLayout therefore fails here with a ClassCastException, even though every child
      // id resolved.
      return new ActivityNewPayEarningBinding((ConstraintLayout) rootView, listCurrencyAnnotation,
          listCurrencyAnnotationRight, listPercentageAnnotation, listRateCurrencyAnnotation,
          listRateCurrencyAnnotationRight, newEarningTypeFixed, newEarningTypePercentage,
          newItemBackBtn, newItemDescription, newItemDescriptionTitle, newItemDoneBtn,
          newItemHours, newItemHoursTitle, newItemRate, newItemRateTitle, newItemValue,
          newItemValueTitle, newItemYtd, newItemYtdTitle, ytdCurrencyAnnotation,
          ytdCurrencyAnnotationRight);
    }
    // Turns the numeric id into its full resource name, so the message shows the id entry, for
    // example one ending in id/new_item_ytd_title, rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate and bind declare no exceptions, and a mismatch between the layout and
    // this class surfaces at binding time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
