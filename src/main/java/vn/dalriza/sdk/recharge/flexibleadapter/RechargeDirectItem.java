/*
 * A non-draggable list row that shows the account number of the money source found under the fixed
 * key "VTT", grouped with spaces, next to a copy control. Binding looks the source up each time.
 * Tapping copy puts that account number on the system clipboard and confirms with a long toast.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeDirectItem extends DeletableItem<RechargeDirectItem.ChildViewHolder> {
    public RechargeDirectItem(String id) {
        super(id);
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.ITEM_RECHARGE_DIRECT;
    }

    @Override
    public RechargeDirectItem.ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new RechargeDirectItem.ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final RechargeDirectItem.ChildViewHolder holder, int position, List<Object> payloads) {
        // When no source is found nothing is set, so the text and the copy listener stay as they
        // were on this holder.
        final MoneySource moneySource = Toolbox.getMoneySrc("VTT");
        if (moneySource != null) {
            final Context context = holder.itemView.getContext();
            String formattedAccountNumber = Toolbox.formatCreditCard(moneySource.accountNumber, " ");

            holder.cardNumber.setText(formattedAccountNumber);
            // The listener captures the source and context of this bind, so it copies the number
            // that was on screen when the row was bound.
            holder.copy.setOnClickListener(view -> copyAccountNumber(moneySource, context, view));
        }
    }

    private static void copyAccountNumber(MoneySource selectedMoneySource, Context context, View view) {
        String accountNumberStr = selectedMoneySource.accountNumber;
        // An empty account number copies nothing and shows no toast.
        if (!Toolbox.isEmpty(accountNumberStr)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; accountNumberStr is the copied text.
            ClipData clip = ClipData.newPlainText("Số thẻ Bankplus", accountNumberStr);

            // A null ClipboardManager skips both the copy and the toast, so the toast appears only
            // after a copy.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(context, "Đã copy " + accountNumberStr, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public String toString() {
        return "QuickAmountItem[" + super.toString() + "]";
    }

    static final class ChildViewHolder extends FlexibleViewHolder {
        @BindView(3499)
        TextView cardNumber;

        @BindView(3534)
        View copy;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows fade in from fully transparent during scroll animations.
            AnimatorHelper.alphaAnimator(animators, itemView, 0f);
        }
    }
}
