/*
 * Wraps the activity_edit_pay layout, exposing back and done buttons plus two groups of views,
 * each with an editable value, an editable title and a text view. inflate builds the tree, and
 * bind collects the eight required children by id, in declaration order, before creating the
 * holder. If any lookup returns null, bind stops at once and throws NullPointerException carrying
 * that view's resource name, so callers never see a binding with an absent view. Every field is
 * final, assigned once in the private constructor.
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

public final class ActivityEditPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton editYtdBackBtn;

  @NonNull
  public final Button editYtdDoneBtn;

  @NonNull
  public final EditText editYtdValue;

  @NonNull
  public final EditText editYtdValueTitle;

  @NonNull
  public final TextView editYtdValueView;

  @NonNull
  public final EditText editYtdYtd;

  @NonNull
  public final EditText editYtdYtdTitle;

  @NonNull
  public final TextView editYtdYtdView;

  /**
   * Eight views plus the root are stored unchecked, because bind has already verified each is
   * non-null.
   */
  private ActivityEditPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton editYtdBackBtn, @NonNull Button editYtdDoneBtn,
      @NonNull EditText editYtdValue, @NonNull EditText editYtdValueTitle,
      @NonNull TextView editYtdValueView, @NonNull EditText editYtdYtd,
      @NonNull EditText editYtdYtdTitle, @NonNull TextView editYtdYtdView) {
    this.rootView = rootView;
    this.editYtdBackBtn = editYtdBackBtn;
    this.editYtdDoneBtn = editYtdDoneBtn;
    this.editYtdValue = editYtdValue;
    this.editYtdValueTitle = editYtdValueTitle;
    this.editYtdValueView = editYtdValueView;
    this.editYtdYtd = editYtdYtd;
    this.editYtdYtdTitle = editYtdYtdTitle;
    this.editYtdYtdView = editYtdYtdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. Returning the layout root, not the
    // parent, keeps bind searching the right tree.
    View root = inflater.inflate(R.layout.activity_edit_pay, parent, false);
    // Attaching needs a non-null parent; with null it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit path. id is overwritten before
    // each lookup so that exit knows which view failed.
    missingId: {
      id = R.id.edit_ytd_back_btn;
      ImageButton editYtdBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (editYtdBackBtn == null) {
        break missingId;
      }

      id = R.id.edit_ytd_done_btn;
      Button editYtdDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (editYtdDoneBtn == null) {
        break missingId;
      }

      id = R.id.edit_ytd_value;
      EditText editYtdValue = ViewBindings.findChildViewById(rootView, id);
      if (editYtdValue == null) {
        break missingId;
      }

      // The title fields are typed EditText, so a view of another type under this id would throw
      // ClassCastException at this assignment.
      id = R.id.edit_ytd_value_title;
      EditText editYtdValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (editYtdValueTitle == null) {
        break missingId;
      }

      id = R.id.edit_ytd_value_view;
      TextView editYtdValueView = ViewBindings.findChildViewById(rootView, id);
      if (editYtdValueView == null) {
        break missingId;
      }

      id = R.id.edit_ytd_ytd;
      EditText editYtdYtd = ViewBindings.findChildViewById(rootView, id);
      if (editYtdYtd == null) {
        break missingId;
      }

      id = R.id.edit_ytd_ytd_title;
      EditText editYtdYtdTitle = ViewBindings.findChildViewById(rootView, id);
      if (editYtdYtdTitle == null) {
        break missingId;
      }

      id = R.id.edit_ytd_ytd_view;
      TextView editYtdYtdView = ViewBindings.findChildViewById(rootView, id);
      if (editYtdYtdView == null) {
        break missingId;
      }

      return new ActivityEditPayBinding((ConstraintLayout) rootView, editYtdBackBtn, editYtdDoneBtn,
          editYtdValue, editYtdValueTitle, editYtdValueView, editYtdYtd, editYtdYtdTitle,
          editYtdYtdView);
    }
    // With, say, edit_ytd_value present but edit_ytd_value_title missing, this yields the title
    // id's full name and the exception reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
