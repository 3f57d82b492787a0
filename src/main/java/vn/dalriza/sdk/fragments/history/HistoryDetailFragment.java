/*
 * Shows the details of one transaction picked from a history list. The data arrives as a sticky
 * TransactionSelectedEvent from EventBus. Registering in onCreateView, after ButterKnife has bound
 * the views, hands the last posted event to onEvent at once on the main thread. onEvent fills the
 * header with the status text and icon, the logo through Glide, and a title. It then asks
 * BuilderFactory for a TransactionItemBuilder and cuts that builder's flat summary and detail
 * lists, by display type, into rows appended to lnInfor and lnPay. Registration lasts from
 * onCreateView to onDestroyView, and onPrepareOptionsMenu hides three menu items and sets the
 * action bar title.
 */
package vn.dalriza.sdk.fragments.history;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.ContactModel;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;

import app.transaction.detail.BuilderFactory;
import app.transaction.detail.TransactionItemBuilder;

import event.FilterClosedEvent;
import event.TransactionSelectedEvent;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every bound view field stays null until ButterKnife.bind runs in onCreateView, so nothing that
 * writes to the views may run before that call. onEvent writes the header views and both row
 * containers from a single event.
 */
public class HistoryDetailFragment extends BaseFragment2 {
    /**
     * Holds the status of the chosen transaction, with an empty status stored as "" so the switch
     * in onEvent never receives a null string.
     */
    private String status;
    @BindView(3875)
    LinearLayout lnQuery;
    /**
     * onEvent hides lnReuse together with lnQuery only when the status is SUCCESS. For any other
     * status both keep the visibility they were inflated with.
     */
    @BindView(3877)
    LinearLayout lnReuse;
    @BindView(3727)
    CircleImageView imgStatus;
    @BindView(4452)
    TextView tvStatus;
    /**
     * lnInfor and lnPay only gain children here: rows are appended with addView, and nothing in
     * this class removes them.
     */
    @BindView(3873)
    LinearLayout lnInfor;
    @BindView(3874)
    LinearLayout lnPay;
    /**
     * createInfoRow declares a local variable of the same name, which shadows this field inside
     * that method.
     */
    @BindView(3720)
    ImageView imgLogo;
    /**
     * The display-type switch in onEvent sets this title. A non-empty type with no matching case,
     * and the "null" case, leave it as inflated.
     */
    @BindView(4394)
    TextView tvNameDeal;
    /**
     * Starts as "" and is replaced in onEvent with the transaction's icon URL, or "" when that URL
     * is empty, just before Glide loads it.
     */
    private String logoUrl = "";
    private List<OptionItem> listItemSource = new ArrayList<>();
    private List<SelectItem> listItemPay = new ArrayList<>();
    private List<Object> list = new ArrayList<>();



