/*
 * Holds typed references to the vdo_fragment_guide_info_nfc_id_scan layout: an AnnounceView, a
 * CustomVerifyButton, a CustomToolbar, two dot views, a step LinearLayout and a guide text view,
 * all under a root ConstraintLayout. inflate creates the layout and passes its root to bind. bind
 * resolves the seven children in declaration order and throws NullPointerException for the first
 * that is missing. The returned binding keeps these references for as long as the caller holds it.
 */
package vn.com.jalrolix.vds.ekycservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.com.jalrolix.vds.ekycservice.R;
import vn.com.jalrolix.vds.ekycservice.ui.widget.announce.AnnounceView;
import vn.com.jalrolix.vds.ekycservice.util.CustomToolbar;
import vn.com.jalrolix.vds.ekycservice.util.CustomVerifyButton;

public final class VdoFragmentGuideInfoNfcIdScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnnounceView announceNfcDetail;

  @NonNull
  public final CustomVerifyButton customButton;

  @NonNull
  public final CustomToolbar customToolbar;

  /**
   * dot1 and dot2 are plain Views, so any view class under their ids is accepted.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final AppCompatTextView tvGuideStep1;

  /**
   * Private: instances come only from bind, after all seven lookups succeed.
   */
  private VdoFragmentGuideInfoNfcIdScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnnounceView announceNfcDetail, @NonNull CustomVerifyButton customButton,
      @NonNull CustomToolbar customToolbar, @NonNull View dot1, @NonNull View dot2,
      @NonNull LinearLayout llSteps, @NonNull AppCompatTextView tvGuideStep1) {
    this.rootView = rootView;
    this.announceNfcDetail = announceNfcDetail;
    this.customButton = customButton;
    this.customToolbar = customToolbar;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.llSteps = llSteps;
    this.tvGuideStep1 = tvGuideStep1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoFragmentGuideInfoNfcIdScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoFragmentGuideInfoNfcIdScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below. The returned binding's root is
    // therefore the layout root rather than the parent, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.vdo_fragment_guide_info_nfc_id_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoFragmentGuideInfoNfcIdScanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.announceNfcDetail;
      // The view under this id must be an AnnounceView, or the assignment throws
      // ClassCastException.
      AnnounceView announceNfcDetail = ViewBindings.findChildViewById(rootView, id);
      if (announceNfcDetail == null) {
        break missingId;
      }

      id = R.id.customButton;
      CustomVerifyButton customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      CustomToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.llSteps;
      LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.tvGuideStep1;
      AppCompatTextView tvGuideStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideStep1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VdoFragmentGuideInfoNfcIdScanBinding((ConstraintLayout) rootView,
          announceNfcDetail, customButton, customToolbar, dot1, dot2, llSteps, tvGuideStep1);
    }
    // Example: with dot1 present and dot2 absent, id is R.id.dot2 and the message carries its
    // resource name. llSteps and tvGuideStep1 are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
