/*
 * Renders pass-code cells from DotPassModel items. While dots are enabled, the first six positions
 * are fully opaque and show either the model's character or a dot depending on showDigits, and
 * later positions show a dimmed dot. While dots are disabled, every dot is tinted red at full
 * opacity. The flags are read only when a row is bound, so a change through setDotsEnabled shows
 * on the next rebind.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.DotPassModel;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;

import app.adapter.BaseListAdapter;

public class DotPassAdapter extends BaseListAdapter<DotPassModel, DotPassAdapter.ViewHolder> {
    /**
     * Defaults to false, so cells bind in the red style until enabled.
     */
    private boolean dotsEnabled;
    private int dotColor = Color.WHITE;
    /**
     * Unboxed in bindDot; starting false, cells show the dot rather than the character.
     */
    private Boolean showDigits = false;

    public void setDotCount(int count) {
    }

    public DotPassAdapter(Context context, List<DotPassModel> items) {
        super(context, items);
        new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindDot(items.get(position), position);
    }

    public void setDotsEnabled(boolean enabled) {
        dotsEnabled = enabled;
    }

    public boolean isDotsEnabled() {
        return dotsEnabled;
    }

    public Boolean getShowDigits() {
        return showDigits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(ViewIds2.ITEM_DOT_PASS, parent, false));
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.ivDot)
        ImageView ivDot;
        @BindView(ViewIds.txtPass)
        TextView txtPass;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDot(DotPassModel dot, int position) {
            // The model is read from the adapter list by position rather than from the dot
            // argument.
            DotPassModel model = items.get(position);
            if (dotsEnabled) {
                ivDot.setColorFilter(Color.BLACK);
                if (dotColor == Color.BLACK) {
                    ivDot.setColorFilter(Color.BLACK);
                }

                // Example: positions 0 to 5 are at full opacity; position 6 and later are dots at
                // 0.3 alpha.
                if (position < 6 ) {
                    ivDot.setAlpha(1f);
                    if (getShowDigits()) {
                        txtPass.setVisibility(View.VISIBLE);
                        // Concatenating with "" turns the value into a String for setText.
                        txtPass.setText(model.getDotChar() + "");
                        ivDot.setVisibility(View.GONE);
                    } else {
                        txtPass.setVisibility(View.GONE);
                        ivDot.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtPass.setVisibility(View.GONE);
                    ivDot.setVisibility(View.VISIBLE);
                    ivDot.setAlpha(0.3f);
                }
            } else {
                // Only tint and opacity change here; visibility stays as the previous bind left
                // it.
                ivDot.setColorFilter(Color.RED);
                ivDot.setAlpha(1f);
            }

        }
    }
}
