/*
 * Models one contact as an expandable, filterable header row for FlexibleAdapter, with optional
 * child rows beneath it. bindViewHolder draws the row from the ResultHolder in contact. It shows
 * either an avatar loaded through Glide, a placeholder mask or a short name, plus the name, a
 * formatted phone and a selection box that appears only when checkable. The box writes back into
 * selected. filter matches the query against the first name, and ContactSubItem children delegate
 * their filtering to this item.
 */
package vn.dalriza.sdk.flexibleitem;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.ResultHolder;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import de.hdodenhof.circleimageview.CircleImageView;

public class ContactItem
        extends DeletableItem<ContactItem.ExpandableHeaderViewHolder>
        implements IExpandable<ContactItem.ExpandableHeaderViewHolder, ContactSubItem>,
        IHeader<ContactItem.ExpandableHeaderViewHolder>,
        IFilterable<String> {

    /**
     * Selection is kept in the item rather than the view, so it survives view recycling;
     * bindViewHolder copies it into the checkbox.
     */
    public boolean selected;
    public boolean checkable;
    /**
     * Must be set before the row is bound or filtered; while it is null, bindViewHolder leaves the
     * row untouched and filter rejects the item.
     */
    public ResultHolder contact;
    private boolean expanded = false;
    /**
     * Stays null until the first addSubItem, so getSubItems returns null for a contact without
     * children.
     */
    private List<ContactSubItem> subItems;

    public ContactItem(String id) {
        super(id);
        setDraggable(true);
        setHidden(false);
        setExpanded(false);
        setSelectable(true);
        selected = false;
        checkable = false;
    }

    /**
     * Only a checkbox on screen changes selected; when checkable is false the box is GONE, isShown
     * is false and the stored selection is kept.
     */
    private void onContactChecked(CompoundButton view, boolean checked) {
        if (view.isShown()) {
            selected = checked;
        }
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<ContactSubItem> getSubItems() {
        return subItems;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Returning the full span count makes the row take a whole line in a grid; with 3 columns
        // it spans all 3.
        return spanCount;
    }

    @Override
    public int getLayoutRes() {
        return ViewIds2.VIEW_ITEM_CONTACT;
    }

    public void addSubItem(ContactSubItem subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ExpandableHeaderViewHolder holder, int position, List<Object> payloads) {
        if (contact == null) return;
        // A fixed tint marks the expanded row, and because the holder asks to be rebound on expand
        // and collapse, the color follows the state.
        holder.itemView.setBackgroundColor(isExpanded() ? Color.parseColor("#32166195") : Color.TRANSPARENT);

        holder.contactSelect.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Photo (or placeholder mask) when available, otherwise the short name
        if (!"".equals(contact.detail.title)) {
            if (!Toolbox.isEmpty(contact.detail.avatarUrl)) {

                Resources r = holder.itemView.getContext().getResources();

                // Avatar size
                int iSizeImage = (int) r.getDimension(DimenIds.contactIconSize);
                // The image is sized to the contactIconSize dimension, shows avatarPlaceholder
                // while loading and avatarDefault if the load fails.
                RequestOptions options = new RequestOptions()
                        .override(iSizeImage)
                        .error(DrawableIds.avatarDefault)
                        .placeholder(DrawableIds.avatarPlaceholder);

                // Set image contact
                holder.contactIcon.setVisibility(View.VISIBLE);
                Glide.with(holder.contactIcon)
                        .setDefaultRequestOptions(options)
                        .load(contact.detail.avatarUrl)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false so Glide itself puts the loaded or error
                            // drawable into contactIcon; a successful load also hides the mask.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                holder.contactIcon.setVisibility(View.VISIBLE);
                                holder.contactMask.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.contactIcon);
            } else {
                holder.contactIcon.setVisibility(View.GONE);
                holder.contactMask.setVisibility(View.VISIBLE);
            }
            holder.contactShortName.setVisibility(View.GONE);

        } else {
            // With an empty title both images are hidden and Toolbox.getTextAvataContact builds
            // the shown text from the first name.
            holder.contactIcon.setVisibility(View.GONE);
            holder.contactMask.setVisibility(View.GONE);
            holder.contactShortName.setVisibility(View.VISIBLE);
            holder.contactShortName.setText(Toolbox.getTextAvataContact(contact.detail.firstName));
        }

        holder.contactName.setText(contact.detail.firstName);
        // The phone line comes from displayName passed through formatPhoneNumber, while the name
        // line shows firstName as is.
        holder.contactPhone.setText(Toolbox.formatPhoneNumber(contact.detail.displayName));
        holder.contactSelect.setChecked(selected);
        // The listener is attached after setChecked, so restoring the stored state does not call
        // this item's handler.
        holder.contactSelect.setOnCheckedChangeListener(this::onContactChecked);

    }

    @Override
    public boolean filter(String newText) {
        if (contact == null) {
            return false;
        }
        // The query and the first name go through the same accent removal, lower-casing and
        // normalization before a substring test; for example, if they become "an" and "lan", the
        // contact passes.
        String key =
                Toolbox.normalizeString(Toolbox.removeAccentNew(newText).toLowerCase());
        String contactName =
                Toolbox.normalizeString(Toolbox.removeAccentNew(contact.detail.firstName).toLowerCase());
        return contactName.contains(key);
    }

    @Override
    public ExpandableHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ExpandableHeaderViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "ContactItem[" + super.toString() + "//SubItems" + subItems + "]";
    }

    /**
     * ViewHolder class.
     */
    static class ExpandableHeaderViewHolder extends ExpandableViewHolder {

        @BindView(3759)
        CircleImageView contactIcon;
        @BindView(3760)
        ImageView contactMask;
        @BindView(4346)
        TextView contactShortName;
        @BindView(3501)
        CheckBox contactSelect;
        @BindView(4224)
        TextView contactName;
        @BindView(4225)
        TextView contactPhone;

        /**
         * The false argument creates the holder as a non-sticky header.
         */
        ExpandableHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            ButterKnife.bind(this, view);
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            // Returning true makes the adapter rebind this row when it expands or collapses, which
            // refreshes the expanded background color.
            return true;
        }
    }
}
