/*
 * Binds four views of the activity_company_profile layout into one object of final fields: a back
 * button, a done button, a list and a new-profile button. inflate builds the tree under an
 * optional parent and delegates to bind, which checks each of the four views before constructing
 * the binding. A missing view makes bind throw NullPointerException with that view's resource
 * name, and no partial binding is returned.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class ActivityCompanyProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton companyProfileBackBtn;

  @NonNull
  public final Button companyProfileDoneBtn;

  @NonNull
  public final RecyclerView profileList;

  @NonNull
  public final ImageButton profileNew;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ActivityCompanyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton companyProfileBackBtn, @NonNull Button companyProfileDoneBtn,
      @NonNull RecyclerView profileList, @NonNull ImageButton profileNew) {
    this.rootView = rootView;
    this.companyProfileBackBtn = companyProfileBackBtn;
    this.companyProfileDoneBtn = companyProfileDoneBtn;
    this.profileList = profileList;
    this.profileNew = profileNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, since true would return the parent itself
    // instead of the inflated layout root.
    View root = inflater.inflate(R.layout.activity_company_profile, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id is updated before each one
    // so the error below can name it.
    missingId: {
      id = R.id.company_profile_back_btn;
      ImageButton companyProfileBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (companyProfileBackBtn == null) {
        break missingId;
      }

      id = R.id.company_profile_done_btn;
      Button companyProfileDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (companyProfileDoneBtn == null) {
        break missingId;
      }

      id = R.id.profile_list;
      RecyclerView profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      id = R.id.profile_new;
      ImageButton profileNew = ViewBindings.findChildViewById(rootView, id);
      if (profileNew == null) {
        break missingId;
      }

      return new ActivityCompanyProfileBinding((ConstraintLayout) rootView, companyProfileBackBtn,
          companyProfileDoneBtn, profileList, profileNew);
    }
    // getResourceName yields the full package:type/entry form of the id, for example a name ending
    // in id/profile_list when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
