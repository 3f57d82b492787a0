/*
 * Binds the fragment_mini_app_v2 layout, whose ConstraintLayout root holds a close icon, an
 * included header bar, a loading layout with a progress bar, an error text and a content
 * container. bind checks the children by id in a fixed order and binds the included header bar
 * through its own LayoutHeaderBarBinding. It builds the instance only when everything is found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.dalriza.miniappsdk.R;

public final class FragmentMiniAppV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icClose;

  /**
   * A nested binding rather than a view, built from the view whose id is include_header_bar.
   */
  @NonNull
  public final LayoutHeaderBarBinding includeHeaderBar;

  @NonNull
  public final ConstraintLayout layoutLoading;

  /**
   * The root itself, taken by a cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout vContentLayout;

  @NonNull
  public final ProgressBar vProgressBar;

  private FragmentMiniAppV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icClose,
      @NonNull LayoutHeaderBarBinding includeHeaderBar,
      @NonNull ConstraintLayout layoutLoading, @NonNull ConstraintLayout mainView,
      @NonNull TextView tvError, @NonNull LinearLayout vContentLayout,
      @NonNull ProgressBar vProgressBar) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.includeHeaderBar = includeHeaderBar;
    this.layoutLoading = layoutLoading;
    this.mainView = mainView;
    this.tvError = tvError;
    this.vContentLayout = vContentLayout;
    this.vProgressBar = vProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniAppV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniAppV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately by addView when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_mini_app_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniAppV2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.icClose;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.include_header_bar;
      // Kept as a plain View; the nested bind below resolves the views inside it.
      View includeHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, and any exception it throws is not caught here, so it
      // propagates instead of reaching this class's missing-id message.
      LayoutHeaderBarBinding binding_includeHeaderBar = LayoutHeaderBarBinding.bind(includeHeaderBar);

      id = R.id.layoutLoading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vContentLayout;
      LinearLayout vContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vContentLayout == null) {
        break missingId;
      }

      id = R.id.vProgressBar;
      ProgressBar vProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vProgressBar == null) {
        break missingId;
      }

      return new FragmentMiniAppV2Binding((ConstraintLayout) rootView, icClose,
          binding_includeHeaderBar, layoutLoading, mainView, tvError, vContentLayout, vProgressBar);
    }
    // Example: with every view present except vProgressBar, id ends as R.id.vProgressBar and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
