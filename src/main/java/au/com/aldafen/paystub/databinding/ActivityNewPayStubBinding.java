/*
 * Binds the views of the activity_new_pay_stub layout to typed final fields so callers can reach
 * each one without doing their own lookups. inflate builds the view tree from the layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order and constructs the
 * binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first missing id. The built object holds the root ConstraintLayout, returned by getRoot, plus
 * one field per child view. toolbarView is that same root object, not a separate child.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

/**
 * Every field is final and set once in the private constructor, and bind only reaches the
 * constructor after all of its null checks pass, so no field is null on a built instance.
 */
public final class ActivityNewPayStubBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type, so a layout whose root is
   * another ViewGroup fails in bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText listPaystubNetPayTitle;

  @NonNull
  public final Button nsCancelBtn;

  @NonNull
  public final EditText nsCommentsTitleEdit;

  @NonNull
  public final EditText nsCompanyEdit;

  @NonNull
  public final TextView nsDeductionAnnotation;

  /**
   * bind only locates this RecyclerView and the other two list fields; it sets no adapter or
   * layout manager on any of them.
   */
  @NonNull
  public final RecyclerView nsDeductionsList;

  @NonNull
  public final LinearLayout nsDeductionsListLayout;

  @NonNull
  public final RecyclerView nsDetailsList;

  @NonNull
  public final LinearLayout nsDetailsListLayout;

  @NonNull
  public final TextView nsEarningAnnotation;

  @NonNull
  public final RecyclerView nsEarningsList;

  @NonNull
  public final LinearLayout nsEarningsListLayout;

  @NonNull
  public final EditText nsItemDeductionTitle;

  @NonNull
  public final TextView nsItemDeductionValue;

  @NonNull
  public final EditText nsItemDeductionValueEdit;

  @NonNull
  public final EditText nsItemEmployeeName;

  @NonNull
  public final EditText nsItemGrossTitle;

  @NonNull
  public final TextView nsItemGrossValue;

  @NonNull
  public final EditText nsItemGrossValueEdit;

  @NonNull
  public final TextView nsNetValue;

  /**
   * Found under ns_net_Value_annotation, whose capital V the field name drops; resource ids are
   * case-sensitive, so the id in the layout must match that spelling exactly.
   */
  @NonNull
  public final TextView nsNetValueAnnotation;

  @NonNull
  public final EditText nsNetValueEdit;

  @NonNull
  public final ImageButton nsNewDeduction;

  @NonNull
  public final ImageButton nsNewDetails;

  @NonNull
  public final ImageButton nsNewEarning;

  /**
   * This LinearLayout and the ImageButton nsNextCname1 below are separate views under
   * ns_next_cname and ns_next_cname1; bind looks them up independently and requires both, and the
   * same holds for the comments, contact and signature pairs.
   */
  @NonNull
  public final LinearLayout nsNextCname;

  @NonNull
  public final ImageButton nsNextCname1;

  @NonNull
  public final LinearLayout nsNextComments;

  @NonNull
  public final ImageButton nsNextComments1;

  @NonNull
  public final LinearLayout nsNextContact;

  @NonNull
  public final ImageButton nsNextContact1;

  @NonNull
  public final ImageButton nsNextGrossPay;

  @NonNull
  public final ImageButton nsNextNetValue;

  @NonNull
  public final LinearLayout nsNextSignature;

  @NonNull
  public final ImageButton nsNextSignature1;

  @NonNull
  public final ImageButton nsNextTotalDeduction;

  @NonNull
  public final LinearLayout nsPreviewBtn;

  @NonNull
  public final LinearLayout nsPrintBtn;

  /**
   * Typed Button, unlike the LinearLayout-typed preview, print, send and text fields around it, so
   * the element under ns_save_Btn must be a Button or a subclass of it.
   */
  @NonNull
  public final Button nsSaveBtn;

  @NonNull
  public final LinearLayout nsSendBtn;

  @NonNull
  public final ImageButton nsShareBtn;

  @NonNull
  public final TextView nsShowYTD;

  /**
   * Looked up on its own, apart from the nsShowYTD label; bind does not link the two or read the
   * switch's checked state.
   */
  @NonNull
  public final SwitchCompat nsShowYTDSwitch;

  @NonNull
  public final EditText nsSignatureTitleEdit;

  @NonNull
  public final LinearLayout nsTextBtn;

  @NonNull
  public final EditText nsTitleEdit;

  /**
   * Not looked up by id: bind stores the root view itself here, so toolbarView and getRoot()
   * return the same ConstraintLayout, and changes to one are changes to the other.
   */
  @NonNull
  public final ConstraintLayout toolbarView;

  private ActivityNewPayStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText listPaystubNetPayTitle, @NonNull Button nsCancelBtn,
      @NonNull EditText nsCommentsTitleEdit, @NonNull EditText nsCompanyEdit,
      @NonNull TextView nsDeductionAnnotation, @NonNull RecyclerView nsDeductionsList,
      @NonNull LinearLayout nsDeductionsListLayout, @NonNull RecyclerView nsDetailsList,
      @NonNull LinearLayout nsDetailsListLayout, @NonNull TextView nsEarningAnnotation,
      @NonNull RecyclerView nsEarningsList, @NonNull LinearLayout nsEarningsListLayout,
      @NonNull EditText nsItemDeductionTitle, @NonNull TextView nsItemDeductionValue,
      @NonNull EditText nsItemDeductionValueEdit, @NonNull EditText nsItemEmployeeName,
      @NonNull EditText nsItemGrossTitle, @NonNull TextView nsItemGrossValue,
      @NonNull EditText nsItemGrossValueEdit, @NonNull TextView nsNetValue,
      @NonNull TextView nsNetValueAnnotation, @NonNull EditText nsNetValueEdit,
      @NonNull ImageButton nsNewDeduction, @NonNull ImageButton nsNewDetails,
      @NonNull ImageButton nsNewEarning, @NonNull LinearLayout nsNextCname,
      @NonNull ImageButton nsNextCname1, @NonNull LinearLayout nsNextComments,
      @NonNull ImageButton nsNextComments1, @NonNull LinearLayout nsNextContact,
      @NonNull ImageButton nsNextContact1, @NonNull ImageButton nsNextGrossPay,
      @NonNull ImageButton nsNextNetValue, @NonNull LinearLayout nsNextSignature,
      @NonNull ImageButton nsNextSignature1, @NonNull ImageButton nsNextTotalDeduction,
      @NonNull LinearLayout nsPreviewBtn, @NonNull LinearLayout nsPrintBtn,
      @NonNull Button nsSaveBtn, @NonNull LinearLayout nsSendBtn,
      @NonNull ImageButton nsShareBtn, @NonNull TextView nsShowYTD,
      @NonNull SwitchCompat nsShowYTDSwitch, @NonNull EditText nsSignatureTitleEdit,
      @NonNull LinearLayout nsTextBtn, @NonNull EditText nsTitleEdit,
      @NonNull ConstraintLayout toolbarView) {
    this.rootView = rootView;
    this.listPaystubNetPayTitle = listPaystubNetPayTitle;
    this.nsCancelBtn = nsCancelBtn;
    this.nsCommentsTitleEdit = nsCommentsTitleEdit;
    this.nsCompanyEdit = nsCompanyEdit;
    this.nsDeductionAnnotation = nsDeductionAnnotation;
    this.nsDeductionsList = nsDeductionsList;
    this.nsDeductionsListLayout = nsDeductionsListLayout;
    this.nsDetailsList = nsDetailsList;
    this.nsDetailsListLayout = nsDetailsListLayout;
    this.nsEarningAnnotation = nsEarningAnnotation;
    this.nsEarningsList = nsEarningsList;
    this.nsEarningsListLayout = nsEarningsListLayout;
    this.nsItemDeductionTitle = nsItemDeductionTitle;
    this.nsItemDeductionValue = nsItemDeductionValue;
    this.nsItemDeductionValueEdit = nsItemDeductionValueEdit;
    this.nsItemEmployeeName = nsItemEmployeeName;
    this.nsItemGrossTitle = nsItemGrossTitle;
    this.nsItemGrossValue = nsItemGrossValue;
    this.nsItemGrossValueEdit = nsItemGrossValueEdit;
    this.nsNetValue = nsNetValue;
    this.nsNetValueAnnotation = nsNetValueAnnotation;
    this.nsNetValueEdit = nsNetValueEdit;
    this.nsNewDeduction = nsNewDeduction;
    this.nsNewDetails = nsNewDetails;
    this.nsNewEarning = nsNewEarning;
    this.nsNextCname = nsNextCname;
    this.nsNextCname1 = nsNextCname1;
    this.nsNextComments = nsNextComments;
    this.nsNextComments1 = nsNextComments1;
    this.nsNextContact = nsNextContact;
    this.nsNextContact1 = nsNextContact1;
    this.nsNextGrossPay = nsNextGrossPay;
    this.nsNextNetValue = nsNextNetValue;
    this.nsNextSignature = nsNextSignature;
    this.nsNextSignature1 = nsNextSignature1;
    this.nsNextTotalDeduction = nsNextTotalDeduction;
    this.nsPreviewBtn = nsPreviewBtn;
    this.nsPrintBtn = nsPrintBtn;
    this.nsSaveBtn = nsSaveBtn;
    this.nsSendBtn = nsSendBtn;
    this.nsShareBtn = nsShareBtn;
    this.nsShowYTD = nsShowYTD;
    this.nsShowYTDSwitch = nsShowYTDSwitch;
    this.nsSignatureTitleEdit = nsSignatureTitleEdit;
    this.nsTextBtn = nsTextBtn;
    this.nsTitleEdit = nsTitleEdit;
    this.toolbarView = toolbarView;
  }

  /**
   * Narrows ViewBinding.getRoot's return type from View to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPayStubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, so the layout_width
    // and layout_height set on the root element take effect only once the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPayStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent; a non-null parent still supplies LayoutParams for that root, and the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.activity_new_pay_stub, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a lookup fails the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout and inflates nothing itself;
   * findChildViewById searches beneath rootView, so an id on rootView itself would not match.
   */
  @NonNull
  public static ActivityNewPayStubBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup; its id is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // null; the return at the end is reached only when all 46 lookups succeed.
    missingId: {
      // Lookups run in field order, so when several views are absent the earliest in this sequence
      // is the one reported.
      id = R.id.list_paystub_net_pay_title;
      // findChildViewById returns the assigned type by generic inference, so a view under this id
      // that is not an EditText fails here with ClassCastException; only a missing view takes the
      // break.
      EditText listPaystubNetPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (listPaystubNetPayTitle == null) {
        break missingId;
      }

      id = R.id.ns_cancel_btn;
      Button nsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsCancelBtn == null) {
        break missingId;
      }

      id = R.id.ns_comments_title_edit;
      EditText nsCommentsTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsCommentsTitleEdit == null) {
        break missingId;
      }

      id = R.id.ns_company_edit;
      EditText nsCompanyEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsCompanyEdit == null) {
        break missingId;
      }

      id = R.id.ns_deduction_annotation;
      TextView nsDeductionAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (nsDeductionAnnotation == null) {
        break missingId;
      }

      id = R.id.ns_deductions_list;
      RecyclerView nsDeductionsList = ViewBindings.findChildViewById(rootView, id);
      if (nsDeductionsList == null) {
        break missingId;
      }

      id = R.id.ns_deductions_list_layout;
      LinearLayout nsDeductionsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsDeductionsListLayout == null) {
        break missingId;
      }

      id = R.id.ns_details_list;
      RecyclerView nsDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (nsDetailsList == null) {
        break missingId;
      }

      id = R.id.ns_details_list_layout;
      LinearLayout nsDetailsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsDetailsListLayout == null) {
        break missingId;
      }

      id = R.id.ns_earning_annotation;
      TextView nsEarningAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (nsEarningAnnotation == null) {
        break missingId;
      }

      id = R.id.ns_earnings_list;
      RecyclerView nsEarningsList = ViewBindings.findChildViewById(rootView, id);
      if (nsEarningsList == null) {
        break missingId;
      }

      id = R.id.ns_earnings_list_layout;
      LinearLayout nsEarningsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsEarningsListLayout == null) {
        break missingId;
      }

      id = R.id.ns_item_deduction_title;
      EditText nsItemDeductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (nsItemDeductionTitle == null) {
        break missingId;
      }

      id = R.id.ns_item_deduction_value;
      TextView nsItemDeductionValue = ViewBindings.findChildViewById(rootView, id);
      if (nsItemDeductionValue == null) {
        break missingId;
      }

      id = R.id.ns_item_deduction_value_edit;
      EditText nsItemDeductionValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsItemDeductionValueEdit == null) {
        break missingId;
      }

      id = R.id.ns_item_employee_name;
      EditText nsItemEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (nsItemEmployeeName == null) {
        break missingId;
      }

      id = R.id.ns_item_gross_title;
      EditText nsItemGrossTitle = ViewBindings.findChildViewById(rootView, id);
      if (nsItemGrossTitle == null) {
        break missingId;
      }

      id = R.id.ns_item_gross_value;
      TextView nsItemGrossValue = ViewBindings.findChildViewById(rootView, id);
      if (nsItemGrossValue == null) {
        break missingId;
      }

      id = R.id.ns_item_gross_value_edit;
      EditText nsItemGrossValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsItemGrossValueEdit == null) {
        break missingId;
      }

      id = R.id.ns_net_value;
      TextView nsNetValue = ViewBindings.findChildViewById(rootView, id);
      if (nsNetValue == null) {
        break missingId;
      }

      id = R.id.ns_net_Value_annotation;
      TextView nsNetValueAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (nsNetValueAnnotation == null) {
        break missingId;
      }

      id = R.id.ns_net_value_edit;
      EditText nsNetValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsNetValueEdit == null) {
        break missingId;
      }

      id = R.id.ns_new_deduction;
      ImageButton nsNewDeduction = ViewBindings.findChildViewById(rootView, id);
      if (nsNewDeduction == null) {
        break missingId;
      }

      id = R.id.ns_new_details;
      ImageButton nsNewDetails = ViewBindings.findChildViewById(rootView, id);
      if (nsNewDetails == null) {
        break missingId;
      }

      id = R.id.ns_new_earning;
      ImageButton nsNewEarning = ViewBindings.findChildViewById(rootView, id);
      if (nsNewEarning == null) {
        break missingId;
      }

      id = R.id.ns_next_cname;
      LinearLayout nsNextCname = ViewBindings.findChildViewById(rootView, id);
      if (nsNextCname == null) {
        break missingId;
      }

      id = R.id.ns_next_cname1;
      ImageButton nsNextCname1 = ViewBindings.findChildViewById(rootView, id);
      if (nsNextCname1 == null) {
        break missingId;
      }

      id = R.id.ns_next_comments;
      LinearLayout nsNextComments = ViewBindings.findChildViewById(rootView, id);
      if (nsNextComments == null) {
        break missingId;
      }

      id = R.id.ns_next_comments1;
      ImageButton nsNextComments1 = ViewBindings.findChildViewById(rootView, id);
      if (nsNextComments1 == null) {
        break missingId;
      }

      id = R.id.ns_next_contact;
      LinearLayout nsNextContact = ViewBindings.findChildViewById(rootView, id);
      if (nsNextContact == null) {
        break missingId;
      }

      id = R.id.ns_next_contact1;
      ImageButton nsNextContact1 = ViewBindings.findChildViewById(rootView, id);
      if (nsNextContact1 == null) {
        break missingId;
      }

      id = R.id.ns_next_gross_pay;
      ImageButton nsNextGrossPay = ViewBindings.findChildViewById(rootView, id);
      if (nsNextGrossPay == null) {
        break missingId;
      }

      id = R.id.ns_next_net_value;
      ImageButton nsNextNetValue = ViewBindings.findChildViewById(rootView, id);
      if (nsNextNetValue == null) {
        break missingId;
      }

      id = R.id.ns_next_signature;
      LinearLayout nsNextSignature = ViewBindings.findChildViewById(rootView, id);
      if (nsNextSignature == null) {
        break missingId;
      }

      id = R.id.ns_next_signature1;
      ImageButton nsNextSignature1 = ViewBindings.findChildViewById(rootView, id);
      if (nsNextSignature1 == null) {
        break missingId;
      }

      id = R.id.ns_next_total_deduction;
      ImageButton nsNextTotalDeduction = ViewBindings.findChildViewById(rootView, id);
      if (nsNextTotalDeduction == null) {
        break missingId;
      }

      // This id and the send, save, print and text ids use a capital B; the lookup uses the id
      // exactly as written, so the layout must keep that case.
      id = R.id.ns_preview_Btn;
      LinearLayout nsPreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsPreviewBtn == null) {
        break missingId;
      }

      id = R.id.ns_print_Btn;
      LinearLayout nsPrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsPrintBtn == null) {
        break missingId;
      }

      id = R.id.ns_save_Btn;
      Button nsSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsSaveBtn == null) {
        break missingId;
      }

      id = R.id.ns_send_Btn;
      LinearLayout nsSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsSendBtn == null) {
        break missingId;
      }

      id = R.id.ns_share_btn;
      ImageButton nsShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsShareBtn == null) {
        break missingId;
      }

      id = R.id.ns_showYTD;
      TextView nsShowYTD = ViewBindings.findChildViewById(rootView, id);
      if (nsShowYTD == null) {
        break missingId;
      }

      id = R.id.ns_showYTD_switch;
      SwitchCompat nsShowYTDSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nsShowYTDSwitch == null) {
        break missingId;
      }

      id = R.id.ns_signature_title_edit;
      EditText nsSignatureTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsSignatureTitleEdit == null) {
        break missingId;
      }

      id = R.id.ns_text_Btn;
      LinearLayout nsTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nsTextBtn == null) {
        break missingId;
      }

      id = R.id.ns_title_edit;
      EditText nsTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (nsTitleEdit == null) {
        break missingId;
      }

      // The root is reused rather than looked up, and the cast runs only after every child is
      // found, so a root of the wrong type shows up as a ClassCastException, not as a missing-view
      // error.
      ConstraintLayout toolbarView = (ConstraintLayout) rootView;

      // Arguments must follow the constructor's parameter order exactly; many neighbours share a
      // type, such as the EditText and LinearLayout views, so a swapped pair would still compile
      // and bind the wrong view to a field.
      return new ActivityNewPayStubBinding((ConstraintLayout) rootView, listPaystubNetPayTitle,
          nsCancelBtn, nsCommentsTitleEdit, nsCompanyEdit, nsDeductionAnnotation,
          nsDeductionsList, nsDeductionsListLayout, nsDetailsList, nsDetailsListLayout,
          nsEarningAnnotation, nsEarningsList, nsEarningsListLayout, nsItemDeductionTitle,
          nsItemDeductionValue, nsItemDeductionValueEdit, nsItemEmployeeName, nsItemGrossTitle,
          nsItemGrossValue, nsItemGrossValueEdit, nsNetValue, nsNetValueAnnotation,
          nsNetValueEdit, nsNewDeduction, nsNewDetails, nsNewEarning, nsNextCname, nsNextCname1,
          nsNextComments, nsNextComments1, nsNextContact, nsNextContact1, nsNextGrossPay,
          nsNextNetValue, nsNextSignature, nsNextSignature1, nsNextTotalDeduction, nsPreviewBtn,
          nsPrintBtn, nsSaveBtn, nsSendBtn, nsShareBtn, nsShowYTD, nsShowYTDSwitch,
          nsSignatureTitleEdit, nsTextBtn, nsTitleEdit, toolbarView);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "au.com.aldafen.paystub:id/ns_cancel_btn" when the cancel button is absent. It throws
    // Resources.NotFoundException if the id is not in the resources at all.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds the id of the lookup that returned null,
    // never a later one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