    /**
     * Inflates the layout, binds the views, registers with EventBus and turns on the options menu.
     * When a sticky event is already stored, registering calls onEvent before this method returns,
     * so the views can already be filled when the view is handed back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(ViewIds2.VIEW_LOWER_Y0, container, false);
        // Binding has to come before the EventBus block below, so that onEvent, which writes to every
        // bound view, never meets an unbound field.
        ButterKnife.bind(this, mView);
        mView.setTag("WithdrawMoneyDetailMBFragment");
        Toolbox.getMainSource();
        // EventBus throws if the same subscriber registers twice, so registration is guarded. A
        // re-created view reaches this point again after onDestroyView has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without this flag onPrepareOptionsMenu is never called for this fragment, so the three
        // menu items would stay visible and the bar title would not be set.
        setHasOptionsMenu(true);

        return mView;
    }

    /**
     * onDestroyView runs before onDestroy and has already unregistered this instance, so the
     * FilterClosedEvent posted here reaches only other subscribers.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new FilterClosedEvent());
        super.onDestroy();

    }

    /**
     * Unregisters when the view is torn down, which pairs with the registration in onCreateView.
     * This way onEvent cannot run against views from a layout that is gone. The check skips
     * unregistering an instance that is not registered.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }


    // The builder stores the items of every transaction in consecutive blocks of "size" entries.
    private List<OptionItem> getInfoItems(TransactionItemBuilder builder, int selected, int size) {
        // Worked example: selected 2 and size 3 take summary entries 6, 7 and 8, while selected 0
        // takes entries 0 to size-1. If the list holds fewer than selected*size+size entries, get
        // throws IndexOutOfBoundsException, and onEvent stops with only the rows added so far.
        List<OptionItem> infoItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // createSummaryItems is called again on every pass, so the slice relies on each call
            // returning the same entries in the same order.
            infoItems.add(builder.createSummaryItems().get(selected * size + i));
        }
        return infoItems;
    }

    /**
     * Uses the same block slicing as getInfoItems, over createDetailItems instead. Example:
     * selected 1 and size 6 take detail entries 6 to 11.
     */
    private List<SelectItem> getPayItems(TransactionItemBuilder builder, int selected, int size) {
        List<SelectItem> payItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            payItems.add(builder.createDetailItems().get(selected * size + i));
        }
        return payItems;
    }

    /**
     * Builds one summary row. code goes into the label view and title into the value view. title
     * also decides the icon and the label style, so it must be non-null, because equals is called
     * on it.
     */
    private View createInfoRow(OptionItem infoItem) {
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // row gets default layout parameters when addView attaches it to lnInfor.
        final View view = LayoutInflater.from(getContext()).inflate(ViewIds2.VIEW_LOWER_T1, null, false);
        TextView tvLabel = (TextView) view.findViewById(ViewIds.INFO_LABEL);
        TextView tvvalue = (TextView) view.findViewById(ViewIds.INFO_VALUE);
        ImageView imgLogo = (ImageView) view.findViewById(ViewIds.INFO_ICON);
        tvLabel.setText(infoItem.code);
        tvvalue.setText(infoItem.title);
        // The icon shows only for this exact title, and its drawable id comes from
        // Toolbox.getImageId keyed by subtitle. Every other row uses GONE, so the icon takes no
        // space.
        if (infoItem.title.equals("Nguồn tiền")) {
            imgLogo.setVisibility(View.VISIBLE);
            imgLogo.setImageResource(Toolbox.getImageId(getActivity(), infoItem.subtitle));
        } else {
            imgLogo.setVisibility(View.GONE);
        }
        // An exact, case-sensitive match with any of these five amount titles gives the label the
        // bold size and a bold typeface. Any other title gets the normal size and keeps its
        // current typeface.
        if (infoItem.title.equals("Số tiền giao dịch") || infoItem.title.equals("Số tiền được nạp")
                || infoItem.title.equals("Giá tiền của gói") || infoItem.title.equals("Mệnh giá thẻ") | infoItem.title.equals("Số tiền")) {
            // getDimension returns a pixel value, which is why the unit is COMPLEX_UNIT_PX.
            // Passing that value with a scaled unit would scale it a second time.
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(DimenIds.TEXT_SIZE_BOLD));
            tvLabel.setTypeface(tvLabel.getTypeface(), Typeface.BOLD);
        } else {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(DimenIds.TEXT_SIZE_NORMAL));
        }
        return view;
    }

    /**
     * Builds one detail row, with name in the label view and code in the value view. Like info
     * rows, it is inflated without a parent and sized by addView.
     */
    private View createPayRow(SelectItem payItem) {
        final View view = LayoutInflater.from(getContext()).inflate(ViewIds2.VIEW_LOWER_U1, null, false);
        TextView tvLabel = (TextView) view.findViewById(ViewIds.PAY_NAME);
        TextView tvvalue = (TextView) view.findViewById(ViewIds.PAY_VALUE);
        tvvalue.setText(payItem.code);
        tvLabel.setText(payItem.name);
        // A TextView set to marquee ellipsizing scrolls only while selected, so this call starts
        // that scroll for long values if the layout uses marquee.
        tvvalue.setSelected(true);
        return view;
    }

    /**
     * Runs on the main thread as ThreadMode.MAIN requires, since it writes views. Because it is
     * sticky, it also receives the last event posted before registration. selectedIndex must be a
     * valid index into transactions, because nearly every step reads that entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("SetTextI18n")
    public void onEvent(TransactionSelectedEvent selectedEvent) {
        // Defaults to "" because a switch on a null String throws NullPointerException. A null or
        // empty display type therefore matches no case and is handled by the block after the
        // switch.
        String displayType = "";
        if (!Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getDisplayType())) {
            displayType = selectedEvent.transactions.get(selectedEvent.selectedIndex).getDisplayType();
        }
        status = Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getTransactionStatus()) ? "" : selectedEvent.transactions.get(selectedEvent.selectedIndex).getTransactionStatus();
        if (!Toolbox.isEmpty(status)) {
            // Only the exact upper-case values SUCCESS, TIMEOUT and FAILED change the status text
            // and icon. Any other value leaves both as inflated.
            switch (status){
                case "SUCCESS":
                    tvStatus.setText("Thành công");
                    // Each status icon is loaded through getActivity(), which is non-null while
                    // the fragment is attached. Attachment holds here because the subscription
                    // ends in onDestroyView.
                    imgStatus.setImageDrawable(getActivity().getResources().getDrawable(ColorIds.STATUS_SUCCESS));
                lnReuse.setVisibility(View.GONE);
                lnQuery.setVisibility(View.GONE);
                break;
                    case "TIMEOUT":
                        tvStatus.setText("Chờ xử lý");
                        imgStatus.setImageDrawable(getActivity().getResources().getDrawable(ColorIds.STATUS_PENDING));
                        break;
                    case "FAILED":
                        tvStatus.setText("Thất bại");
                        imgStatus.setImageDrawable(getActivity().getResources().getDrawable(ColorIds.STATUS_FAILED));
                        break;
            }
        }
        // The empty check keeps logoUrl at "" rather than null whenever the transaction has no
        // icon URL.
        logoUrl = Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getIconUrl()) ? "" : selectedEvent.transactions.get(selectedEvent.selectedIndex).getIconUrl();
        // The same placeholder image shows while the logo loads and again if the load fails.
        Glide.with(getActivity()).load(logoUrl).placeholder(DrawableIds.PLACEHOLDER_IMAGE).error(DrawableIds.PLACEHOLDER_IMAGE).into(imgLogo);
        // The factory receives the raw display type, which may be null, while the switch uses the
        // ""-defaulted copy. When the factory returns null, no rows and no title are added, and
        // only the status and logo set above remain.
        TransactionItemBuilder builder = BuilderFactory.createBuilder(selectedEvent.transactions.get(selectedEvent.selectedIndex).getDisplayType(), selectedEvent.transactions, getActivity());
        if (builder != null) {
            // The returned list is not kept here; getInfoItems requests it again for each row it
            // reads.
            builder.createSummaryItems();
            // The switch reads displayType, which is never null, because an empty display type
            // is kept as "". Each case's two counts must equal the block sizes the builder
            // produced for that type. A different count reads at the wrong offsets, showing rows
            // of another transaction, or runs past the end of the list. Types with no case, such
            // as "20" or "43", add no rows and leave tvNameDeal unchanged.
            switch(displayType) {
                // Display type "1" takes 3 summary and 6 detail entries. It titles the screen with
                // the saved contact name for the beneficiary number, or with the formatted number
                // when no contact matches.
                case "1":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 6)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    String contactName = ContactModel.lookupName(selectedEvent.transactions.get(selectedEvent.selectedIndex).getBenMsisdn());
                    if (Toolbox.isEmpty(contactName)) {
                        // replaceFirst changes a leading "84" to "0". Example: "84912345678"
                        // becomes "0912345678" before formatting. The phone number must be
                        // non-null on this path.
                        tvNameDeal.setText(Toolbox.formatPhoneNumber(selectedEvent.transactions.get(selectedEvent.selectedIndex).getBenMsisdn().replaceFirst("^84", "0")));
                    } else {
                        tvNameDeal.setText(contactName);
                    }
                    break;
                // Types "2" and "3" take 3 summary and 6 detail entries and show the customer
                // name. Type "4" below differs only in taking 3 detail entries.
                case "2":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 6)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getCustomerName());
                    break;
                case "3":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 6)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getCustomerName());
                    break;
                case "4":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getCustomerName());
                    break;
                // Cases that read getFeatureName or getCustomerName show whatever the transaction
                // holds. A null value displays as empty text, because TextView treats null as an
                // empty string.
                case "5":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Type "6" and the other cases with a fixed title write a literal string, no
                // matter what the transaction contains.
                case "6":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 5)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Trả nợ thẻ tín dụng");
                    break;
                case "7":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 4)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Tặng thiệp");
                    break;
                case "8":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 5)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Worked example for type "9" with selectedIndex 1: summary entries 4 to 7 (size
                // 4) and detail entries 2 and 3 (size 2).
                case "9":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 4)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Mua thẻ cào");
                    break;
                // In this case and in "11" the title is set before the rows. If slicing throws,
                // the title is already shown, while the other cases would leave the earlier title.
                case "10":
                    tvNameDeal.setText("Nạp điện thoại");
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 5)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 4)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    break;
                case "11":
                    tvNameDeal.setText("Mua data");
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 5)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    break;
                case "12":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Vinmec");
                    break;
                case "13":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 5)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Type "14" is the only case that takes 6 summary entries per transaction.
                case "14":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 6)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                case "15":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                case "16":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Type "17" takes 7 detail entries, so selectedIndex 3 reads detail entries 21 to
                // 27.
                case "17":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 7)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Gửi tiết kiệm");
                    break;
                case "18":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("JupViec.vn");
                    break;
                case "19":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("GotIt");
                    break;
                case "21":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Vé tàu");
                    break;
                case "22":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Vé máy bay Olala");
                    break;
                case "23":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Foodizzi");
                    break;
                case "24":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("DealToday");
                    break;
                case "25":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Helio Coffee");
                    break;
                case "26":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Vé xe");
                    break;
                // The detail count for type "27" depends on this transaction: 2 entries when it
                // has no beneficiary account number, 3 otherwise. The offset is selectedIndex
                // times the count chosen here, so the builder's blocks must have that same size
                // for the slice to land on this transaction's entries.
                case "27":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    if (Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getBenAccountNumber())) {
                        for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                            lnPay.addView(createPayRow(payItem));
                        }
                    } else {
                        for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                            lnPay.addView(createPayRow(payItem));
                        }
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                case "28":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                case "29":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Thu phí tự động VETC");
                    break;
                case "30":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Học phí SSC");
                    break;
                // As in type "27", the detail count for type "31" is picked per transaction: 2
                // entries when the customer name is empty and 3 when it is present. The same
                // block-size rule applies.
                case "31":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    if (Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getCustomerName())) {
                        for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                            lnPay.addView(createPayRow(payItem));
                        }
                    } else {
                        for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                            lnPay.addView(createPayRow(payItem));
                        }
                    }
                    tvNameDeal.setText("Thanh toán bằng QR Code");
                    break;
                case "32":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Rút tiền tại quầy");
                    break;
                // Types "33" and "34" take 2 summary and 2 detail entries each. Type "37" takes 2
                // summary and 3 detail entries.
                case "33":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Phí in sao kê bản cứng");
                    break;
                case "34":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Phí phát hành thẻ Mastercard");
                    break;
                case "35":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getCustomerName());
                    break;
                case "36":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Nạp tiền từ nguồn liên kết");
                    break;
                case "37":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Nạp tiền tại điểm giao dịch");
                    break;
                // Type "38" reads a single summary entry but 9 detail entries. With selectedIndex
                // 2 that is summary entry 2 and detail entries 18 to 26.
                case "38":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 1)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 9)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Tất toán tiết kiệm");
                    break;
                case "39":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 1)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                case "40":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Vay");
                    break;
                case "41":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Type "42" follows the same pattern as "38": one summary entry and 6 detail
                // entries, under a fixed title.
                case "42":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 1)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 6)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText("Nhận tiền từ người khác");
                    break;
                case "44":
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    tvNameDeal.setText(selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName());
                    break;
                // Matches the four-character text "null", not a null reference. A null id is
                // switched on as "" and matches no case.
                case "null":
                    // This case sets no title. The fallback block below is also skipped, because
                    // "null" is not empty, so tvNameDeal keeps the text it was inflated with.
                    for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                        lnInfor.addView(createInfoRow(infoItem));
                    }
                    for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                        lnPay.addView(createPayRow(payItem));
                    }
                    break;

            }

            // Transactions without a reference id fall back to the generic layout
            if (Toolbox.isEmpty(selectedEvent.transactions.get(selectedEvent.selectedIndex).getDisplayType())) {
                for (OptionItem infoItem : getInfoItems(builder, selectedEvent.selectedIndex, 3)) {
                    lnInfor.addView(createInfoRow(infoItem));
                }
                for (SelectItem payItem : getPayItems(builder, selectedEvent.selectedIndex, 2)) {
                    lnPay.addView(createPayRow(payItem));
                }
                // The title falls back to the transaction title when the feature name is empty.
                // Both values come from the same selected transaction.
                String tradeName = selectedEvent.transactions.get(selectedEvent.selectedIndex).getFeatureName();
                tvNameDeal.setText(Toolbox.isEmpty(tradeName) ? selectedEvent.transactions.get(selectedEvent.selectedIndex).getTransactionTitle() : tradeName);
            }

        }

    }

    /**
     * Called because setHasOptionsMenu(true) was set in onCreateView. It hides the three items the
     * host menu may contain and skips any item that findItem did not find.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem loc = menu.findItem(ViewIds.MENU_FIRST);
        MenuItem lich = menu.findItem(ViewIds.MENU_SECOND);
        MenuItem delete = menu.findItem(ViewIds.MENU_THIRD);
        if (loc != null) {
            loc.setVisible(false);
        }
        if (lich != null) {
            lich.setVisible(false);
        }
        if (delete != null) {
            delete.setVisible(false);
        }
        // The cast throws ClassCastException unless the host activity is a BaseActivity. The title
        // is set again every time the menu is prepared.
        BaseActivity activity = (BaseActivity) (getActivity());
        activity.setActionBarTitle("Chi tiết giao dịch");
    }

    /**
     * Adds nothing beyond the base class. By this point the views are bound and may already hold
     * data from a sticky event delivered during onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
