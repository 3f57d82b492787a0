/*
 * Holds typed references to the views of the bottom_sheet_request_sdk_permission layout, whose
 * LinearLayoutCompat root contains buttons, a logo, texts, a permission RecyclerView and a
 * divider. Both inflate overloads create the view tree and pass it to bind. bind resolves every
 * required child by id in a fixed order and builds the instance through the private constructor;
 * callers can also call bind on a tree inflated elsewhere. All references are set once at
 * construction, so a binding stays tied to one view tree.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;
import vn.dalriza.miniappsdk.common.customview.CustomTextView;
import vn.dalriza.miniappsdk.common.customview.MiniAppIconView;

public final class BottomSheetRequestSdkPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView btnAccept;

  @NonNull
  public final CustomTextView btnDeny;

  @NonNull
  public final MiniAppIconView imgMiniAppLogo;

  @NonNull
  public final RecyclerView rcPermissions;

  /**
   * Same object as rootView, because bind takes it from the root by a cast instead of a lookup, so
   * this field and getRoot() always agree.
   */
  @NonNull
  public final LinearLayoutCompat rootBottomSheet;

  @NonNull
  public final CustomTextView tvPolicy;

  @NonNull
  public final CustomTextView tvReason;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vDivider;

  private BottomSheetRequestSdkPermissionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView btnAccept, @NonNull CustomTextView btnDeny,
      @NonNull MiniAppIconView imgMiniAppLogo, @NonNull RecyclerView rcPermissions,
      @NonNull LinearLayoutCompat rootBottomSheet, @NonNull CustomTextView tvPolicy,
      @NonNull CustomTextView tvReason, @NonNull CustomTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDeny = btnDeny;
    this.imgMiniAppLogo = imgMiniAppLogo;
    this.rcPermissions = rcPermissions;
    this.rootBottomSheet = rootBottomSheet;
    this.tvPolicy = tvPolicy;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRequestSdkPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRequestSdkPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root still gets layout params from it, and
    // attaching happens separately below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_request_sdk_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRequestSdkPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // jumps to the throw at the end.
      CustomTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      CustomTextView btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.imgMiniAppLogo;
      MiniAppIconView imgMiniAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniAppLogo == null) {
        break missingId;
      }

      id = R.id.rcPermissions;
      RecyclerView rcPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rcPermissions == null) {
        break missingId;
      }

      // If the root is not a LinearLayoutCompat, this fails with ClassCastException rather than
      // with the missing-view message.
      LinearLayoutCompat rootBottomSheet = (LinearLayoutCompat) rootView;

      id = R.id.tvPolicy;
      CustomTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvReason;
      CustomTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new BottomSheetRequestSdkPermissionBinding((LinearLayoutCompat) rootView, btnAccept,
          btnDeny, imgMiniAppLogo, rcPermissions, rootBottomSheet, tvPolicy, tvReason, tvTitle,
          vDivider);
    }
    // Example: with btnAccept and btnDeny present but imgMiniAppLogo absent, id still holds
    // R.id.imgMiniAppLogo, and the message ends with its resource name in
    // package:id/imgMiniAppLogo form. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
