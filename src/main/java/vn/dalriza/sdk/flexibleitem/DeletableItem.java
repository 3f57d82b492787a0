/*
 * Base for list items identified by a string id. equals and hashCode use only id, so items with
 * equal ids count as the same for the adapter and in hash collections, and id must not be null
 * when they are called. Subclasses can call deleteHistory to ask the user for confirmation before
 * anything is removed. Only the positive button reaches the registered OnDeleteListener, which
 * receives this item and the Realm passed in.
 */
package vn.dalriza.sdk.flexibleitem;

import android.content.Context;
import android.graphics.Color;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import io.realm.Realm;

public abstract class DeletableItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    protected String id;
    protected String title;
    protected String subtitle = "";
    /**
     * Counter changed only by increaseUpdates; it plays no part in equality.
     */
    protected int updates;

    public interface OnDeleteListener {
        void onItemDelete(DeletableItem deletableItem, Realm history);
    }

    /**
     * Optional; while it is null, a confirmed deletion does nothing.
     */
    protected OnDeleteListener clickDelete;

    public DeletableItem(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DeletableItem) {
            DeletableItem inItem = (DeletableItem) o;
            // Compares ids only, so two instances of different DeletableItem subclasses with the
            // same id are equal regardless of class.
            return this.id.equals(inItem.id);
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdates() {
        return updates;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void increaseUpdates() {
        this.updates++;
    }

    public void setClickDelete(OnDeleteListener clickDelete) {
        this.clickDelete = clickDelete;
    }

    /**
     * Changing id while the item sits in a hash-based collection breaks lookup, because the hash
     * comes from id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }

    protected void deleteHistory(Context context, final Realm history) {
        new MaterialDialog.Builder(context)
                .content("Giao dịch này sẽ bị xóa khỏi lịch sử giao dịch của bạn. Bạn có muốn xóa không")
                .positiveText("Xóa")
                .positiveColor(Color.parseColor("#ff0000"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (clickDelete != null) {
                            clickDelete.onItemDelete(DeletableItem.this, history);
                        }
                    }
                })
                .negativeText("Hủy")
                .show();
    }
}
