/*
 * Holds typed references to the vdo_fragment_guid_scan_chip layout: a CustomGuideEkycVideoView, a
 * play icon, a close icon and a progress bar under a root ConstraintLayout. inflate builds the
 * layout and hands its root to bind. bind finds iconPlay, imgCloseDialogVideo, progressBar and
 * videoView in that order and throws NullPointerException naming the first missing one.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;
import vn.com.jalrolix.vds.ekycservice.ui.widget.announce.CustomGuideEkycVideoView;

public final class VdoFragmentGuidScanChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView imgCloseDialogVideo;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as CustomGuideEkycVideoView, so bind requires the view under R.id.videoView to be of
   * that class.
   */
  @NonNull
  public final CustomGuideEkycVideoView videoView;

  private VdoFragmentGuidScanChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPlay, @NonNull ImageView imgCloseDialogVideo,
      @NonNull ProgressBar progressBar, @NonNull CustomGuideEkycVideoView videoView) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.imgCloseDialogVideo = imgCloseDialogVideo;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentGuidScanChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentGuidScanChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the view is added below. With attachToParent
    // true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.vdo_fragment_guid_scan_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentGuidScanChipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.iconPlay;
      // Each lookup overwrites id before searching, so the failure path always reports the id of
      // the lookup that returned null.
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.imgCloseDialogVideo;
      ImageView imgCloseDialogVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDialogVideo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomGuideEkycVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VdoFragmentGuidScanChipBinding((ConstraintLayout) rootView, iconPlay,
          imgCloseDialogVideo, progressBar, videoView);
    }
    // Example: a layout missing only progressBar passes the first two lookups and breaks with id
    // equal to R.id.progressBar, so videoView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
