/*
 * Binds the dialog_permanently_denied layout, a LinearLayoutCompat root with permission title and
 * reason texts and cancel and go-to-setting buttons. Both inflate overloads end in bind, which
 * finds each child by id. It either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id. The fields are final and public, so callers
 * read the views directly once bound.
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

public final class DialogPermanentlyDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView btnCancel;

  @NonNull
  public final CustomTextView btnGoToSetting;

  @NonNull
  public final CustomTextView tvPermissionReason;

  @NonNull
  public final CustomTextView tvPermissionTitle;

  private DialogPermanentlyDeniedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView btnCancel, @NonNull CustomTextView btnGoToSetting,
      @NonNull CustomTextView tvPermissionReason, @NonNull CustomTextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoToSetting = btnGoToSetting;
    this.tvPermissionReason = tvPermissionReason;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermanentlyDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermanentlyDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it afterwards when asked, so both paths reach the
    // same bind call with the same root.
    View root = inflater.inflate(R.layout.dialog_permanently_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermanentlyDeniedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Any null result jumps past the return to the resource-name lookup below.
      CustomTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGoToSetting;
      CustomTextView btnGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSetting == null) {
        break missingId;
      }

      id = R.id.tvPermissionReason;
      CustomTextView tvPermissionReason = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionReason == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      CustomTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new DialogPermanentlyDeniedBinding((LinearLayoutCompat) rootView, btnCancel,
          btnGoToSetting, tvPermissionReason, tvPermissionTitle);
    }
    // Example: if only tvPermissionReason is missing, btnCancel and btnGoToSetting pass, id
    // becomes R.id.tvPermissionReason, and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
