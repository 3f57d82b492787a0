/*
 * Holds typed references to the vdo_fragment_guid_info_verify screen: a CustomToolbar, a title, a
 * LinearLayout of steps and a CustomVerifyButton, under a root ConstraintLayout. inflate creates
 * the layout and passes the root to bind, which resolves the four children by id in a fixed order.
 * bind throws for the first one missing, so every field of a returned binding is non-null.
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

public final class VdoFragmentGuidInfoVerifyBinding implements ViewBinding {
  /**
   * The view given to bind; no child field aliases it in this layout.
   */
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

  private VdoFragmentGuidInfoVerifyBinding(@NonNull ConstraintLayout rootView,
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
  public static VdoFragmentGuidInfoVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentGuidInfoVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching later lets the layout params come from the parent, yet
    // the returned view stays the layout root. A null parent is only allowed when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.vdo_fragment_guid_info_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentGuidInfoVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.customButton;
      CustomVerifyButton customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      // The found view must be a CustomToolbar; any other type under this id throws
      // ClassCastException.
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

      // The cast is reached only after all four lookups succeed. It throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new VdoFragmentGuidInfoVerifyBinding((ConstraintLayout) rootView, customButton,
          customToolbar, stepList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
