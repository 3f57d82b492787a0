/*
 * Binds the vdo_fragment_webview_bottom_sheet layout: a root ConstraintLayout holding a close
 * icon, a drag-handle ImageView, a title, background and divider views, and an ObservableWebView.
 * Both inflate paths end in bind. bind either returns a binding with all six children resolved or
 * throws naming the first one it could not find. The fields are final, so callers can read them
 * freely after construction without re-checking for null.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;
import vn.com.jalrolix.vds.ekycservice.ui.widget.webview.ObservableWebView;

public final class VdoFragmentWebviewBottomSheetBinding extends ViewDataBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final ImageView ivDragger;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBackGround;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ObservableWebView webView;

  private VdoFragmentWebviewBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icClose, @NonNull ImageView ivDragger,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBackGround, @NonNull View viewDivider,
      @NonNull ObservableWebView webView) {
    super((Object) null, rootView, 0);
    this.rootView = rootView;
    this.icClose = icClose;
    this.ivDragger = ivDragger;
    this.tvTitle = tvTitle;
    this.viewBackGround = viewBackGround;
    this.viewDivider = viewDivider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentWebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentWebviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; parent is passed only so the root's XML
    // layout attributes become LayoutParams matching that parent.
    View root = inflater.inflate(R.layout.vdo_fragment_webview_bottom_sheet, parent, false);
    // A true flag with a null parent cannot work here, since the root is added with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentWebviewBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the current child, so a break reports
      // exactly which one was absent; icClose is checked first.
      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ivDragger;
      ImageView ivDragger = ViewBindings.findChildViewById(rootView, id);
      if (ivDragger == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBackGround;
      View viewBackGround = ViewBindings.findChildViewById(rootView, id);
      if (viewBackGround == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.webView;
      // findChildViewById returns the found view under the requested type, so a view with this id
      // that is not an ObservableWebView fails with ClassCastException on assignment rather than
      // with the missing-view exception.
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before
      // any problem with the root's type.
      return new VdoFragmentWebviewBottomSheetBinding((ConstraintLayout) rootView, icClose, ivDragger,
          tvTitle, viewBackGround, viewDivider, webView);
    }
    // The message carries the full resource name, for example "<package>:id/webView" when the web
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The data-binding form: DataBinderMapperImpl builds it from a root tagged layout/..._0. */
  public VdoFragmentWebviewBottomSheetBinding(DataBindingComponent component, View root) {
    this(bind(root));
  }

  private VdoFragmentWebviewBottomSheetBinding(VdoFragmentWebviewBottomSheetBinding b) {
    this(b.rootView, b.icClose, b.ivDragger, b.tvTitle, b.viewBackGround, b.viewDivider, b.webView);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
