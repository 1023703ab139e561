/*
 * Binds the deductions fragment layout: a FrameLayout root with a floating add button, a list, a
 * search field and two buttons for the fixed and percentage deduction types. Both inflate
 * overloads create the tree from R.layout.fragment_dedutions and pass it to bind, which finds the
 * five children in declaration order and returns a holder only if all are present. Any absent
 * child ends the call with a NullPointerException carrying its resource name.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentDedutionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addNewDeduction;

  @NonNull
  public final RecyclerView deductionsListRecycler;

  @NonNull
  public final EditText deductionsListSearchEdit;

  /**
   * The two type buttons are separate fields; nothing in this class makes them exclusive or tracks
   * which one was chosen.
   */
  @NonNull
  public final Button selectDeductionTypeFixed;

  @NonNull
  public final Button selectDeductionTypePercentage;

  /**
   * Private; instances come only from bind once every argument has been found.
   */
  private FragmentDedutionsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addNewDeduction,
      @NonNull RecyclerView deductionsListRecycler, @NonNull EditText deductionsListSearchEdit,
      @NonNull Button selectDeductionTypeFixed,
      @NonNull Button selectDeductionTypePercentage) {
    this.rootView = rootView;
    this.addNewDeduction = addNewDeduction;
    this.deductionsListRecycler = deductionsListRecycler;
    this.deductionsListSearchEdit = deductionsListSearchEdit;
    this.selectDeductionTypeFixed = selectDeductionTypeFixed;
    this.selectDeductionTypePercentage = selectDeductionTypePercentage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDedutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDedutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root takes parent's layout params without being added;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dedutions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDedutionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each of the five lookups leaves the block on null. Example: if only the percentage button is
    // missing, the first four succeed, id ends as R.id.select_deduction_type_percentage, and the
    // message names it.
    missingId: {
      id = R.id.add_new_deduction;
      // The result type comes from the variable, so a view with this id but of another class
      // throws ClassCastException instead.
      FloatingActionButton addNewDeduction = ViewBindings.findChildViewById(rootView, id);
      if (addNewDeduction == null) {
        break missingId;
      }

      id = R.id.deductions_list_recycler;
      RecyclerView deductionsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deductionsListRecycler == null) {
        break missingId;
      }

      id = R.id.deductions_list_search_edit;
      EditText deductionsListSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (deductionsListSearchEdit == null) {
        break missingId;
      }

      id = R.id.select_deduction_type_fixed;
      Button selectDeductionTypeFixed = ViewBindings.findChildViewById(rootView, id);
      if (selectDeductionTypeFixed == null) {
        break missingId;
      }

      id = R.id.select_deduction_type_percentage;
      Button selectDeductionTypePercentage = ViewBindings.findChildViewById(rootView, id);
      if (selectDeductionTypePercentage == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentDedutionsBinding((FrameLayout) rootView, addNewDeduction,
          deductionsListRecycler, deductionsListSearchEdit, selectDeductionTypeFixed,
          selectDeductionTypePercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
