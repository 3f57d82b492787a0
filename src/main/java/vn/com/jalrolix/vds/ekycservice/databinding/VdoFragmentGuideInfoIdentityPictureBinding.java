/*
 * Holds typed references to the vdo_fragment_guide_info_identity_picture layout, made of a
 * toolbar, a title, a step list and a verify button under a root ConstraintLayout. Callers either
 * inflate the layout, which then goes through bind, or pass an existing root to bind directly.
 * bind resolves customButton, customToolbar, stepList and tvTitle in that order and throws on the
 * first one it cannot find.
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

public final class VdoFragmentGuideInfoIdentityPictureBinding implements ViewBinding {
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

  /**
   * Private: only bind calls it, after every lookup has returned a view.
   */
  private VdoFragmentGuideInfoIdentityPictureBinding(@NonNull ConstraintLayout rootView,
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
  public static VdoFragmentGuideInfoIdentityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a root that is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentGuideInfoIdentityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vdo_fragment_guide_info_identity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentGuideInfoIdentityPictureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.customButton;
      // Lookups search beneath rootView by id; a view of another class under this id throws
      // ClassCastException.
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
      LinearLayout stepList = ViewBindings.findChildViewById(rootView, id);
      if (stepList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VdoFragmentGuideInfoIdentityPictureBinding((ConstraintLayout) rootView,
          customButton, customToolbar, stepList, tvTitle);
    }
    // Reached only by a break. For example, with customButton missing, id still equals
    // R.id.customButton and none of the other three ids is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
