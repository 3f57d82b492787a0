/*
 * RecyclerView adapter listing service bills. Each row shows a label and a second line built from
 * the bill's service type, an avatar coloured by the due date's day, the due date as dd/MM, and
 * selection icons. One of two builders writes the row text into the shared topText and bottomText
 * fields, and onBindViewHolder then copies them into the views, so the builder must run before
 * those setText calls. Phone-based bills in the full layout look up a contact name in a Realm
 * opened at construction. A tap on the select icon reports that row's bill to the optional
 * listener.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.List;

import app.peltarix.model.ServiceBill;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

import cymevan.RealmManager;
import cymevan.ContactRecord;

public class BillAdapter
        extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {
    private List<ServiceBill> items;
    /**
     * Avatar palette indexed by the due date's day modulo 8, e.g. day 19 gives 19 % 8 = 3, which
     * is "#4bc9db".
     */
    private String[] colors = new String[]{"#f78663", "#49b0a9", "#f7b04b", "#4bc9db", "#7bc183", "#4dbcf0", "#7483c6", "#f2d55d"};
    private Realm realm;
    /**
     * Scratch text rewritten on each bind; it is only meaningful between a builder call and the
     * setText calls that follow it.
     */
    private String bottomText;
    private String topText;
    private ItemClickListener listener;
    private boolean selected = false;
    private boolean showStatus = false;
    private boolean compactMode = false;

    public BillAdapter(List<ServiceBill> items) {
        this.items = items;
        this.realm = RealmManager.getContactRealm();
    }

    // Looks up a saved contact whose phone matches the number in either its 0- or 84-prefixed form
    private String findOwnerName(String phone) {
        ContactRecord contact = this.realm.where(ContactRecord.class).equalTo("phone", Toolbox.formatMobileHead0(phone)).or().equalTo("phone", Toolbox.formatMobileHead84(phone)).findFirst();
        // No match gives an empty string, which bindPayeeLabel treats as having no saved name.
        return contact != null ? contact.getName() : "";
    }

    private void fillCompactText(ServiceBill bill) {
        this.topText = bill.period;
        // The prefix depends on the service code: 000003 and 000006 show the account, NUOC and EVN
        // show the customer code, 200000 and 000004 format the number as stored, and any other
        // code first turns the number into its 0-prefixed form.
        this.bottomText = "000003".equals(bill.serviceType) || "000006".equals(bill.serviceType) ? "TK : " + bill.address : ("NUOC".equals(bill.serviceType) || "EVN".equals(bill.serviceType) ? "M\u00e3 KH: " + bill.address : ("200000".equals(bill.serviceType) || "000004".equals(bill.serviceType) ? "\u0110T: " + Toolbox.formatPhoneNumber(bill.address) : "\u0110T: " + Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(bill.address))));
        // The customer name is always appended, while the amount is added only when it is not
        // empty.
        this.bottomText = this.bottomText + ", d\u1ecbch v\u1ee5: " + bill.customerName;
        if (!Toolbox.isEmpty(bill.amount)) {
            this.bottomText = this.bottomText + ", s\u1ed1 ti\u1ec1n: " + Toolbox.formatMoney(bill.amount) + " VND";
        }
    }

    private void bindPayeeLabel(ServiceBill bill, BillViewHolder holder) {
        // Same grouping as the compact text, except that 200000 and 000004 fall into the phone
        // branch with the contact lookup.
        if ("000003".equals(bill.serviceType) || "000006".equals(bill.serviceType)) {
            this.topText = "TK : " + bill.address;
        } else if ("NUOC".equals(bill.serviceType) || "EVN".equals(bill.serviceType)) {
            this.topText = "M\u00e3 KH: " + bill.address;
        } else {
            // Phone-based services show the number, followed by the saved contact name when one exists
            String ownerName = this.findOwnerName(bill.address);
            this.topText = Toolbox.isEmpty(ownerName) ? Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(bill.address)) : Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(bill.address)) + " (" + ownerName + ")";
        }
        if (!Toolbox.isEmpty(bill.amount)) {
            this.bottomText = Toolbox.formatMoney(bill.amount) + " VND";
            holder.amountView.setVisibility(View.VISIBLE);
            return;
        }
        // With no amount, bottomText keeps whatever an earlier bind left, but the view showing it
        // is hidden.
        holder.amountView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        ServiceBill bill = this.items.get(position);
        if (this.compactMode) {
            this.fillCompactText(bill);
        } else {
            this.bindPayeeLabel(bill, holder);
        }
        holder.titleView.setText(this.topText);
        holder.amountView.setText(this.bottomText);
        int day = Toolbox.getDay(bill.dueDate);
        // The colour depends only on the due day, so bills due on the same day share a colour.
        holder.avatarView.setFillColor(Color.parseColor(this.colors[day % this.colors.length]));
        // The due date is parsed as yyyyMMddHHmmss and shown as day and month only.
        holder.dateView.setText(Toolbox.formatDate(bill.dueDate, "yyyyMMddHHmmss", "dd/MM"));
        // INVISIBLE keeps the unselected icon's space in the layout, while GONE removes the
        // selected icon completely.
        if (this.selected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }
        // The status mode overrides the icons set above: listed codes show the select icon when
        // unpaid, or a red status with the select icon hidden when paid; every other code shows a
        // grey status and hides the select icon.
        if (this.showStatus) {
            if ("000003".equals(bill.serviceType) || "000004".equals(bill.serviceType) || "200000".equals(bill.serviceType) || "EVN".equals(bill.serviceType) || "100000".equals(bill.serviceType)) {
                if (bill.paid) {
                    holder.selectedIcon.setVisibility(View.GONE);
                    holder.unselectedIcon.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("\u0110\u00e3 l\u00e0 thanh to\u00e1n t\u1ef1 \u0111\u1ed9ng");
                    holder.statusView.setTextColor(Color.parseColor("#ee0000"));
                } else {
                    holder.statusView.setVisibility(View.GONE);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.unselectedIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.unselectedIcon.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("Kh\u00f4ng h\u1ed7 tr\u1ee3");
                holder.statusView.setTextColor(Color.parseColor("#757575"));
            }
            // Each status branch has already set the status view's visibility, so the hide below
            // is skipped.
            return;
        }
        // Hidden on every bind outside status mode, so a recycled row does not keep an earlier
        // status.
        holder.statusView.setVisibility(View.GONE);
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ViewIds2.item_bill, viewGroup, false);
        final BillViewHolder holder = new BillViewHolder(view);
        holder.selectedIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (BillAdapter.this.listener != null) {
                    // The position is read at tap time, because the holder is reused for other
                    // rows after creation.
                    BillAdapter.this.listener.onItemClick(BillAdapter.this.items.get(holder.getLayoutPosition()));
                }
            }
        });
        return holder;
    }

    public static interface ItemClickListener {
        public void onItemClick(ServiceBill bill);
    }

    /**
     * Inner class so the click handler can reach the adapter; it caches the row's views, looked up
     * once when the row is created.
     */
    public class BillViewHolder
    extends RecyclerView.ViewHolder {
        TextView amountView;
        CircleImageView avatarView;
        TextView dateView;
        TextView statusView;
        TextView titleView;
        View selectedIcon;
        View unselectedIcon;

        public BillViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(ViewIds.tv_title);
            this.amountView = (TextView)view.findViewById(ViewIds.tv_amount);
            this.dateView = (TextView)view.findViewById(ViewIds.tv_date);
            this.statusView = (TextView)view.findViewById(ViewIds.tv_status);
            this.avatarView = (CircleImageView)view.findViewById(ViewIds.iv_avatar);
            this.selectedIcon = view.findViewById(ViewIds.btn_select);
            this.unselectedIcon = view.findViewById(ViewIds.view_unselected);
        }
    }

}
