/*
 * Shows one ServiceBill as a draggable row in a flexible adapter list and lets the user search it
 * and act on it. bindViewHolder builds the title from the bill period, a description chosen by
 * service type, a colored initial badge, a debt amount or last-check date, and an optional
 * auto-pay line. It reads the public bill, hideDebit, hideAutoPay and listener fields, which
 * callers set after construction. Contact names for phone-type bills come from a Realm taken in
 * the constructor. filter matches search text against period and address, and a tap on the debit
 * button is passed to the listener.
 */
package vn.dalriza.sdk.fragments.mybuild;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.peltarix.model.ServiceBill;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import io.realm.Realm;

import java.util.List;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

import cymevan.ContactRecord;
import cymevan.RealmManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class MyBuildTelcoItem extends DeletableItem<MyBuildTelcoItem.ChildViewHolder> implements IFilterable<String> {

    /**
     * Contact Realm taken once per item in the constructor and read only by lookupName.
     */
    private Realm realm;
    public boolean hideDebit = false;
    public boolean hideAutoPay = false;
    /**
     * Eight badge colors; the first uppercase letter of the subtitle picks one by its char code
     * modulo the array length.
     */
    private String[] colors = new String[]{"#f78663", "#49b0a9", "#f7b04b", "#4bc9db", "#7bc183", "#4dbcf0", "#7483c6", "#f2d55d"};

    public MyBuildTelcoItem(String id) {
        super(id);
        setDraggable(true);

        this.realm = RealmManager.getContactRealm();
    }

    /**
     * Must be set before the item is bound, filtered or compared: bindViewHolder skips a null
     * bill, but filter and shouldNotifyChange read its fields directly.
     */
    public ServiceBill bill;

    /**
     * Optional; while null, taps on the debit button do nothing.
     */
    public OnActionListener listener;

    @Override
    public int getLayoutRes() {
        return ViewIds2.MY_BUILD_TELCO_ITEM;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        // Returns before touching any view, so the holder keeps whatever an earlier bind put in
        // it.
        if(bill == null) return;
        final Context context = holder.itemView.getContext();

        String title = bill.period;
        String desc = "";
        // Three account-like service types put a label before bill.address; every other type
        // treats the address as a phone number and may append a saved contact name.
        if ("000003".equals(bill.serviceType) || "000006".equals(bill.serviceType)) {
            desc = "Số TK (Account): " + bill.address;
        } else if ("NUOC".equals(bill.serviceType)) {
            desc = "Mã khách hàng: " + bill.address;
        } else if ("EVN".equals(bill.serviceType)) {
            desc = "Mã hợp đồng: " + bill.address;
        } else {
            // The contact lookup runs only for phone-type bills; an empty result leaves out the
            // parenthesised name.
            String name = lookupName(bill.address);
            if (Toolbox.isEmpty(name)) {
                // Types 200000 and 000004 format the address as given; all others first pass it
                // through formatMobileHead0.
                if ("200000".equals(bill.serviceType) || "000004".equals(bill.serviceType)) {
                    desc = "ĐT: " + (Toolbox.formatPhoneNumber(bill.address));
                } else {
                    desc = "ĐT: " + (Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(bill.address)));
                }
            } else {
                if ("200000".equals(bill.serviceType) || "000004".equals(bill.serviceType)) {
                    desc = "ĐT: " + (Toolbox.formatPhoneNumber(bill.address)) + " (" + name + ")";
                } else {
                    desc = "ĐT: " + (Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(bill.address))) + " (" + name + ")";
                }
            }
        }

        if (hideDebit) {
            holder.btnDebit.setVisibility(View.GONE);
        } else {
            holder.btnDebit.setVisibility(View.VISIBLE);
        }

        // Example: if getEndText returns "a", it becomes "A", whose char code 65 modulo 8 gives
        // index 1, "#49b0a9". When sub is empty the badge fill color is not set here.
        String sub = Toolbox.getEndText(bill.address);
        if (!Toolbox.isEmpty(sub)) {
            sub = sub.toUpperCase();
            // avatar color is picked from the first letter
            char t = sub.charAt(0);
            holder.civDate.setFillColor(Color.parseColor(colors[t % colors.length]));
        }

        holder.tvTitle.setText(title);
        holder.tvDesc.setText(desc);
        holder.tvDate.setText(sub);

        // A non-empty amount counts as debt unless it starts with "-" or is exactly "0"; for
        // example "150000" shows the formatted amount, while "-20000" and "0" show the no-debt
        // text with the check date.
        if (!Toolbox.isEmpty(bill.amount)) {
            if (!bill.amount.startsWith("-") && !"0".equals(bill.amount)) {
                holder.tvSub.setText("Nợ cước");
                String amount = Toolbox.formatMoney(bill.amount);
                amount += " đ";
                holder.tvSub.setTextColor(Color.parseColor("#757575"));
                holder.tvDebit.setTextColor(Color.parseColor("#ffab40"));
                // Each branch sets color, typeface and size together so a recycled holder does not
                // keep the style left by the other branch.
                holder.tvDebit.setTypeface(null, Typeface.BOLD);
                holder.tvDebit.setText(amount);
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                holder.tvDebit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenIds.DEBIT_TEXT_SIZE));
            } else {
                holder.tvSub.setText("(không nợ cước)");
                holder.tvSub.setTextColor(Color.parseColor("#212121"));
                // dueDate is read as yyyyMMddHHmmss and shown as dd/MM/yyyy.
                holder.tvDebit.setText(String.format("Kiểm tra lúc: %s", Toolbox.formatDate(bill.dueDate, "yyyyMMddHHmmss", "dd/MM/yyyy")));
                holder.tvDebit.setTextColor(Color.parseColor("#757575"));
                holder.tvDebit.setTypeface(null, Typeface.NORMAL);
                holder.tvDebit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenIds.DATE_TEXT_SIZE));
            }
        } else {
            holder.tvSub.setText("Kiểm tra lúc");
            holder.tvDebit.setText(Toolbox.formatDate(bill.dueDate, "yyyyMMddHHmmss", "dd/MM/yyyy"));
            holder.tvDebit.setTextColor(Color.parseColor("#757575"));
            holder.tvDebit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenIds.DATE_TEXT_SIZE));
            holder.tvDebit.setTypeface(null, Typeface.NORMAL);
        }

        // The auto-pay block and the divider line take turns: auto-pay replaces the line only when
        // the bill is paid and hideAutoPay is false.
        if (bill.paid && !hideAutoPay) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.loAutoPay.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            // A note of "VTT" shows as the DalriZa account. Any other note is shown as the
            // account name itself.
            if ("VTT".equals(bill.note)) {
                holder.tvAutoBank.setText("Tự động thanh toán qua tài khoản DalriZa");
            } else {
                holder.tvAutoBank.setText(String.format("Tự động thanh toán qua tài khoản %s", bill.note));
            }
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.loAutoPay.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        // Set on every bind, replacing the holder's previous listener, so a recycled holder
        // reports this item's bill.
        holder.btnDebit.setOnClickListener(v -> onDebitClick(v));
    }

    private void onDebitClick(View v) {
        if(listener != null) {
            // isDebit is always true from this button.
            listener.onAction(bill, true);
        }
    }

    // Looks up a saved contact name for the number in either 0- or 84-prefixed form
    private String lookupName(String address) {
        // Matches either the 0-prefixed or 84-prefixed form of the number and takes the first
        // record found; no match yields "" so the caller shows the number alone.
        ContactRecord record = realm.where(ContactRecord.class).equalTo("phone", Toolbox.formatMobileHead0(address)).or().equalTo("phone", Toolbox.formatMobileHead84(address)).findFirst();
        if (record != null) {
            return record.getName();
        } else {
            return "";
        }
    }

    @Override
    public boolean filter(String constraint) {
        // Both sides are accent-stripped and lowercased before a substring test on period and
        // address; an empty constraint matches every item, since contains("") is true.
        constraint = Toolbox.removeAccentNew(constraint);
        constraint = constraint.toLowerCase();
        String title = Toolbox.removeAccentNew(bill.period);
        title = title.toLowerCase();
        String desc = Toolbox.removeAccentNew(bill.address);
        desc = desc.toLowerCase();
        return title.contains(constraint) || desc.contains(constraint);
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        // Assumes the new item is a MyBuildTelcoItem; any other type makes the cast throw
        // ClassCastException. A change is reported only when both codes are non-null and differ.
        MyBuildTelcoItem newTripleSpacerItem = (MyBuildTelcoItem) newItem;
        return bill.code != null && newTripleSpacerItem.bill.code != null && !bill.code.equals(newTripleSpacerItem.bill.code);
    }

    @Override
    public String toString() {
        return "MyBuildTelcoItem[" + super.toString() + "]";
    }

    /**
     * Its fields are filled in the constructor by ButterKnife.bind, which picks the binding class
     * named after the holder's binary name plus _ViewBinding, here
     * MyBuildTelcoItem$ChildViewHolder_ViewBinding in this package.
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDebit)
        TextView tvDebit;
        @BindView(R.id.tvSub)
        TextView tvSub;
        @BindView(R.id.tvAutoBank)
        TextView tvAutoBank;
        @BindView(R.id.btnDebit)
        View btnDebit;
        @BindView(R.id.arrow)
        View arrow;
        @BindView(R.id.loAutoPay)
        View loAutoPay;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.civDate)
        CircleImageView civDate;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            // Must finish before bindViewHolder runs, since every bind reads these fields without
            // null checks.
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // While scrolling, each row animates in from alpha 0.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }

    public interface OnActionListener {
        /**
         * bill is the item's current bill; isDebit tells whether the action came from the debit
         * button.
         */
        void onAction(ServiceBill bill, boolean isDebit);
    }

}
