/*
 * Renders one linked card or account as a list row. bindViewHolder picks the bank from the money
 * source and fills the short card-number text. It loads the bank logo and a per-bank background
 * with Glide, fills the registration or link date, and wires the unlink button and the row click.
 * setMoneySource must be called before the row binds; with no money source, bindViewHolder changes
 * no view. Unlink taps go to the listener from setUnlinkListener, together with the holder's
 * adapter position at tap time.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import app.peltarix.model.Bank;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

import java.util.List;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.ClickBinder;

public class LinkCardItem extends DeletableItem<LinkCardItem.ChildViewHolder> {
    /**
     * Data shown by the row; null makes bindViewHolder return before touching any view.
     */
    private MoneySource moneySource;
    /**
     * Optional; while null, unlink taps do nothing.
     */
    private OnUnlinkListener unlinkListener;

    public interface OnUnlinkListener {
        void onUnlink(MoneySource moneySource, int position);
    }

    public LinkCardItem(String id) {
        super(id);
        // Rows of this type can't be dragged to reorder.
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.LINK_CARD_ITEM;
    }

    public void setMoneySource(MoneySource moneySource) {
        this.moneySource = moneySource;
    }

    public void setUnlinkListener(OnUnlinkListener listener) {
        unlinkListener = listener;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final ChildViewHolder holder,
                               final int position,
                               final List<Object> payloads) {

        // Returning here leaves every view as it was, so a reused holder keeps what it showed for
        // its previous item.
        if (moneySource == null) return;
        final Context context = holder.itemView.getContext();

        // Empty codes are replaced by "" so the comparisons and toLowerCase below work on a plain
        // string.
        String bankCode = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
        String cardType = Toolbox.isEmpty(moneySource.cardType) ? "" : moneySource.cardType;
        // Shown in place of digits whenever the number that a branch needs is empty.
        String cardShort = "XXXX";
        // The three branches pick the bank and the number differently. For "CBS", the bank comes
        // from cardType and the number from accountNumber. For token cards, the bank comes from
        // branch and the number from cardNumber. Otherwise both follow bankCode and cardNumber.
        boolean isCbs = "CBS".equals(bankCode);
        Bank bank = null;
        if (!isCbs) {
            if(moneySource.isNapasToken){
                // For the add-button variant, bank stays null, so no logo load starts below,
                // though the number text is still set.
                if(!moneySource.isBtnAddNapas){
                    bank = Bank.fromCode(moneySource.branch);
                }
                if (Toolbox.isEmpty(moneySource.cardNumber)) {
                    holder.lastFour.setText(cardShort);
                } else {
                    // Every dot is removed from formatCardShort's result; the regex "\\." matches
                    // a literal dot only.
                    holder.lastFour.setText(Toolbox.formatCardShort(moneySource.cardNumber).replaceAll("\\.",""));
                }
            }
            else{
                bank = Bank.fromCode(bankCode);

                if (Toolbox.isEmpty(moneySource.cardNumber)) {
                    // Only the code matched here falls back to accountNumber when cardNumber is
                    // empty; every other code shows XXXX.
                    if("MB".equals(bankCode)){
                        if (Toolbox.isEmpty(moneySource.accountNumber)) {
                            holder.lastFour.setText(cardShort);
                        } else {
                            holder.lastFour.setText(Toolbox.formatCardShort(moneySource.accountNumber).replaceAll("\\.",""));
                        }
                    }
                    else{
                        holder.lastFour.setText(cardShort);
                    }
                } else {
                    holder.lastFour.setText(Toolbox.formatCardShort(moneySource.cardNumber).replaceAll("\\.",""));
                }
            }
        } else {
            bank = Bank.fromCode(cardType);
            if (Toolbox.isEmpty(moneySource.accountNumber)) {
                holder.lastFour.setText(cardShort);
            } else {
                holder.lastFour.setText(Toolbox.formatCardShort(moneySource.accountNumber).replaceAll("\\.",""));
            }
        }

        // bank is still null in the add-button case, and then the icon keeps its previous image.
        if (bank != null) {
            String iconName = Toolbox.isEmpty(bank.getIconName()) ? "" : bank.getIconName();
            // Any exception while building the options, resolving the icon id or starting the load
            // is printed, and binding continues.
            try {
                // The logo is fitted inside the ICON_WIDTH by ICON_HEIGHT dimensions, each cut to
                // whole pixels by the int cast.
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .override((int) context.getResources().getDimension(DimenIds.ICON_WIDTH),
                                (int) context.getResources().getDimension(DimenIds.ICON_HEIGHT));
                Glide
                        .with(holder.icon)
                        .setDefaultRequestOptions(requestOptions)
                        .load(Toolbox.getImageId(context, iconName))
                        .into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The background load shows a placeholder meanwhile, and Toolbox's default signature
        // becomes part of Glide's cache key for this image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(DrawableIds.PLACEHOLDER)
                .signature(Toolbox.getDefaultObjectKey())
                .override((int) context.getResources().getDimension(DimenIds.BACKGROUND_WIDTH),
                        (int) context.getResources().getDimension(DimenIds.BACKGROUND_HEIGHT))
                .fitCenter();
        // The icon is hidden whenever a background load starts and is shown again only if that
        // load fails. So a bank with its own background shows no separate logo.
        holder.icon.setVisibility(View.INVISIBLE);
        Glide
                .with(holder.background)
                .setDefaultRequestOptions(requestOptions)
                .load(Toolbox.getImageId(context, bankCode.toLowerCase()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.icon.setVisibility(View.VISIBLE);
                        // false lets Glide go on with its normal failure handling for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // false lets Glide set the drawable on the background view as usual.
                        return false;
                    }
                })
                .into(holder.background);

        // The position is read from the holder when unlink is tapped and passed to the unlink listener.
        holder.unlink.setOnClickListener(v -> notifyUnlink(holder.getAdapterPosition(), v));
        // Both date views are cleared first, so a reused holder shows no date left over from
        // another item when this source has none.
        holder.cardDateTitle.setText("");
        holder.cardDate.setText("");
        if(!Toolbox.isEmpty(moneySource.dateRegister)){
            // Toolbox.formatDate turns the stored ddMMyyyy text into dd/MM/yyyy for display.
            String cardDate = Toolbox.formatDate(moneySource.dateRegister, "ddMMyyyy", "dd/MM/yyyy");
            // The raw bankCode field is checked here. One code gets the link-date label and all
            // others get the connection-date label.
            if("BVB".equals(moneySource.bankCode)){
                holder.cardDateTitle.setText("NGÀY LIÊN KẾT");
            }
            else{
                holder.cardDateTitle.setText("NGÀY KẾT NỐI");
            }
            holder.cardDate.setText(cardDate);
        }
        // Written after the registration date, so when dateLink is set, its date and the
        // connection-date title replace the earlier values.
        if(!Toolbox.isEmpty(moneySource.dateLink)){
            String cardDate = Toolbox.formatDate(moneySource.dateLink, "ddMMyyyy", "dd/MM/yyyy");
            holder.cardDateTitle.setText("NGÀY KẾT NỐI");
            holder.cardDate.setText(cardDate);
        }
        // For "CBS" rows only the touch listener is cleared. Other rows send clicks through
        // ClickBinder to the holder's FlexibleViewHolder click handling.
        if ("CBS".equals(bankCode)) {
            holder.itemView.setOnTouchListener(null);
        } else {
            ClickBinder.bind(holder.itemView).onClick(v -> onHolderClick(holder, v));
        }
    }

    /**
     * Passes the row's itemView to the holder's onClick, whichever view v was.
     */
    private static void onHolderClick(ChildViewHolder holder, View v) {
        holder.onClick(holder.itemView);
    }

    /**
     * Sends this item's money source and the position captured at tap time to the listener, if one
     * is set.
     */
    private void notifyUnlink(int position, View v) {
        if (unlinkListener != null) {
            unlinkListener.onUnlink(moneySource, position);
        }
    }

    @Override
    public String toString() {
        return "LinkCardItem[" + super.toString() + "]";
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    /**
     * Holds the row's views. ButterKnife fills these package-visible fields in the constructor.
     */
    static final class ChildViewHolder extends FlexibleViewHolder {

        @BindView(3496)
        TextView cardDateTitle;
        @BindView(3495)
        TextView cardDate;
        @BindView(3789)
        TextView lastFour;
        @BindView(3681)
        ImageView icon;
        @BindView(3386)
        ImageView background;
        @BindView(4515)
        View unlink;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binds the annotated fields against the inflated row, and throws if a required view
            // is missing.
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Rows slide in from the left as they scroll into view, with 0.5f passed as the
            // library's percent argument.
            AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
        }
    }
}
