/*
 * Connects the activity's search field, list view and back button to the inflated layout, and
 * undoes those connections in unbind.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountBankSaveActivity_ViewBinding implements Unbinder {
  private AccountBankSaveActivity target;

  private View backView;

  public AccountBankSaveActivity_ViewBinding(final AccountBankSaveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all three views.
    target.mSearchEdt = Utils.findRequiredViewAsType(source, ViewIds.SEARCH_EDT, "field 'mSearchEdt'", EditText.class);
    target.mHistoryLv = Utils.findRequiredViewAsType(source, ViewIds.HISTORY_LIST, "field 'mHistoryLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, ViewIds.BACK_BUTTON, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap on back calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AccountBankSaveActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mHistoryLv = null;

    // The listener refers to the activity through target, so it is removed before the view
    // reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
