/*
 * Binds the pay-stub list fragment layout, exposing a floating add button, a search field and a
 * RecyclerView under a FrameLayout root. Inflating R.layout.fragment_pay_stubs leads into bind,
 * which needs all three children and otherwise throws a NullPointerException naming the first
 * missing one.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPayStubsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addPaystub;

  @NonNull
  public final EditText paystubsSearchEdit;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private FragmentPayStubsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addPaystub, @NonNull EditText paystubsSearchEdit,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addPaystub = addPaystub;
    this.paystubsSearchEdit = paystubsSearchEdit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayStubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayStubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_pay_stubs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayStubsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run add button, then search field, then list. If the search field and the list are
    // both missing, id stops at paystubs_search_edit, so only that name appears in the error.
    missingId: {
      id = R.id.add_paystub;
      // A view with this id but of a different class throws ClassCastException at the assignment
      // rather than the missing-view error.
      FloatingActionButton addPaystub = ViewBindings.findChildViewById(rootView, id);
      if (addPaystub == null) {
        break missingId;
      }

      id = R.id.paystubs_search_edit;
      EditText paystubsSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (paystubsSearchEdit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new FragmentPayStubsBinding((FrameLayout) rootView, addPaystub, paystubsSearchEdit,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
