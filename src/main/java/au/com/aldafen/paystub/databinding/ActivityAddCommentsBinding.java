/*
 * Holds typed references to the views of the activity_add_comments layout. A caller either
 * inflates the layout, which then hands the new tree to bind, or calls bind on a tree it already
 * has. bind looks up five required child views in a fixed order and builds the holder only when
 * every one is found. Otherwise it throws, naming the first id that failed. Fields are final and
 * set once in the private constructor.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityAddCommentsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton newCommentBackBtn;

  @NonNull
  public final EditText newCommentDetails;

  @NonNull
  public final Button newCommentDoneBtn;

  @NonNull
  public final SwitchCompat newCommentSwitch;

  @NonNull
  public final EditText newCommentTitle;

  private ActivityAddCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton newCommentBackBtn, @NonNull EditText newCommentDetails,
      @NonNull Button newCommentDoneBtn, @NonNull SwitchCompat newCommentSwitch,
      @NonNull EditText newCommentTitle) {
    this.rootView = rootView;
    this.newCommentBackBtn = newCommentBackBtn;
    this.newCommentDetails = newCommentDetails;
    this.newCommentDoneBtn = newCommentDoneBtn;
    this.newCommentSwitch = newCommentSwitch;
    this.newCommentTitle = newCommentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root its layout params. Passing false keeps
    // the returned view as the layout root rather than the parent, which is the tree bind must
    // search.
    View root = inflater.inflate(R.layout.activity_add_comments, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view. A layout
    // lacking both new_comment_switch and new_comment_title reports only new_comment_switch.
    missingId: {
      id = R.id.new_comment_back_btn;
      ImageButton newCommentBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (newCommentBackBtn == null) {
        break missingId;
      }

      id = R.id.new_comment_details;
      EditText newCommentDetails = ViewBindings.findChildViewById(rootView, id);
      if (newCommentDetails == null) {
        break missingId;
      }

      id = R.id.new_comment_done_btn;
      Button newCommentDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (newCommentDoneBtn == null) {
        break missingId;
      }

      id = R.id.new_comment_switch;
      SwitchCompat newCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newCommentSwitch == null) {
        break missingId;
      }

      id = R.id.new_comment_title;
      EditText newCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCommentTitle == null) {
        break missingId;
      }

      return new ActivityAddCommentsBinding((ConstraintLayout) rootView, newCommentBackBtn,
          newCommentDetails, newCommentDoneBtn, newCommentSwitch, newCommentTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
