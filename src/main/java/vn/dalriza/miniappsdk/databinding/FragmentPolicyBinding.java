/*
 * Binds the fragment_policy layout, a LinearLayout root holding a toolbar with a title, a WebView
 * and a FrameLayout. bind casts the root, finds the four children by id in order, and returns the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;
import vn.dalriza.miniappsdk.common.customview.CustomTextView;

public final class FragmentPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout pdfView;

  /**
   * Same object as the root, cast in bind rather than looked up.
   */
  @NonNull
  public final LinearLayout policyLayoutView;

  @NonNull
  public final Toolbar toolbarHeader;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final WebView webViewPolicy;

  private FragmentPolicyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout pdfView,
      @NonNull LinearLayout policyLayoutView, @NonNull Toolbar toolbarHeader,
      @NonNull CustomTextView toolbarTitle, @NonNull WebView webViewPolicy) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.policyLayoutView = policyLayoutView;
    this.toolbarHeader = toolbarHeader;
    this.toolbarTitle = toolbarTitle;
    this.webViewPolicy = webViewPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment, if requested, is done by addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.pdfView;
      // Each lookup returns null when no view below the root has the id, which jumps to the throw
      // at the end.
      FrameLayout pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type is only reached after pdfView was
      // found, and it fails with ClassCastException.
      LinearLayout policyLayoutView = (LinearLayout) rootView;

      id = R.id.toolbarHeader;
      Toolbar toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      CustomTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webViewPolicy;
      WebView webViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (webViewPolicy == null) {
        break missingId;
      }

      return new FragmentPolicyBinding((LinearLayout) rootView, pdfView, policyLayoutView,
          toolbarHeader, toolbarTitle, webViewPolicy);
    }
    // Example: a missing toolbarTitle leaves id at R.id.toolbarTitle and the message names it;
    // webViewPolicy is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
