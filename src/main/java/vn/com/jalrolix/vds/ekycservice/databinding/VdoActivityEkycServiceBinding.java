/*
 * Holds typed references to the views of the vdo_activity_ekyc_service layout: the root
 * ConstraintLayout, a logo layer, a ring layer, a loading view and a fragment container. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up each child by id in
 * a fixed order and either builds the binding or throws, naming the first child it could not find.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;

public final class VdoActivityEkycServiceBinding extends ViewDataBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout ekycMain;

  @NonNull
  public final View layerLogo;

  @NonNull
  public final View layerRing;

  @NonNull
  public final View loadingView;

  @NonNull
  public final FragmentContainerView navHostFragmentSdkekyc;

  private VdoActivityEkycServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ekycMain, @NonNull View layerLogo, @NonNull View layerRing,
      @NonNull View loadingView, @NonNull FragmentContainerView navHostFragmentSdkekyc) {
    super((Object) null, rootView, 0);
    this.rootView = rootView;
    this.ekycMain = ekycMain;
    this.layerLogo = layerLogo;
    this.layerRing = layerRing;
    this.loadingView = loadingView;
    this.navHostFragmentSdkekyc = navHostFragmentSdkekyc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoActivityEkycServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoActivityEkycServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. Passing
    // attachToParent true with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vdo_activity_ekyc_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoActivityEkycServiceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      ConstraintLayout ekycMain = (ConstraintLayout) rootView;

      id = R.id.layerLogo;
      View layerLogo = ViewBindings.findChildViewById(rootView, id);
      if (layerLogo == null) {
        break missingId;
      }

      id = R.id.layerRing;
      View layerRing = ViewBindings.findChildViewById(rootView, id);
      if (layerRing == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_sdkekyc;
      // The result is cast to FragmentContainerView, so a view of another type under this id
      // throws ClassCastException.
      FragmentContainerView navHostFragmentSdkekyc = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentSdkekyc == null) {
        break missingId;
      }

      return new VdoActivityEkycServiceBinding((ConstraintLayout) rootView, ekycMain, layerLogo,
          layerRing, loadingView, navHostFragmentSdkekyc);
    }
    // Example: with layerLogo present and layerRing absent, id is R.id.layerRing and the message
    // carries its resource name. loadingView and the fragment container are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The data-binding form: DataBinderMapperImpl builds it from a root tagged layout/..._0. */
  public VdoActivityEkycServiceBinding(DataBindingComponent component, View root) {
    this(bind(root));
  }

  private VdoActivityEkycServiceBinding(VdoActivityEkycServiceBinding b) {
    this(b.rootView, b.ekycMain, b.layerLogo, b.layerRing, b.loadingView, b.navHostFragmentSdkekyc);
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
