/*
 * Holds the three buttons of the activity_in_app_purchase layout (cancel, monthly and yearly)
 * along with its ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks
 * each button up and either returns a finished binding or throws, naming the first button it could
 * not find.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityInAppPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button subscribeCancel;

  @NonNull
  public final Button subscribeMonthly;

  @NonNull
  public final Button subscribeYearly;

  /**
   * Callers get instances only from bind or inflate.
   */
  private ActivityInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button subscribeCancel, @NonNull Button subscribeMonthly,
      @NonNull Button subscribeYearly) {
    this.rootView = rootView;
    this.subscribeCancel = subscribeCancel;
    this.subscribeMonthly = subscribeMonthly;
    this.subscribeYearly = subscribeYearly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind receives, because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_in_app_purchase, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cancel, then monthly, then yearly. If monthly and yearly are both absent, the
    // error names subscribe_monthly.
    missingId: {
      id = R.id.subscribe_cancel;
      Button subscribeCancel = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCancel == null) {
        break missingId;
      }

      id = R.id.subscribe_monthly;
      Button subscribeMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subscribeMonthly == null) {
        break missingId;
      }

      id = R.id.subscribe_yearly;
      Button subscribeYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscribeYearly == null) {
        break missingId;
      }

      return new ActivityInAppPurchaseBinding((ConstraintLayout) rootView, subscribeCancel,
          subscribeMonthly, subscribeYearly);
    }
    // Builds the error text from the last id tried, which is the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
