/*
 * Binds the items fragment layout, whose FrameLayout root holds a floating add button, a
 * RecyclerView, a search field and fixed and percentage earning-type buttons. The inflate
 * overloads build the tree from R.layout.fragment_items and hand it to bind. bind resolves all
 * five children in order and either returns the holder with every field set or throws a
 * NullPointerException naming the first missing view.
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

public final class FragmentItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addNewItem;

  @NonNull
  public final RecyclerView itemsListRecycler;

  @NonNull
  public final EditText itemsListSearchEdit;

  /**
   * Held beside selectEarningTypePercentage; which of the two is active is not tracked here.
   */
  @NonNull
  public final Button selectEarningTypeFixed;

  @NonNull
  public final Button selectEarningTypePercentage;

  /**
   * Stores the references as given; bind is the sole caller and has already checked each for null.
   */
  private FragmentItemsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addNewItem, @NonNull RecyclerView itemsListRecycler,
      @NonNull EditText itemsListSearchEdit, @NonNull Button selectEarningTypeFixed,
      @NonNull Button selectEarningTypePercentage) {
    this.rootView = rootView;
    this.addNewItem = addNewItem;
    this.itemsListRecycler = itemsListRecycler;
    this.itemsListSearchEdit = itemsListSearchEdit;
    this.selectEarningTypeFixed = selectEarningTypeFixed;
    this.selectEarningTypePercentage = selectEarningTypePercentage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately means attachment happens only
    // on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Example: if add_new_item and items_list_recycler are found but items_list_search_edit is
    // not, the block exits there, the two button lookups never run, and the message names
    // items_list_search_edit.
    missingId: {
      id = R.id.add_new_item;
      FloatingActionButton addNewItem = ViewBindings.findChildViewById(rootView, id);
      if (addNewItem == null) {
        break missingId;
      }

      id = R.id.items_list_recycler;
      RecyclerView itemsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsListRecycler == null) {
        break missingId;
      }

      id = R.id.items_list_search_edit;
      EditText itemsListSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemsListSearchEdit == null) {
        break missingId;
      }

      id = R.id.select_earning_type_fixed;
      Button selectEarningTypeFixed = ViewBindings.findChildViewById(rootView, id);
      if (selectEarningTypeFixed == null) {
        break missingId;
      }

      id = R.id.select_earning_type_percentage;
      Button selectEarningTypePercentage = ViewBindings.findChildViewById(rootView, id);
      if (selectEarningTypePercentage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentItemsBinding((FrameLayout) rootView, addNewItem, itemsListRecycler,
          itemsListSearchEdit, selectEarningTypeFixed, selectEarningTypePercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
