/*
 * Holds typed references to the vdo_fragment_guide_info_face_picture layout: a CustomToolbar, a
 * title TextView, a LinearLayout step list and a CustomVerifyButton under a root ConstraintLayout.
 * The inflate overloads create the layout and call bind on its root. bind looks the four children
 * up by id, customButton first and tvTitle last, and throws for the first that is absent.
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

/**
 * Built only through bind, so holding an instance means all four child views were found.
 */
public final class VdoFragmentGuideInfoFacePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomVerifyButton customButton;

  @NonNull
  public final CustomToolbar customToolbar;

  @NonNull
  public final LinearLayout stepList;

  @NonNull
  public final TextView tvTitle;

  private VdoFragmentGuideInfoFacePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomVerifyButton customButton, @NonNull CustomToolbar customToolbar,
      @NonNull LinearLayout stepList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customButton = customButton;
    this.customToolbar = customToolbar;
    this.stepList = stepList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentGuideInfoFacePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentGuideInfoFacePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only informs layout params and is not given the root until
    // addView. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vdo_fragment_guide_info_face_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentGuideInfoFacePictureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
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

      id = R.id.stepList;
      // A view with this id that is not a LinearLayout throws ClassCastException rather than being
      // skipped.
      LinearLayout stepList = ViewBindings.findChildViewById(rootView, id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VdoFragmentGuideInfoFacePictureBinding((ConstraintLayout) rootView, customButton,
          customToolbar, stepList, tvTitle);
    }
    // Only one name is reported: if both stepList and tvTitle are missing, the message names
    // stepList because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
