/*
 * View binding of layout nfc_bottom_sheet (written as the generator writes it): the views the NFC
 * sheet changes while a chip is read.
 */
package viettel.ekyc.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import viettel.ekyc.nfc.R;

/**
 * All six views are looked up once, in bind, and kept in final fields, so a view swapped into the
 * hierarchy later is not seen through this binding.
 */
public final class NfcBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ProgressBar nfcProgressBar;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView btnBottom;

  private NfcBottomSheetBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ProgressBar nfcProgressBar,
      @NonNull RelativeLayout rlBottom, @NonNull TextView btnBottom) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.nfcProgressBar = nfcProgressBar;
    this.rlBottom = rlBottom;
    this.btnBottom = btnBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that LayoutInflater returns the layout's own root
    // rather than the parent. The root is then added by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.nfc_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is dereferenced here, so passing attachToParent true needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcBottomSheetBinding bind(@NonNull View rootView) {
    // findViewById returns null for an id the layout lacks, and nothing here checks for that, so
    // the @NonNull fields hold only while nfc_bottom_sheet contains every one of these ids.
    return new NfcBottomSheetBinding(rootView,
        rootView.findViewById(R.id.animation_view),
        rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_description),
        rootView.findViewById(R.id.nfc_progress_bar),
        rootView.findViewById(R.id.rl_bottom),
        rootView.findViewById(R.id.btn_bottom));
  }
}
