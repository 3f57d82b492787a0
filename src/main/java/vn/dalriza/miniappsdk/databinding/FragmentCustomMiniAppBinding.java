/*
 * Binds the fragment_custom_mini_app layout, a ConstraintLayout root holding one
 * CustomWebViewMiniApp. bind resolves that single view and wraps it together with the root, and
 * both inflate overloads end in bind.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;
import vn.dalriza.miniappsdk.util.CustomWebViewMiniApp;

public final class FragmentCustomMiniAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child that bind resolves; it is never null on a returned binding.
   */
  @NonNull
  public final CustomWebViewMiniApp webViewCustom;

  private FragmentCustomMiniAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomWebViewMiniApp webViewCustom) {
    this.rootView = rootView;
    this.webViewCustom = webViewCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomMiniAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false. When attachToParent is true, it is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_custom_mini_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomMiniAppBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.webViewCustom;
      // Null here means no view below the root has this id, and the exception below names it.
      CustomWebViewMiniApp webViewCustom = ViewBindings.findChildViewById(rootView, id);
      if (webViewCustom == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new FragmentCustomMiniAppBinding((ConstraintLayout) rootView, webViewCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
