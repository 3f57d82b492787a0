/*
 * Holds typed references to the vdo_ekyc_sdk_views_announce layout: two AppCompat icons, an action
 * ConstraintLayout and a text view inside a root ConstraintLayout exposed as container. inflate
 * builds the layout and hands its root to bind, which resolves iconLeft, iconRight, layout_action
 * and textContent in that order. The first one missing ends the lookup with a NullPointerException
 * naming it.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;

public final class VdoEkycSdkViewsAnnounceBinding extends ViewDataBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  /**
   * Bound from the layout_action id; the field name drops the underscore.
   */
  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final AppCompatTextView textContent;

  private VdoEkycSdkViewsAnnounceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconRight, @NonNull ConstraintLayout layoutAction,
      @NonNull AppCompatTextView textContent) {
    super((Object) null, rootView, 0);
    this.rootView = rootView;
    this.container = container;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.layoutAction = layoutAction;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoEkycSdkViewsAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoEkycSdkViewsAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false and the view is added afterwards, so the
    // returned root is always the layout's own root, never the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.vdo_ekyc_sdk_views_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoEkycSdkViewsAnnounceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iconLeft;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.layout_action;
      // Typed lookup: a view under layout_action that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.textContent;
      AppCompatTextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new VdoEkycSdkViewsAnnounceBinding((ConstraintLayout) rootView, container, iconLeft,
          iconRight, layoutAction, textContent);
    }
    // Example: if iconLeft and iconRight resolve but layout_action does not, id holds
    // R.id.layout_action and textContent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The data-binding form: DataBinderMapperImpl builds it from a root tagged layout/..._0. */
  public VdoEkycSdkViewsAnnounceBinding(DataBindingComponent component, View root) {
    this(bind(root));
  }

  private VdoEkycSdkViewsAnnounceBinding(VdoEkycSdkViewsAnnounceBinding b) {
    this(b.rootView, b.container, b.iconLeft, b.iconRight, b.layoutAction, b.textContent);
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
