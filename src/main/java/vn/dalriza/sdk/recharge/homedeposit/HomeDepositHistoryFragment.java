/*
 * Shows the user's home deposit requests as a list grouped by month, loaded page by page through
 * the adapter's endless scroll. Each page is appended to `historyList`, and the whole grouped item
 * list is rebuilt from it. `lastId` remembers the last entry received and serves as the cursor for
 * the next request. Tapping an entry opens a detail dialog; its option button opens a bottom sheet
 * with edit and cancel. Cancel asks for confirmation, then a PIN, then deletes on the server.
 * After a deletion, or when the edit page finishes, the adapter and `historyList` are emptied and
 * the first page is fetched again.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.helpers.EmptyViewHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.recharge.flexibleadapter.HomeDepositHistoryDecorationItem;
import vn.dalriza.sdk.recharge.flexibleadapter.HomeDepositHistoryItem;
import vn.dalriza.sdk.recharge.flexibleadapter.HomeDepositHistoryTitleItem;
import vn.dalriza.sdk.recharge.flexibleadapter.ProgressItem;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class HomeDepositHistoryFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener, HomeDepositHistoryItem.OptionClickListener, FlexibleAdapter.EndlessScrollListener {
  @BindView(4111)
  RecyclerView listHistory;
  @BindView(3625)
  View emptyWarning;

  private Unbinder unbinder;

  private FlexibleAdapter adapter;
  private List<DeletableItem> items = new ArrayList<>();
  private ProgressItem progressItem = new ProgressItem();
  private List<DepositResponse.DepositDetail> historyList = new ArrayList<>();
  /**
   * Only sent once `historyList` has entries; the first request always sends "0" regardless of
   * this value.
   */
  private String lastId = "0";

  /**
   * Emptying `historyList` makes the next `loadHistory` send "0". Re-installing the progress item
   * with loading at start-up lets the endless scroll trigger `onLoadMore` again, so the list
   * reloads from the first page.
   */
  private void refreshList() {
    adapter.clear();
    historyList.clear();
    adapter.setEndlessProgressItem(progressItem).setLoadingMoreAtStartUp(true);
  }

  /**
   * Rebuilds `items` from scratch out of the whole `historyList`. Each call therefore re-sorts
   * every page loaded so far, not only the newest one.
   */
  private void buildGroupedItems() {
    items.clear();

    SparseArray<List<DepositResponse.DepositDetail>> data = new SparseArray<>();
    // Both timestamps are expected in this pattern. An entry whose time fails to parse is caught
    // below and left out of the list.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    Calendar calendar = Calendar.getInstance();
    for (DepositResponse.DepositDetail entry : historyList) {
      try {
        // `updatedTime` wins when non-empty, so an edited request is grouped under the month it
        // was last changed.
        calendar.setTime(format.parse(!(Toolbox.isEmpty(entry.updatedTime)) ? entry.updatedTime : entry.createdTime));
        // `Calendar.MONTH` is zero-based, hence the +1. For example, a time in March 2024 gives
        // 2024 * 100 + 3 = 202403.
        int key = calendar.get(Calendar.YEAR) * 100 + ( calendar.get(Calendar.MONTH) + 1);
        List<DepositResponse.DepositDetail> list = data.get(key);
        if (list == null) {
          list = new ArrayList<>();
        }
        list.add(entry);
        data.put(key, list);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // `SparseArray` keeps keys in ascending order, so month groups come out oldest first. Entries
    // inside a group keep the order they arrived from the server.
    for (int i = 0; i < data.size(); ++i) {
      List<DepositResponse.DepositDetail> list = data.valueAt(i);

      if (list == null || list.size() <= 0) {
        continue;
      }

      int key = data.keyAt(i);
      // The ids use the full year-month key; the title shows both month and year.
      int month = key % 100;
      HomeDepositHistoryTitleItem titleItem = new HomeDepositHistoryTitleItem("Title_" + key);
      // Key 202403 yields month 3 and year 2024, so the title reads "Tháng 3/2024".
      titleItem.setTitle("Tháng " + month + "/" + (key / 100));

      // Each group becomes a top decoration, the entries, then a bottom decoration. A single-entry
      // group gets both decorations around it.
      for (int j = 0; j < list.size(); ++j) {
        if (j == 0) {
          HomeDepositHistoryDecorationItem d = new HomeDepositHistoryDecorationItem("DecorationTop_" + key);
          d.position = HomeDepositHistoryDecorationItem.Position.TOP;
          titleItem.addSubItem(d);
        }

        DepositResponse.DepositDetail entry = list.get(j);
        HomeDepositHistoryItem item = new HomeDepositHistoryItem(String.valueOf(entry.id));
        item.entry = entry;
        // Every entry but the last in its group shows a divider; the bottom decoration closes the
        // group instead.
        item.showDivider = j != (list.size() - 1);
        item.listener = this;
        titleItem.addSubItem(item);

        if (j == (list.size() - 1)) {
          HomeDepositHistoryDecorationItem d = new HomeDepositHistoryDecorationItem("DecorationBottom_" + key);
          d.position = HomeDepositHistoryDecorationItem.Position.BOTTOM;
          titleItem.addSubItem(d);
        }
      }

      items.add(titleItem);
    }

    // Replaces the adapter's content with the rebuilt list; the second argument asks the adapter
    // to animate the change.
    adapter.updateDataSet(items, true);
  }

  /**
   * The edit page receives the existing deposit. Its finish callback resets the list, so the
   * edited entry is reloaded from the server.
   */
  private void openEditPage(DepositResponse.DepositDetail deposit) {
    HomeDepositFragment fragment = new HomeDepositFragment();
    fragment.deposit = deposit;
    fragment.onFinishListener = () -> refreshList();
    ((VttChargeContainer) getActivity()).addFragment("", fragment);
  }

  /**
   * CANCEL from the detail dialog only resets and reloads the list; EDIT opens the edit page for
   * that entry.
   */
  private void onDetailAction(DepositResponse.DepositDetail entry, HomeDepositDetailDialog.ActionType action) {
    if (action == HomeDepositDetailDialog.ActionType.CANCEL) {
      adapter.clear();
      historyList.clear();
      adapter.setEndlessProgressItem(progressItem).setLoadingMoreAtStartUp(true);
    } else if (action == HomeDepositDetailDialog.ActionType.EDIT) {
      openEditPage(entry);
    }
  }

  /**
   * Returns early when detached, since the confirmation dialog needs an activity. The `DialogBase`
   * is built up front but shown only for CANCEL.
   */
  private void onOptionAction(DepositResponse.DepositDetail entry, HomeDepositOptionDialog.OptionAction action) {
    if (getActivity() == null) {
      return;
    }

    DialogBase dialogBase = new DialogBase(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

    switch (action) {
      case EDIT:
        openEditPage(entry);
        break;

      case CANCEL:
        dialogBase.setTitle("Hủy");
        dialogBase.setContent("Bạn chắc chắn muốn hủy không?");
        dialogBase.setTextCancel("KHÔNG");
        dialogBase.setTextConfirm("CÓ");
        dialogBase.setOnResult(new DialogBase.OnResultListener() {
          @Override
          public void confirm() {
            // Confirming leads to the PIN prompt, and the deletion is sent only after a PIN is
            // entered.
            confirmCancel(String.valueOf(entry.id));
          }

          @Override
          public void onCancel() {

          }
        });
        dialogBase.show();
        break;
    }
  }

  private void deleteDeposit(String depositId, String pin) {
    // An empty PIN sends no request, so dismissing the PIN prompt without input leaves the deposit
    // untouched.
    if (getActivity() == null || Toolbox.isEmpty(pin)) {
      return;
    }

    API.deleteDepositAtHome(depositId, pin, new RequestCallback<DepositResponse>((BaseActivity) getActivity()) {
      @Override
      public void onSuccess(DepositResponse response) {
        // After a successful deletion, the list is reset and reloaded from the first page.
        adapter.clear();
        historyList.clear();
        adapter.setEndlessProgressItem(progressItem).setLoadingMoreAtStartUp(true);
      }
    });
  }

  private void confirmCancel(String depositId) {
    InputPinFragment.newInstanceWithOptions(false, getString(StringIds2.cancelDepositPinMessage), pin -> deleteDeposit(depositId, pin)).show(getFragmentManager(), "");
  }

  private void loadHistory() {
    // An empty `historyList` sends "0" to request the first page; otherwise the id of the last
    // entry received is sent as the cursor.
    API.getListDepositAtHome(historyList.size() == 0 ? "0" : String.valueOf(lastId), new RequestCallback<DepositResponse>((BaseActivity) getActivity()) {
      @Override
      public void onSuccess(DepositResponse response) {
        if (response.items != null && response.items.size() > 0) {
          historyList.addAll(response.items);
          lastId = response.items.get(response.items.size() - 1).id;
          buildGroupedItems();

          // A page of 30 or more entries is taken to mean more may follow, so the progress item
          // stays. For example, a page of 12 entries, or an empty one, falls through below and
          // removes the progress item, which stops further loading.
          if (response.items.size() >= 30) {
            adapter.onLoadMoreComplete(null);
            adapter.setEndlessProgressItem(progressItem);

            return;
          }
        }

        adapter.onLoadMoreComplete(null);
        adapter.setEndlessProgressItem(null);
      }
    });
  }

  private void setupList() {
    // Needed for `onPrepareOptionsMenu` to be called, where the shared menu action is hidden and
    // the title is set.
    setHasOptionsMenu(true);

    adapter = new FlexibleAdapter(items, this);
    listHistory.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // Shows `emptyWarning` whenever the adapter has no items, including before the first page
    // arrives.
    EmptyViewHelper.create(adapter, emptyWarning);
    listHistory.setAdapter(adapter);
    listHistory.setHasFixedSize(true);

    // A threshold of 1 requests the next page when the last item comes into view. Loading at
    // start-up makes the adapter call `onLoadMore` for the first page, so no explicit
    // `loadHistory` call is needed here.
    adapter.setEndlessScrollListener(this, progressItem).setEndlessScrollThreshold(1).setLoadingMoreAtStartUp(true);
  }

  // region Main

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(ViewIds2.fragmentHomeDepositHistory, container, false);
    // The returned unbinder is kept so `onDestroyView` can clear the bound views.
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroyView();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Hides the activity's shared action item on this screen.
    MenuItem findItem = menu.findItem(ViewIds.menuAction);
    findItem.setVisible(false);
    setTitle("Lịch sử");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupList();
  }

  // endregion

  // region Main List Event

  @Override
  public void onOptionClick(HomeDepositHistoryItem item) {
    // The sheet reports the chosen action back through `onOptionAction` together with the entry it
    // was opened for.
    HomeDepositOptionDialog dialog = new HomeDepositOptionDialog();
    dialog.item = item.entry;
    dialog.listener = (entry, action) -> onOptionAction(entry, action);
    dialog.show(getFragmentManager(), "");
  }

  @Override
  public void noMoreLoad(int position) {

  }

  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    loadHistory();
  }

  @Override
  public boolean onItemClick(View view, int position) {
    // Month titles and decorations are also adapter items, so only real history entries open the
    // detail dialog.
    DeletableItem item = (DeletableItem) adapter.getItem(position);
    if (item instanceof  HomeDepositHistoryItem) {
      HomeDepositHistoryItem historyItem = (HomeDepositHistoryItem) item;
      HomeDepositDetailDialog detailDialog = new HomeDepositDetailDialog();
      detailDialog.deposit = historyItem.entry;
      detailDialog.actionListener = (entry, action) -> onDetailAction(entry, action);
      detailDialog.show(getFragmentManager(), "");
    }
    return false;
  }

  // endregion
}
