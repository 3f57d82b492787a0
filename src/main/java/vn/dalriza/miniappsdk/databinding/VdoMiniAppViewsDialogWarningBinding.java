/*
 * Binds the vdo_mini_app_views_dialog_warning layout of ConfirmDialog: a card with a title, a
 * message and one or two buttons split by a divider.
 */
package vn.dalriza.miniappsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import vn.dalriza.miniappsdk.R;

/**
 * Holds the warning dialog's root FrameLayout and six views under it: the content card, title,
 * message text, both buttons and the divider between them; bind fills every field, so none is
 * null.
 */
public final class VdoMiniAppViewsDialogWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final AppCompatTextView buttonNegative;

  @NonNull
  public final AppCompatTextView buttonPositive;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ConstraintLayout dialogContentView;

  @NonNull
  public final AppCompatTextView title;

  private VdoMiniAppViewsDialogWarningBinding(@NonNull FrameLayout rootView, @NonNull View buttonDivider, @NonNull AppCompatTextView buttonNegative, @NonNull AppCompatTextView buttonPositive, @NonNull AppCompatTextView content, @NonNull ConstraintLayout dialogContentView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.content = content;
    this.dialogContentView = dialogContentView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VdoMiniAppViewsDialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VdoMiniAppViewsDialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added to the parent afterwards when asked, so bind
    // always gets the dialog's own root rather than the parent.
    View root = inflater.inflate(R.layout.vdo_mini_app_views_dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VdoMiniAppViewsDialogWarningBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in this fixed order and the first one missing ends the search: a layout
    // lacking both content and title reports only content, because it is checked first.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // not found.
      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      AppCompatTextView buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      AppCompatTextView buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialogContentView;
      ConstraintLayout dialogContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new VdoMiniAppViewsDialogWarningBinding((FrameLayout) rootView, buttonDivider, buttonNegative, buttonPositive, content, dialogContentView, title);
    }
    // Only reached through a break, so id is the missing view's; the message carries its full
    // resource name, for example package:id/title when title was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
