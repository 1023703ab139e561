/*
 * Gives typed access to the four required views of the activity_contacts_list layout: a floating
 * add button, a back button, a list and a search field. inflate creates the tree and passes it to
 * bind. bind finds each view in the order the fields are declared, then returns an immutable
 * holder or throws on the first view it cannot find. The root must be a ConstraintLayout.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityContactsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addContact;

  @NonNull
  public final ImageButton contactBackBtn;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final EditText contactsSearchEdit;

  /**
   * Private, so that bind, which has already checked every view, is the only way to obtain an
   * instance.
   */
  private ActivityContactsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addContact, @NonNull ImageButton contactBackBtn,
      @NonNull RecyclerView contactsList, @NonNull EditText contactsSearchEdit) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.contactBackBtn = contactBackBtn;
    this.contactsList = contactsList;
    this.contactsSearchEdit = contactsSearchEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching yields the layout root with parent-derived
    // layout params. The explicit addView below then attaches it.
    View root = inflater.inflate(R.layout.activity_contacts_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first matters: if this lookup fails, the message below names add_Contact rather
      // than a stale id.
      id = R.id.add_Contact;
      FloatingActionButton addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.contact_back_btn;
      ImageButton contactBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBackBtn == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.contacts_search_edit;
      EditText contactsSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactsSearchEdit == null) {
        break missingId;
      }

      return new ActivityContactsListBinding((ConstraintLayout) rootView, addContact,
          contactBackBtn, contactsList, contactsSearchEdit);
    }
    // Reached only through a break, so id holds the first view not found. A failed search-field
    // lookup, for example, reports contacts_search_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
