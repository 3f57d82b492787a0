/*
 * Binds the item_permission layout, a ConstraintLayout root with an icon, a SwitchButton, and a
 * text container holding the permission name and reason. bind finds all five children by id and
 * builds the binding only when every one exists; otherwise it throws a NullPointerException naming
 * the first missing id. Both inflate overloads end in bind, and bind also accepts a view inflated
 * elsewhere.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;
import vn.dalriza.miniappsdk.common.customview.CustomTextView;
import vn.dalriza.miniappsdk.common.customview.SwitchButton;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPermission;

  /**
   * The binding only holds this reference and sets no listener or state on it.
   */
  @NonNull
  public final SwitchButton switcher;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final CustomTextView tvPermissionName;

  @NonNull
  public final CustomTextView tvPermissionReason;

  private ItemPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPermission, @NonNull SwitchButton switcher,
      @NonNull LinearLayout textContainer, @NonNull CustomTextView tvPermissionName,
      @NonNull CustomTextView tvPermissionReason) {
    this.rootView = rootView;
    this.imgPermission = imgPermission;
    this.switcher = switcher;
    this.textContainer = textContainer;
    this.tvPermissionName = tvPermissionName;
    this.tvPermissionReason = tvPermissionReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout_ attributes of the root are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the root gets layout params from it. addView below
    // attaches only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.imgPermission;
      // findChildViewById returns null when no view below the root has the id, which ends the
      // checks.
      ImageView imgPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.switcher;
      SwitchButton switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvPermissionName;
      CustomTextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      id = R.id.tvPermissionReason;
      CustomTextView tvPermissionReason = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionReason == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item root is not a ConstraintLayout.
      return new ItemPermissionBinding((ConstraintLayout) rootView, imgPermission, switcher,
          textContainer, tvPermissionName, tvPermissionReason);
    }
    // Example: if switcher is missing, imgPermission passes, id becomes R.id.switcher, and the
    // message names that resource; the last three ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
