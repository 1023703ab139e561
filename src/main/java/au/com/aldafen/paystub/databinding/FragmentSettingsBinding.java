/*
 * Binds the settings screen layout to typed fields, so callers reach its views without repeated id
 * lookups. Either inflate overload builds R.layout.fragment_settings and hands the root to bind.
 * bind resolves sixteen child views by id and constructs the binding only after every one is
 * found. A missing view stops binding with a NullPointerException that names the id, so a partly
 * filled binding is never returned. getRoot returns the top FrameLayout, which the caller attaches
 * or uses as the screen's view.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

/**
 * Holds one final reference per bound view, all set in the private constructor, so instances come
 * only from bind.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its concrete
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText settingsCurrencyEdit;

  @NonNull
  public final Button settingsCurrencyFront;

  @NonNull
  public final Button settingsDateFormat;

  @NonNull
  public final EditText settingsDecimalEdit;

  @NonNull
  public final Button settingsDecimalPlacement;

  /**
   * This LinearLayout and the ImageButton with the 1 suffix are looked up under separate ids, and
   * bind requires both to exist.
   */
  @NonNull
  public final LinearLayout settingsNextContactSupport;

  @NonNull
  public final ImageButton settingsNextContactSupport1;

  @NonNull
  public final EditText settingsNextEdit;

  @NonNull
  public final LinearLayout settingsNextProfile;

  @NonNull
  public final ImageButton settingsNextProfile1;

  @NonNull
  public final LinearLayout settingsNextTemplate;

  @NonNull
  public final ImageButton settingsNextTemplate1;

  @NonNull
  public final EditText settingsPrefixEdit;

  @NonNull
  public final EditText settingsThousandEdit;

  @NonNull
  public final TextView settingsVersion;

  @NonNull
  public final Button settingsYearStart;

  /**
   * Private, so the only callers are bind's success path, which passes views already checked to be
   * non-null.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull EditText settingsCurrencyEdit, @NonNull Button settingsCurrencyFront,
      @NonNull Button settingsDateFormat, @NonNull EditText settingsDecimalEdit,
      @NonNull Button settingsDecimalPlacement, @NonNull LinearLayout settingsNextContactSupport,
      @NonNull ImageButton settingsNextContactSupport1, @NonNull EditText settingsNextEdit,
      @NonNull LinearLayout settingsNextProfile, @NonNull ImageButton settingsNextProfile1,
      @NonNull LinearLayout settingsNextTemplate, @NonNull ImageButton settingsNextTemplate1,
      @NonNull EditText settingsPrefixEdit, @NonNull EditText settingsThousandEdit,
      @NonNull TextView settingsVersion, @NonNull Button settingsYearStart) {
    this.rootView = rootView;
    this.settingsCurrencyEdit = settingsCurrencyEdit;
    this.settingsCurrencyFront = settingsCurrencyFront;
    this.settingsDateFormat = settingsDateFormat;
    this.settingsDecimalEdit = settingsDecimalEdit;
    this.settingsDecimalPlacement = settingsDecimalPlacement;
    this.settingsNextContactSupport = settingsNextContactSupport;
    this.settingsNextContactSupport1 = settingsNextContactSupport1;
    this.settingsNextEdit = settingsNextEdit;
    this.settingsNextProfile = settingsNextProfile;
    this.settingsNextProfile1 = settingsNextProfile1;
    this.settingsNextTemplate = settingsNextTemplate;
    this.settingsNextTemplate1 = settingsNextTemplate1;
    this.settingsPrefixEdit = settingsPrefixEdit;
    this.settingsThousandEdit = settingsThousandEdit;
    this.settingsVersion = settingsVersion;
    this.settingsYearStart = settingsYearStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout parameters and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout parameters
    // while attachment is left to the explicit addView below; attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and reaching
    // the error path with id still holding the failing resource.
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the error names the
      // earliest one, starting with settings_currency_edit.
      id = R.id.settings_currency_edit;
      EditText settingsCurrencyEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingsCurrencyEdit == null) {
        break missingId;
      }

      id = R.id.settings_currency_front;
      Button settingsCurrencyFront = ViewBindings.findChildViewById(rootView, id);
      if (settingsCurrencyFront == null) {
        break missingId;
      }

      id = R.id.settings_date_format;
      Button settingsDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (settingsDateFormat == null) {
        break missingId;
      }

      id = R.id.settings_decimal_edit;
      EditText settingsDecimalEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingsDecimalEdit == null) {
        break missingId;
      }

      id = R.id.settings_decimal_placement;
      Button settingsDecimalPlacement = ViewBindings.findChildViewById(rootView, id);
      if (settingsDecimalPlacement == null) {
        break missingId;
      }

      id = R.id.settings_next_contact_support;
      LinearLayout settingsNextContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextContactSupport == null) {
        break missingId;
      }

      id = R.id.settings_next_contact_support1;
      ImageButton settingsNextContactSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextContactSupport1 == null) {
        break missingId;
      }

      id = R.id.settings_next_edit;
      EditText settingsNextEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextEdit == null) {
        break missingId;
      }

      id = R.id.settings_next_profile;
      LinearLayout settingsNextProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextProfile == null) {
        break missingId;
      }

      id = R.id.settings_next_profile1;
      ImageButton settingsNextProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextProfile1 == null) {
        break missingId;
      }

      id = R.id.settings_next_template;
      LinearLayout settingsNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextTemplate == null) {
        break missingId;
      }

      id = R.id.settings_next_template1;
      ImageButton settingsNextTemplate1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsNextTemplate1 == null) {
        break missingId;
      }

      id = R.id.settings_prefix_edit;
      EditText settingsPrefixEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrefixEdit == null) {
        break missingId;
      }

      id = R.id.settings_thousand_edit;
      EditText settingsThousandEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingsThousandEdit == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.settings_year_start;
      Button settingsYearStart = ViewBindings.findChildViewById(rootView, id);
      if (settingsYearStart == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout's root to be
      // a FrameLayout and throws ClassCastException otherwise.
      return new FragmentSettingsBinding((FrameLayout) rootView, settingsCurrencyEdit,
          settingsCurrencyFront, settingsDateFormat, settingsDecimalEdit, settingsDecimalPlacement,
          settingsNextContactSupport, settingsNextContactSupport1, settingsNextEdit,
          settingsNextProfile, settingsNextProfile1, settingsNextTemplate, settingsNextTemplate1,
          settingsPrefixEdit, settingsThousandEdit, settingsVersion, settingsYearStart);
    }
    // Converts the numeric id to its package:id/name form, for example ending in
    // id/settings_year_start, so the message identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
