/*
 * Binds the vdo_layout_custom_btn_verify layout, a ConstraintLayout root holding a single Button,
 * btnVerifyInfo. inflate builds the tree and bind returns the binding only if that button is
 * present.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;

public final class VdoLayoutCustomBtnVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVerifyInfo;

  private VdoLayoutCustomBtnVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVerifyInfo) {
    this.rootView = rootView;
    this.btnVerifyInfo = btnVerifyInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoLayoutCustomBtnVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoLayoutCustomBtnVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens afterwards; parent only informs the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.vdo_layout_custom_btn_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoLayoutCustomBtnVerifyBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // This is the only child checked, so any missing-view failure from bind names btnVerifyInfo.
      id = R.id.btnVerifyInfo;
      Button btnVerifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyInfo == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here, after the
      // button lookup has passed.
      return new VdoLayoutCustomBtnVerifyBinding((ConstraintLayout) rootView, btnVerifyInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
