/*
 * Wires a ContactActivity to its layout with Butter Knife. The constructor looks up each required
 * view in `source` and stores it in the activity's fields. It also attaches debouncing click
 * listeners that call the matching activity methods. `unbind` undoes all of this exactly once. The
 * six private View fields exist only so that `unbind` can later detach the click listeners,
 * including those on views the activity itself never stores.
 */
package vn.dalriza.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * These View fields hold the views that got a click listener, so `unbind` can detach each
   * listener.
   */
  private View fbtnInviteView;

  private View doneView;

  private View reloadContactView;

  private View inviteView;

  private View hideInviteView;

  private View backView;

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.loading = Utils.findRequiredView(source, ViewIds.loading, "field 'loading'");
    target.layoutRightMenu = Utils.findRequiredViewAsType(source, ViewIds.layoutRightMenu, "field 'layoutRightMenu'", RelativeLayout.class);
    target.loInvite = Utils.findRequiredViewAsType(source, ViewIds.loInvite, "field 'loInvite'", LinearLayout.class);
    // The view is looked up once and then serves both as the field value and as the click target.
    // The description names both bindings, so a missing id fails with an IllegalStateException
    // saying which one broke.
    view = Utils.findRequiredView(source, ViewIds.fbtnInvite, "field 'fbtnInvite' and method 'showInvite'");
    // `castView` throws if the view found under this id is not an ImageView.
    target.fbtnInvite = Utils.castView(view, ViewIds.fbtnInvite, "field 'fbtnInvite'", ImageView.class);
    fbtnInviteView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so `showInvite` does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInvite();
      }
    });
    target.inputSearch = Utils.findRequiredViewAsType(source, ViewIds.inputSearch, "field 'inputSearch'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'container'", RelativeLayout.class);
    target.topSearch = Utils.findRequiredViewAsType(source, ViewIds.topSearch, "field 'topSearch'", EditText.class);
    target.listContact = Utils.findRequiredViewAsType(source, ViewIds.listContact, "field 'listContact'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'title'", TextView.class);
    target.headerMenu = Utils.findRequiredView(source, ViewIds.headerMenu, "field 'headerMenu'");
    view = Utils.findRequiredView(source, ViewIds.done, "field 'done' and method 'done'");
    target.done = Utils.castView(view, ViewIds.done, "field 'done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    // This view only gets a click handler and has no activity field, so `reloadContactView` is the
    // only reference that lets `unbind` clear it.
    view = Utils.findRequiredView(source, ViewIds.reloadContact, "method 'reloadContact'");
    reloadContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadContact();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.invite, "method 'invite'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.hideInvite, "method 'hideInvite'");
    hideInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideInvite();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // `this.target` is copied and then nulled before any work, so a second call finds null and
    // throws "Bindings already cleared."
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.layoutRightMenu = null;
    target.loInvite = null;
    target.fbtnInvite = null;
    target.inputSearch = null;
    target.container = null;
    target.topSearch = null;
    target.listContact = null;
    target.title = null;
    target.headerMenu = null;
    target.done = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    fbtnInviteView.setOnClickListener(null);
    fbtnInviteView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    reloadContactView.setOnClickListener(null);
    reloadContactView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    hideInviteView.setOnClickListener(null);
    hideInviteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
