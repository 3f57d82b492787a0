/*
 * Wraps the inflated vdo_fragment_modal_cta_with_checklist layout in typed, final references: a
 * root ConstraintLayout, a button, a close icon and banner image, title and message texts, a
 * background view, and two checklist rows, each holding a container, a thumb text and a content
 * text. Both inflate overloads build the view tree and pass it to bind. bind resolves every child,
 * throws if any is absent, and only then creates the instance, so every field is non-null and is
 * never reassigned afterwards. Callers use getRoot to obtain the top view to display.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;

public final class VdoFragmentModalCtaWithChecklistBinding extends ViewDataBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind casts it to ConstraintLayout,
   * so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final AppCompatTextView checkListThumb1;

  @NonNull
  public final AppCompatTextView checkListThumb2;

  @NonNull
  public final ConstraintLayout clChecklist1;

  @NonNull
  public final ConstraintLayout clChecklist2;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final AppCompatTextView tvChecklistContent1;

  @NonNull
  public final AppCompatTextView tvChecklistContent2;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBackGround;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private VdoFragmentModalCtaWithChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCta, @NonNull AppCompatTextView checkListThumb1,
      @NonNull AppCompatTextView checkListThumb2, @NonNull ConstraintLayout clChecklist1,
      @NonNull ConstraintLayout clChecklist2, @NonNull AppCompatImageView icClose,
      @NonNull AppCompatImageView ivBanner, @NonNull AppCompatTextView tvChecklistContent1,
      @NonNull AppCompatTextView tvChecklistContent2, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBackGround) {
    super((Object) null, rootView, 0);
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.checkListThumb1 = checkListThumb1;
    this.checkListThumb2 = checkListThumb2;
    this.clChecklist1 = clChecklist1;
    this.clChecklist2 = clChecklist2;
    this.icClose = icClose;
    this.ivBanner = ivBanner;
    this.tvChecklistContent1 = tvChecklistContent1;
    this.tvChecklistContent2 = tvChecklistContent2;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewBackGround = viewBackGround;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentModalCtaWithChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout attributes against a
    // container, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentModalCtaWithChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when attaching, so the inflater returns the layout's own
    // root rather than parent; parent is still supplied so the root gets LayoutParams that fit it.
    View root = inflater.inflate(R.layout.vdo_fragment_modal_cta_with_checklist, parent, false);
    // Passing true needs a non-null parent, because the root is added by hand here instead of by
    // the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentModalCtaWithChecklistBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the failing view's id;
      // lookups run in field order, so if btnCta and tvTitle were both absent, only btnCta would
      // be reported.
      id = R.id.btnCta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.checkListThumb1;
      AppCompatTextView checkListThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (checkListThumb1 == null) {
        break missingId;
      }

      id = R.id.checkListThumb2;
      AppCompatTextView checkListThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (checkListThumb2 == null) {
        break missingId;
      }

      id = R.id.clChecklist1;
      ConstraintLayout clChecklist1 = ViewBindings.findChildViewById(rootView, id);
      if (clChecklist1 == null) {
        break missingId;
      }

      id = R.id.clChecklist2;
      ConstraintLayout clChecklist2 = ViewBindings.findChildViewById(rootView, id);
      if (clChecklist2 == null) {
        break missingId;
      }

      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvChecklistContent1;
      AppCompatTextView tvChecklistContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistContent1 == null) {
        break missingId;
      }

      id = R.id.tvChecklistContent2;
      AppCompatTextView tvChecklistContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistContent2 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBackGround;
      View viewBackGround = ViewBindings.findChildViewById(rootView, id);
      if (viewBackGround == null) {
        break missingId;
      }

      // The cast runs only after all twelve children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new VdoFragmentModalCtaWithChecklistBinding((ConstraintLayout) rootView, btnCta,
          checkListThumb1, checkListThumb2, clChecklist1, clChecklist2, icClose, ivBanner,
          tvChecklistContent1, tvChecklistContent2, tvMessage, tvTitle, viewBackGround);
    }
    // getResourceName returns the "package:id/name" form, so a missing viewBackGround gives
    // "Missing required view with ID: <package>:id/viewBackGround".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The data-binding form: DataBinderMapperImpl builds it from a root tagged layout/..._0. */
  public VdoFragmentModalCtaWithChecklistBinding(DataBindingComponent component, View root) {
    this(bind(root));
  }

  private VdoFragmentModalCtaWithChecklistBinding(VdoFragmentModalCtaWithChecklistBinding b) {
    this(b.rootView, b.btnCta, b.checkListThumb1, b.checkListThumb2, b.clChecklist1, b.clChecklist2, b.icClose, b.ivBanner, b.tvChecklistContent1, b.tvChecklistContent2, b.tvMessage, b.tvTitle, b.viewBackGround);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
