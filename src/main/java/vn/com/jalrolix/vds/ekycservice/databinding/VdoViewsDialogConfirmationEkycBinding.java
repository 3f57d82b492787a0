/*
 * Binds the vdo_views_dialog_confirmation_ekyc layout, whose root is a FrameLayout rather than a
 * ConstraintLayout, holding a title, a content text, two dividers, and negative and positive
 * actions declared as AppCompatTextView. inflate builds the tree and hands it to bind, which
 * resolves all six children or throws naming the first absent one. Only a fully resolved binding
 * is ever returned, and its public fields stay fixed after construction.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;

public final class VdoViewsDialogConfirmationEkycBinding extends ViewDataBinding {
  /**
   * Held as a FrameLayout so that getRoot can return that narrower type; bind's cast requires the
   * layout's top element to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView buttonNegative;

  @NonNull
  public final AppCompatTextView buttonPositive;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView title;

  private VdoViewsDialogConfirmationEkycBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView buttonNegative, @NonNull AppCompatTextView buttonPositive,
      @NonNull AppCompatTextView content, @NonNull View divider1, @NonNull View divider2,
      @NonNull AppCompatTextView title) {
    super((Object) null, rootView, 0);
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.content = content;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoViewsDialogConfirmationEkycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoViewsDialogConfirmationEkycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.vdo_views_dialog_confirmation_ekyc, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoViewsDialogConfirmationEkycBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // Lookups run in field order with id updated first, so if both buttons were absent only
      // buttonNegative would be reported.
      id = R.id.buttonNegative;
      AppCompatTextView buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      AppCompatTextView buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six children exist; a root of another type throws
      // ClassCastException here.
      return new VdoViewsDialogConfirmationEkycBinding((FrameLayout) rootView, buttonNegative,
          buttonPositive, content, divider1, divider2, title);
    }
    // A missing divider2, for instance, yields "Missing required view with ID:
    // <package>:id/divider2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The data-binding form: DataBinderMapperImpl builds it from a root tagged layout/..._0. */
  public VdoViewsDialogConfirmationEkycBinding(DataBindingComponent component, View root) {
    this(bind(root));
  }

  private VdoViewsDialogConfirmationEkycBinding(VdoViewsDialogConfirmationEkycBinding b) {
    this(b.rootView, b.buttonNegative, b.buttonPositive, b.content, b.divider1, b.divider2, b.title);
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
