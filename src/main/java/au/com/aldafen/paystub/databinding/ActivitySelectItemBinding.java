/*
 * Binds the activity_select_item layout's seven required child views and its root ConstraintLayout
 * to final fields. inflate builds the view tree and passes its root to bind. bind checks each id
 * in turn and either constructs the binding or throws a NullPointerException naming the first
 * missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material FloatingActionButton, so the element under select_add_new_item must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FloatingActionButton selectAddNewItem;

  @NonNull
  public final ImageButton selectItemBackBtn;

  @NonNull
  public final Button selectItemDoneBtn;

  @NonNull
  public final Button selectItemTypeFixed;

  @NonNull
  public final Button selectItemTypePercentage;

  @NonNull
  public final RecyclerView selectItemsListRecycler;

  @NonNull
  public final EditText selectItemsListSearchEdit;

  private ActivitySelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton selectAddNewItem, @NonNull ImageButton selectItemBackBtn,
      @NonNull Button selectItemDoneBtn, @NonNull Button selectItemTypeFixed,
      @NonNull Button selectItemTypePercentage, @NonNull RecyclerView selectItemsListRecycler,
      @NonNull EditText selectItemsListSearchEdit) {
    this.rootView = rootView;
    this.selectAddNewItem = selectAddNewItem;
    this.selectItemBackBtn = selectItemBackBtn;
    this.selectItemDoneBtn = selectItemDoneBtn;
    this.selectItemTypeFixed = selectItemTypeFixed;
    this.selectItemTypePercentage = selectItemTypePercentage;
    this.selectItemsListRecycler = selectItemsListRecycler;
    this.selectItemsListSearchEdit = selectItemsListSearchEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent; a non-null
    // parent still gives the root its LayoutParams.
    View root = inflater.inflate(R.layout.activity_select_item, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // id is set before each lookup, so after a break it names the missing view; the seven lookups
    // run in field order, so the earliest missing one is reported.
    missingId: {
      id = R.id.select_add_new_item;
      FloatingActionButton selectAddNewItem = ViewBindings.findChildViewById(rootView, id);
      if (selectAddNewItem == null) {
        break missingId;
      }

      id = R.id.select_item_back_btn;
      ImageButton selectItemBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectItemBackBtn == null) {
        break missingId;
      }

      id = R.id.select_item_done_btn;
      Button selectItemDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectItemDoneBtn == null) {
        break missingId;
      }

      id = R.id.select_item_type_fixed;
      Button selectItemTypeFixed = ViewBindings.findChildViewById(rootView, id);
      if (selectItemTypeFixed == null) {
        break missingId;
      }

      id = R.id.select_item_type_percentage;
      Button selectItemTypePercentage = ViewBindings.findChildViewById(rootView, id);
      if (selectItemTypePercentage == null) {
        break missingId;
      }

      id = R.id.select_items_list_recycler;
      RecyclerView selectItemsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectItemsListRecycler == null) {
        break missingId;
      }

      id = R.id.select_items_list_search_edit;
      EditText selectItemsListSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (selectItemsListSearchEdit == null) {
        break missingId;
      }

      // The root is cast last, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivitySelectItemBinding((ConstraintLayout) rootView, selectAddNewItem,
          selectItemBackBtn, selectItemDoneBtn, selectItemTypeFixed, selectItemTypePercentage,
          selectItemsListRecycler, selectItemsListSearchEdit);
    }
    // Reported as "package:id/name", for example "au.com.aldafen.paystub:id/select_item_done_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
