/*
 * Binds the fragment_mini_app layout, a LinearLayout root holding a toolbar and a WebView. bind
 * casts the root, finds the two children by id and builds the binding. A missing child produces a
 * NullPointerException naming the first absent id.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;

public final class FragmentMiniAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, taken by a cast in bind instead of a lookup.
   */
  @NonNull
  public final LinearLayout linnearAll;

  @NonNull
  public final Toolbar toolbarHeader;

  @NonNull
  public final WebView webViewMain;

  private FragmentMiniAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linnearAll,
      @NonNull Toolbar toolbarHeader, @NonNull WebView webViewMain) {
    this.rootView = rootView;
    this.linnearAll = linnearAll;
    this.toolbarHeader = toolbarHeader;
    this.webViewMain = webViewMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching, if requested, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mini_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniAppBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is set, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      LinearLayout linnearAll = (LinearLayout) rootView;

      id = R.id.toolbarHeader;
      Toolbar toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = R.id.webViewMain;
      WebView webViewMain = ViewBindings.findChildViewById(rootView, id);
      if (webViewMain == null) {
        break missingId;
      }

      return new FragmentMiniAppBinding((LinearLayout) rootView, linnearAll, toolbarHeader,
          webViewMain);
    }
    // Example: a tree with toolbarHeader but no webViewMain leaves id at R.id.webViewMain, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
