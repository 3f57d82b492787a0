/*
 * Generic base for RecyclerView adapters that holds the backing list and a LayoutInflater built
 * from the given context, and reports the list size as the item count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items = new ArrayList<>();
    public final LayoutInflater inflater;

    /**
     * The passed list replaces the empty default and is kept by reference, so it must not be null
     * for getItemCount to work.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onViewRecycled(VH vh) {
        super.onViewRecycled(vh);
    }
}
