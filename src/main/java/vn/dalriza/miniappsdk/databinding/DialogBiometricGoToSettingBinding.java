/*
 * Binds the dialog_biometric_go_to_setting layout, whose LinearLayoutCompat root holds a title, a
 * reason text, and cancel and go-to-setting buttons. inflate creates the tree and passes it to
 * bind, which looks up the four children by id and throws if any is absent, so a returned binding
 * always has every field set.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;
import vn.dalriza.miniappsdk.common.customview.CustomTextView;

public final class DialogBiometricGoToSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView btnCancel;

  @NonNull
  public final CustomTextView btnGoToSetting;

  @NonNull
  public final CustomTextView tvReason;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogBiometricGoToSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView btnCancel, @NonNull CustomTextView btnGoToSetting,
      @NonNull CustomTextView tvReason, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoToSetting = btnGoToSetting;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricGoToSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricGoToSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_biometric_go_to_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricGoToSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Checks run in field order, and the first absent id stops the lookups and is the only one
      // reported.
      id = R.id.btnCancel;
      CustomTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGoToSetting;
      CustomTextView btnGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSetting == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, which is only
      // reached after all children were found.
      return new DialogBiometricGoToSettingBinding((LinearLayoutCompat) rootView, btnCancel,
          btnGoToSetting, tvReason, tvTitle);
    }
    // Example: a layout without tvTitle leaves id at R.id.tvTitle, and the exception message ends
    // with that name in package:id/tvTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
