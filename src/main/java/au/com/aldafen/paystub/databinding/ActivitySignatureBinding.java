/*
 * Inflates or wraps the signature screen's layout and holds typed references to its nine child
 * views: a LinearLayout, two EditTexts, an ImageButton, an ImageView, two SwitchCompats, a
 * DrawView and a Button. Either inflate overload builds the tree from R.layout.activity_signature
 * and passes it to bind. bind looks up each required child in a fixed order and builds the holder
 * only when every lookup succeeds. A missing child ends binding with a NullPointerException naming
 * that view's resource, so a caller never gets a holder with a null field.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;
import au.com.aldafen.sharedliberaray.DrawView;

public final class ActivitySignatureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final EditText signDatePick;

  @NonNull
  public final ImageButton signatureBackBtn;

  @NonNull
  public final ImageView signatureBitmap;

  @NonNull
  public final SwitchCompat signatureDateMatch;

  @NonNull
  public final DrawView signatureDetails;

  @NonNull
  public final Button signatureDoneBtn;

  @NonNull
  public final SwitchCompat signatureSwitch;

  @NonNull
  public final EditText signatureTitle;

  /**
   * Private, so instances come only from bind once every argument has been found; the constructor
   * stores the references without checking them.
   */
  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dateLayout, @NonNull EditText signDatePick,
      @NonNull ImageButton signatureBackBtn, @NonNull ImageView signatureBitmap,
      @NonNull SwitchCompat signatureDateMatch, @NonNull DrawView signatureDetails,
      @NonNull Button signatureDoneBtn, @NonNull SwitchCompat signatureSwitch,
      @NonNull EditText signatureTitle) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.signDatePick = signDatePick;
    this.signatureBackBtn = signatureBackBtn;
    this.signatureBitmap = signatureBitmap;
    this.signatureDateMatch = signatureDateMatch;
    this.signatureDetails = signatureDetails;
    this.signatureDoneBtn = signatureDoneBtn;
    this.signatureSwitch = signatureSwitch;
    this.signatureTitle = signatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens below on request, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup leaves this labeled block at its first null and skips the rest. Example: if
    // date_layout is found but sign_date_pick is not, id still holds R.id.sign_date_pick and the
    // error names that resource.
    missingId: {
      id = R.id.date_layout;
      // The lookup's result type is inferred from the variable, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.sign_date_pick;
      EditText signDatePick = ViewBindings.findChildViewById(rootView, id);
      if (signDatePick == null) {
        break missingId;
      }

      id = R.id.signature_back_btn;
      ImageButton signatureBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (signatureBackBtn == null) {
        break missingId;
      }

      id = R.id.signature_bitmap;
      ImageView signatureBitmap = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmap == null) {
        break missingId;
      }

      id = R.id.signature_date_match;
      SwitchCompat signatureDateMatch = ViewBindings.findChildViewById(rootView, id);
      if (signatureDateMatch == null) {
        break missingId;
      }

      id = R.id.signature_details;
      DrawView signatureDetails = ViewBindings.findChildViewById(rootView, id);
      if (signatureDetails == null) {
        break missingId;
      }

      id = R.id.signature_done_btn;
      Button signatureDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (signatureDoneBtn == null) {
        break missingId;
      }

      id = R.id.signature_switch;
      SwitchCompat signatureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (signatureSwitch == null) {
        break missingId;
      }

      id = R.id.signature_title;
      EditText signatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitle == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, dateLayout, signDatePick,
          signatureBackBtn, signatureBitmap, signatureDateMatch, signatureDetails,
          signatureDoneBtn, signatureSwitch, signatureTitle);
    }
    // Reached only through a break, so id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
