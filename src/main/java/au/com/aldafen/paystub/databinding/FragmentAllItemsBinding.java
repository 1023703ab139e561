/*
 * Binds the all-items fragment layout, a FrameLayout root holding a TabLayout and a ViewPager, and
 * exposes both as fields. The inflate overloads build the tree from R.layout.fragment_all_items
 * and pass it to bind, which requires both children before constructing the holder.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import au.com.aldafen.paystub.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAllItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held beside the pager but not connected to it anywhere in this class.
   */
  @NonNull
  public final TabLayout itemsTabLayout;

  @NonNull
  public final ViewPager itemsViewPager;

  private FragmentAllItemsBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout itemsTabLayout, @NonNull ViewPager itemsViewPager) {
    this.rootView = rootView;
    this.itemsTabLayout = itemsTabLayout;
    this.itemsViewPager = itemsViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching happens below when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_all_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllItemsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The tab layout is looked up first, then the pager: if both are absent, the error names
    // items_tab_Layout, because the block exits at the first null.
    missingId: {
      id = R.id.items_tab_Layout;
      TabLayout itemsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsTabLayout == null) {
        break missingId;
      }

      id = R.id.items_view_pager;
      ViewPager itemsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itemsViewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a FrameLayout.
      return new FragmentAllItemsBinding((FrameLayout) rootView, itemsTabLayout, itemsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
