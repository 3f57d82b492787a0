/*
 * Binds a list of transaction records into RecyclerView rows, each showing a title, a detail line,
 * a signed amount, a relative time, a status text and icon, and a remote icon image.
 * onCreateViewHolder inflates the row layout and the holder caches its child views once.
 * onBindViewHolder then fills those views from one record: first from fields every record has,
 * then overriding title, detail and sometimes the amount according to the record's display type.
 * Row clicks pass through an RxBinding stream that lets at most one click through per second
 * before reaching the listener given to setOnItemClickListener.
 */
package app.transaction.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding3.view.RxView;
import app.peltarix.model.ContactModel;
import app.peltarix.model.TransactionResponse;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Adapter whose rows are all one layout type; no getItemViewType override, so every row is bound
 * the same way.
 */
public class TransactionAdapter extends
        RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so getItemCount
     * and onBindViewHolder read whatever that list holds.
     */
    private List<TransactionResponse> items = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; handleItemClick calls it without a null
     * check, so it has to be set before a row can be tapped.
     */
    private OnItemClickListener listener;
    /**
     * Used to load status drawables and as the Glide request scope.
     */
    Context context;

    /**
     * The position passed is the one captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is stored as given, without a copy, and must not be null because getItemCount calls
     * size on it.
     */
    public TransactionAdapter(final List<TransactionResponse> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Can be called before or after rows are bound; clicks read the field when they fire, so a
     * later listener still takes effect.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets every view it touches on each call, because holders are recycled and would otherwise
     * keep text, colors or visibility from an earlier record.
     */
    @SuppressLint({"ResourceAsColor"})
    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, final int position) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified.
        final TransactionResponse item = items.get(position);

        // A null record skips all view setup, so a recycled holder keeps its previous contents;
        // the click listener below is still attached.
        if (item != null) {
            // A saved record hides the divider under the row.
            if (item.isSaved()) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            // A confirmed record shows the month header and the divider above it, so confirmed
            // rows act as section starts.
            if (item.isConfirmed()) {
                holder.monthText.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.VISIBLE);
            } else {
                holder.monthText.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.GONE);
            }
            // Converts the stored time from the full date-time pattern to month and year for the
            // header text.
            holder.monthText.setText("THÁNG " + Toolbox.formatDate(item.getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "MM/yyyy"));

            // Parses in the device's default locale and time zone; a new formatter is built on
            // every bind.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // An empty amount becomes "0", so the money formatter and the later Integer.parseInt
            // calls receive a digit string.
            String amount = Toolbox.isEmpty(item.getTransactionAmount()) ? "0" : item.getTransactionAmount();
            // Spending shows a minus sign and the darker color, anything else a plus sign and the
            // teal color; several display types below overwrite this text with a net amount.
            if (item.getSpendMoneyTransaction()) {
                holder.amountText.setText("- " + Toolbox.formatMoneyWithD(amount) + " đ");
                holder.amountText.setTextColor(Color.parseColor("#263d60"));
            } else {
                holder.amountText.setText("+ " + Toolbox.formatMoneyWithD(amount) + " đ");
                holder.amountText.setTextColor(Color.parseColor("#17adb0"));
            }
            // An empty time becomes "", which df.parse rejects with a ParseException.
            String time = Toolbox.isEmpty(item.getTransactionTime()) ? "" : item.getTransactionTime();
            Date itemDate = null;
            try {
                // On a ParseException the stack trace is printed and itemDate stays null, so
                // binding continues.
                itemDate = df.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse yields 0, so getTimeAgo receives epoch zero along with the formatted
            // original string.
            Long timestamp = itemDate != null ? itemDate.getTime() : 0;
            if (timestamp != null) {
                holder.timeText.setText(Toolbox.getTimeAgo(timestamp, Toolbox.formatDateHistory(time)));
            }

            // Missing status and title become "", which the status switch treats as unknown and
            // clears the status views.
            String transactionStatus = Toolbox.isEmpty(item.getTransactionStatus()) ? "" : item.getTransactionStatus();
            String title = Toolbox.isEmpty(item.getTransactionTitle()) ? "" : item.getTransactionTitle();
            String details = "";
            // Default title; most display types below overwrite it, and some overwrite it with an
            // empty string.
            holder.titleText.setText(title);
            // Only these three status values set a status line; any other value, including an
            // empty one, clears the holder's status views.
            switch (transactionStatus) {
                case "SUCCESS":
                    holder.statusText.setText("Thành công");
                    holder.statusIcon.setImageDrawable(context.getResources().getDrawable(ColorIds.ICON_SUCCESS));
                    break;
                case "TIMEOUT":
                    holder.statusText.setText("Đang chờ");
                    holder.statusIcon.setImageDrawable(context.getResources().getDrawable(ColorIds.ICON_PENDING));
                    break;
                case "FAILED":
                    holder.statusText.setText("Thất bại");
                    holder.statusIcon.setImageDrawable(context.getResources().getDrawable(ColorIds.ICON_FAILED));
                    break;
                default:
                    holder.statusText.setText("");
                    holder.statusIcon.setImageDrawable(null);
                    break;
            }

            // Title and detail line depend on the transaction's display type
            switch (item.getDisplayType()) {
                // Prefers the saved contact name for the beneficiary number; otherwise a leading
                // 84 is replaced with 0 before the number is formatted, so a number starting 84 is
                // shown starting with 0.
                case "1":
                    String name = ContactModel.lookupName(item.getBenMsisdn());
                    if (Toolbox.isEmpty(name)) {
                        holder.titleText.setText(Toolbox.formatPhoneNumber(item.getBenMsisdn().replaceFirst("^84", "0")));
                    } else {
                        holder.titleText.setText(name);
                    }
                    // details is still "" at this point, so an empty content clears the detail
                    // line.
                    if (!Toolbox.isEmpty(item.getTransactionContent())) {
                        details = item.getTransactionContent();
                    }
                    holder.detailText.setText(details);
                    break;
                // The title becomes the customer name, or "" when it is missing, so these types
                // can show a blank title instead of the transaction title set above.
                case "2":
                case "3":
                    String content = Toolbox.isEmpty(item.getTransactionContent()) ? "" : item.getTransactionContent();
                    if (!Toolbox.isEmpty(item.getCustomerName())) {
                        details = item.getCustomerName();
                    }
                    holder.detailText.setText(content);
                    holder.titleText.setText(details);
                    break;
                // Detail is cleared and the title is the customer name, falling back to "".
                case "4":
                    holder.detailText.setText("");
                    if (!Toolbox.isEmpty(item.getCustomerName())) {
                        details = item.getCustomerName();
                    }
                    holder.titleText.setText(details);
                    break;
                // The title comes from the feature name with no fallback.
                case "5":
                case "8":
                case "44":
                    holder.detailText.setText("");
                    holder.titleText.setText(item.getFeatureName());
                    break;
                // details is still "" here, so a missing account number blanks the detail line.
                case "6":
                    String customerAcc = !Toolbox.isEmpty(item.getBenAccountNumber()) ? item.getBenAccountNumber() : details;
                    holder.detailText.setText(customerAcc);
                    holder.titleText.setText("Trả nợ thẻ tín dụng");
                    break;
                case "7":
                    holder.detailText.setText("");
                    holder.titleText.setText("Tặng thiệp");
                    break;
                // Shows the bill code as detail and replaces the base amount text with the amount
                // minus any discount.
                case "9":
                    holder.titleText.setText("Mua thẻ cào");
                    String billServiceCode = !Toolbox.isEmpty(item.getBillCode()) ? item.getBillCode() : details;
                    holder.detailText.setText(billServiceCode);
                    String discount = "0";
                    discount = !Toolbox.isEmpty(item.getDiscount()) ? item.getDiscount() : discount;
                    // Amount is shown net of the discount
                    int total = Integer.parseInt(amount) - Integer.parseInt(discount);
                    if (item.getSpendMoneyTransaction()) {
                        holder.amountText.setText(new StringBuilder().append("- ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#263d60"));
                    } else {
                        holder.amountText.setText(new StringBuilder().append("+ ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#17adb0"));
                    }
                    break;
                // The subscriber is looked up in contacts by customer code; the amount is shown
                // net of the discount, as in the types above.
                case "10":
                    holder.titleText.setText("Nạp điện thoại");
                    String subName = ContactModel.lookupName(item.getCustomerCode());
                    String discount1 = Toolbox.isEmpty(item.getDiscount()) ? "0" : item.getDiscount();
                    int total1 = Integer.parseInt(amount) - Integer.parseInt(discount1);
                    if (item.getSpendMoneyTransaction()) {
                        holder.amountText.setText("- " + Toolbox.formatMoneyWithD(String.valueOf(total1)) + " đ");
                        holder.amountText.setTextColor(Color.parseColor("#263d60"));
                    } else {
                        holder.amountText.setText("+ " + Toolbox.formatMoneyWithD(String.valueOf(total1)) + " đ");
                        holder.amountText.setTextColor(Color.parseColor("#17adb0"));
                    }
                    // With no contact name the detail falls back to the customer code, then the
                    // bill code, then "". Here the 84 prefix is replaced on the already formatted
                    // string, unlike case "1".
                    if (Toolbox.isEmpty(subName)) {
                        if (!Toolbox.isEmpty(item.getCustomerCode())) {
                            holder.detailText.setText(Toolbox.formatPhoneNumber(item.getCustomerCode()).replaceFirst("^84", "0"));
                        } else if (!Toolbox.isEmpty(item.getBillCode())) {
                            holder.detailText.setText(Toolbox.formatPhoneNumber(item.getBillCode()).replaceFirst("^84", "0"));
                        } else {
                            holder.detailText.setText(details);
                        }
                    } else {
                        holder.detailText.setText(subName);
                    }
                    break;
                // Detail is the customer name or "", and the amount is again shown net of the
                // discount.
                case "11":
                    holder.titleText.setText("Mua data");
                    String subCode = !Toolbox.isEmpty(item.getCustomerName()) ? item.getCustomerName() : details;
                    holder.detailText.setText(subCode);
                    String discount2 = "0";
                    discount2 = !Toolbox.isEmpty(item.getDiscount()) ? item.getDiscount() : discount2;
                    int total2 = Integer.parseInt(amount) - Integer.parseInt(discount2);
                    if (item.getSpendMoneyTransaction()) {
                        holder.amountText.setText(new StringBuilder().append("- ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total2))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#263d60"));
                    } else {
                        holder.amountText.setText(new StringBuilder().append("+ ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total2))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#17adb0"));
                    }
                    break;
                // Detail is the bill code when present, otherwise "".
                case "12":
                    holder.titleText.setText("Vinmec");
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                // Title from the feature name, detail from the bill code, amount net of the
                // discount, using the same steps as case "9".
                case "13":
                case "14":
                    holder.titleText.setText(item.getFeatureName());
                    String billCode = !Toolbox.isEmpty(item.getBillCode()) ? item.getBillCode() : details;
                    holder.detailText.setText(billCode);
                    String discount3 = "0";
                    discount3 = !Toolbox.isEmpty(item.getDiscount()) ? item.getDiscount() : discount3;
                    int total3 = Integer.parseInt(amount) - Integer.parseInt(discount3);
                    if (item.getSpendMoneyTransaction()) {
                        holder.amountText.setText(new StringBuilder().append("- ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total3))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#263d60"));
                    } else {
                        holder.amountText.setText(new StringBuilder().append("+ ")
                                .append(Toolbox.formatMoneyWithD(String.valueOf(total3))).append(" đ").toString());
                        holder.amountText.setTextColor(Color.parseColor("#17adb0"));
                    }
                    break;
                // Title from the feature name; detail is the bill code or "".
                case "15":
                case "16":
                case "28":
                    holder.titleText.setText(item.getFeatureName());
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                // The detail joins bank code and saving name with ": ", so a missing bank code
                // yields a line that starts with ": ".
                case "17":
                    holder.titleText.setText("Gửi tiết kiệm");
                    String bankCode17 = Toolbox.isEmpty(item.getBankCode()) ? "" : item.getBankCode();
                    String savingName = !Toolbox.isEmpty(item.getSavingName()) ? item.getSavingName() : details;
                    holder.detailText.setText(new StringBuilder().append(bankCode17).append(": ").append(savingName).toString());
                    break;
                // Cases with a fixed title and a bill-code detail all fall back to "" when the
                // bill code is empty.
                case "18":
                    holder.titleText.setText("JupViec.vn");
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                case "19":
                    holder.titleText.setText("GotIt");
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                // details was never filled for these types, so each of them shows an empty detail
                // line.
                case "21":
                    holder.titleText.setText("Vé tàu");
                    holder.detailText.setText(details);
                    break;
                case "22":
                    holder.titleText.setText("Vé máy bay Olala");
                    holder.detailText.setText(details);
                    break;
                case "23":
                    holder.titleText.setText("Foodizzi");
                    holder.detailText.setText(details);
                    break;
                case "24":
                    holder.titleText.setText("DealToday");
                    holder.detailText.setText(details);
                    break;
                case "25":
                    holder.titleText.setText("Helio Coffee");
                    holder.detailText.setText(details);
                    break;
                case "26":
                    holder.titleText.setText("Vé xe");
                    holder.detailText.setText(details);
                    break;
                // Title from the feature name with no fallback; detail cleared.
                case "27":
                case "41":
                    holder.titleText.setText(item.getFeatureName());
                    holder.detailText.setText(details);
                    break;
                case "29":
                    holder.titleText.setText("Thu phí tự động VETC");
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                case "30":
                    holder.titleText.setText("Học phí SSC");
                    if (!Toolbox.isEmpty(item.getBillCode())) {
                        details = item.getBillCode();
                    }
                    holder.detailText.setText(details);
                    break;
                case "31":
                    holder.titleText.setText("Thanh toán bằng QR Code");
                    holder.detailText.setText(details);
                    break;
                case "32":
                    holder.titleText.setText("Rút tiền tại quầy");
                    // The shop name is set directly, with no emptiness check.
                    holder.detailText.setText(item.getShopName());
                    break;
                case "33":
                    holder.titleText.setText("Phí in sao kê bản cứng");
                    holder.detailText.setText(details);
                    break;
                case "34":
                    holder.titleText.setText("Phí phát hành thẻ Mastercard");
                    holder.detailText.setText(details);
                    break;
                case "35":
                    // The customer name is set directly as the title, with no fallback to the
                    // transaction title.
                    holder.titleText.setText(item.getCustomerName());
                    holder.detailText.setText(details);
                    break;
                case "36":
                    holder.titleText.setText("Nạp tiền từ nguồn liên kết");
                    holder.detailText.setText(details);
                    break;
                case "37":
                    holder.titleText.setText("Nạp tiền tại điểm giao dịch");
                    // The shop name is used when present, otherwise the detail is cleared.
                    details = !Toolbox.isEmpty(item.getShopName()) ? item.getShopName() : details;
                    holder.detailText.setText(details);
                    break;
                // The detail is built as in case "17". The amount text is rebuilt from the full
                // transaction amount with no discount subtracted, matching the base amount text.
                case "38":
                    holder.titleText.setText("Tất toán tiết kiệm");
                    String bankCode38 = Toolbox.isEmpty(item.getBankCode()) ? "" : item.getBankCode();
                    String savingName1 = !Toolbox.isEmpty(item.getSavingName()) ? item.getSavingName() : details;
                    holder.detailText.setText(new StringBuilder().append(bankCode38).append(": ").append(savingName1).toString());
                    String settledAmount = !Toolbox.isEmpty(item.getTransactionAmount()) ? item.getTransactionAmount() : "0";
                    if (item.getSpendMoneyTransaction()) {
                        holder.amountText.setText("- " + Toolbox.formatMoneyWithD(settledAmount) + " đ");
                        holder.amountText.setTextColor(Color.parseColor("#263d60"));
                    } else {
                        holder.amountText.setText("+ " + Toolbox.formatMoneyWithD(settledAmount) + " đ");
                        holder.amountText.setTextColor(Color.parseColor("#17adb0"));
                    }
                    break;
                // Both texts come straight from the record, with no fallback.
                case "39":
                    holder.titleText.setText(item.getFeatureName());
                    holder.detailText.setText(item.getTransactionContent());
                    break;
                case "40":
                    holder.titleText.setText("Vay");
                    holder.detailText.setText(details);
                    break;
                // Same contact-or-number title as case "1", but the detail is the raw transaction
                // content in both branches, with no emptiness check.
                case "42":
                    String nameAcc = ContactModel.lookupName(item.getBenMsisdn());
                    if (Toolbox.isEmpty(nameAcc)) {
                        holder.titleText.setText(Toolbox.formatPhoneNumber(item.getBenMsisdn().replaceFirst("^84", "0")));
                        holder.detailText.setText(item.getTransactionContent());
                    } else {
                        holder.titleText.setText(nameAcc);
                        holder.detailText.setText(item.getTransactionContent());
                    }
                    break;
                // Any unlisted type, including a new one, clears the detail and uses the feature
                // name, falling back to the transaction title when that is empty.
                default:
                    holder.detailText.setText("");
                    String titleName = item.getFeatureName();
                    holder.titleText.setText(Toolbox.isEmpty(titleName) ? item.getTransactionTitle() : titleName);
                    break;
            }
            // Glide ties the request to the context's lifecycle and loads the record's icon URL
            // into the row.
            BaseRequestOptions<?> request = Glide.with(context).load(item.getIconUrl());
            // The same drawable serves as placeholder while loading and as the image on error, so
            // a missing or failed URL still fills the icon slot.
            int placeholder = DrawableIds.PLACEHOLDER;
            ((RequestBuilder<?>) ((RequestBuilder<?>) request.placeholder(placeholder)).error(placeholder)).into(holder.iconView);
        }
        // Attached on every bind, outside the null check; the lambda captures this bind's
        // position, which is the value the listener receives.
        setDebouncedClickListener(holder.itemView, v -> handleItemClick(holder, position, v));
    }

    /**
     * The view argument from the click stream is ignored; the listener always gets the row's root
     * view.
     */
    private void handleItemClick(TransactionViewHolder holder, int position, View v) {
        listener.onItemClick(holder.itemView, position);
    }

    /**
     * Inflates with attachToRoot false so the parent supplies layout params while RecyclerView
     * itself adds the view; viewType is unused because there is one row type.
     */
    @Override
    public TransactionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final TransactionViewHolder vh = new TransactionViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.TRANSACTION_ITEM, parent, false));
        return vh;
    }

    /**
     * Row count is the backing list's size, including null entries, which bind as untouched rows.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row view once so binding does not repeat findViewById; the fields are
     * package-private and are written directly by onBindViewHolder.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView amountText;
        TextView statusText;
        TextView timeText;
        TextView detailText;
        ImageView iconView;
        CircleImageView statusIcon;
        TextView monthText;
        View topDivider, bottomDivider;

        /**
         * Every id lookup must match a view in the inflated row layout, or the field is null and
         * binding fails when it is used.
         */
        public TransactionViewHolder(final View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ViewIds.TITLE);
            amountText = (TextView) itemView.findViewById(ViewIds.AMOUNT);
            statusText = (TextView) itemView.findViewById(ViewIds.STATUS);
            timeText = (TextView) itemView.findViewById(ViewIds.TIME);
            detailText = (TextView) itemView.findViewById(ViewIds.DETAIL);
            LinearLayout layout = (LinearLayout) itemView.findViewById(ViewIds.LAYOUT);
            iconView = (ImageView) itemView.findViewById(ViewIds.ICON);
            statusIcon = (CircleImageView) itemView.findViewById(ViewIds.STATUS_ICON);
            monthText = (TextView) itemView.findViewById(ViewIds.MONTH);
            topDivider = itemView.findViewById(ViewIds.TOP_DIVIDER);
            bottomDivider = itemView.findViewById(ViewIds.BOTTOM_DIVIDER);
        }

    }

    /**
     * Drops the emitted click token and forwards the original view to the plain OnClickListener.
     */
    private static void invokeClick(View.OnClickListener listener, View raw, Object unit) {
        listener.onClick(raw);
    }

    /**
     * The Disposable returned by subscribe is not kept; the annotation only silences the lint
     * check for an ignored result.
     */
    @SuppressLint("CheckResult")
    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        // throttleFirst passes the first click and drops the rest for one second: taps at 0 ms,
        // 300 ms and 1200 ms deliver the first and the third.
        RxView.clicks(view).throttleFirst(1L, TimeUnit.SECONDS).subscribe(unit ->
                invokeClick(listener, view, unit));
    }
}
