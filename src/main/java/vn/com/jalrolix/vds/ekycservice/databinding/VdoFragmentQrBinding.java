/*
 * Binds the vdo_fragment_qr layout to typed fields: a root ConstraintLayout plus a
 * CustomVerifyButton, a CustomToolbar, two LinearLayouts and a title TextView. inflate creates the
 * tree and delegates to bind, which checks that every child exists before building the instance.
 * As a result, each public field is non-null and fixed for the binding's lifetime.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;
import vn.com.jalrolix.vds.ekycservice.util.CustomToolbar;
import vn.com.jalrolix.vds.ekycservice.util.CustomVerifyButton;

public final class VdoFragmentQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomVerifyButton customButton;

  @NonNull
  public final CustomToolbar customToolbar;

  @NonNull
  public final LinearLayout loImageGuide;

  @NonNull
  public final LinearLayout stepList;

  @NonNull
  public final TextView tvTitle;

  private VdoFragmentQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomVerifyButton customButton, @NonNull CustomToolbar customToolbar,
      @NonNull LinearLayout loImageGuide, @NonNull LinearLayout stepList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customButton = customButton;
    this.customToolbar = customToolbar;
    this.loImageGuide = loImageGuide;
    this.stepList = stepList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; parent still shapes the
    // root's LayoutParams when it is given.
    View root = inflater.inflate(R.layout.vdo_fragment_qr, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentQrBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // Children are checked in this fixed order, and id always names the most recent lookup, so
      // the first absent child is the one named in the exception.
      id = R.id.customButton;
      CustomVerifyButton customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      CustomToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.loImageGuide;
      LinearLayout loImageGuide = ViewBindings.findChildViewById(rootView, id);
      if (loImageGuide == null) {
        break missingId;
      }

      id = R.id.stepList;
      LinearLayout stepList = ViewBindings.findChildViewById(rootView, id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last; a root of another type fails here with
      // ClassCastException even though all five children were found.
      return new VdoFragmentQrBinding((ConstraintLayout) rootView, customButton, customToolbar,
          loImageGuide, stepList, tvTitle);
    }
    // For example, a layout without stepList produces "Missing required view with ID:
    // <package>:id/stepList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
