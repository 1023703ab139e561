/*
 * Binds the contacts fragment layout, exposing a floating add button, a search field and a
 * RecyclerView list beneath a FrameLayout root. Inflating R.layout.fragment_contact feeds bind,
 * which resolves the three children in order and throws a NullPointerException naming the first
 * one absent.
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

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like the other public fields, final and set only once, in the constructor.
   */
  @NonNull
  public final FloatingActionButton addNewContact;

  @NonNull
  public final RecyclerView contactsListRecycler;

  @NonNull
  public final EditText contactsListSearchEdit;

  /**
   * Reachable only from bind, after all three references are known to be non-null.
   */
  private FragmentContactBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addNewContact,
      @NonNull RecyclerView contactsListRecycler, @NonNull EditText contactsListSearchEdit) {
    this.rootView = rootView;
    this.addNewContact = addNewContact;
    this.contactsListRecycler = contactsListRecycler;
    this.contactsListSearchEdit = contactsListSearchEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does that when asked, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Order matters only for the error: if the recycler and the search field are both missing, id
    // stops at contacts_list_recycler and that name is reported.
    missingId: {
      id = R.id.add_new_contact;
      FloatingActionButton addNewContact = ViewBindings.findChildViewById(rootView, id);
      if (addNewContact == null) {
        break missingId;
      }

      id = R.id.contacts_list_recycler;
      RecyclerView contactsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contactsListRecycler == null) {
        break missingId;
      }

      id = R.id.contacts_list_search_edit;
      EditText contactsListSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactsListSearchEdit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentContactBinding((FrameLayout) rootView, addNewContact,
          contactsListRecycler, contactsListSearchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
