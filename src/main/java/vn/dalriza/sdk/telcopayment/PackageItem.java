/*
 * Shows one AccountInfo package as a list row with an icon, name, description and register button,
 * and reports button taps to an OnRegisterListener. bindViewHolder fills the holder from
 * createViewHolder. It loads remark as an image through Glide when present and falls back to the
 * default icon when remark is empty or loading fails. It then styles the button from registered.
 * packageInfo must be set before binding, while listener may stay null.
 */
package vn.dalriza.sdk.telcopayment;

import com.bumptech.glide.load.engine.GlideException;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import app.peltarix.model.AccountInfo;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

public class PackageItem extends DeletableItem<PackageItem.ChildViewHolder> {

	public AccountInfo packageInfo;
	public boolean registered;

	public OnRegisterListener listener;

	public PackageItem(final String id) {
		super(id);
		this.setDraggable(true);
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.itemPackage;
	}

	@Override
	public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter, final ChildViewHolder holder, final int position, final List<Object> payloads) {
		// Codes longer than two characters are cut, so "ABCD" shows "AB", while "AB" or "A" show
		// whole.
		holder.iconText.setText(packageInfo.code.length() > 2 ? packageInfo.code.substring(0, 2) : packageInfo.code);
		if (!Toolbox.isEmpty(packageInfo.remark)) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.defaultIcon.setVisibility(View.INVISIBLE);
			// The placeholder drawable shows while the image loads and also serves as Glide's
			// error image.
			RequestOptions options = new RequestOptions()
					.placeholder(DrawableIds.packagePlaceholder)
					.error(DrawableIds.packagePlaceholder);
			// Glide.with(holder.icon) ties the request to that view. into() replaces any earlier
			// request on the same ImageView, so a recycled row doesn't end up with an older image.
			com.bumptech.glide.Glide.with(holder.icon).setDefaultRequestOptions(options).load(packageInfo.remark).listener(new RequestListener<Drawable>() {
				// Falls back to the default icon when the image cannot be loaded
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					holder.icon.setVisibility(View.INVISIBLE);
					holder.defaultIcon.setVisibility(View.VISIBLE);
					// Returning false lets Glide still apply the error drawable, even though the
					// icon has just been hidden.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
					// Returning false lets Glide set the loaded drawable on the icon as usual.
					return false;
				}
			}).into(holder.icon);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
			holder.defaultIcon.setVisibility(View.VISIBLE);
		}
		holder.name.setText(packageInfo.code);
		holder.description.setText(packageInfo.address);
		if (registered) {
			// Registered rows get the registered background, label and white 13 dp text. Others
			// get a 14 dp register label in the registerText colour. Unit 1 is
			// TypedValue.COMPLEX_UNIT_DIP.
			holder.btnRegister.setBackgroundResource(DrawableIds.bgRegistered);
			holder.btnRegister.setText("Đã đăng ký");
			holder.btnRegister.setTextSize(1, 13);
			holder.btnRegister.setTextColor(Color.WHITE);
		} else {
			holder.btnRegister.setBackgroundResource(DrawableIds.bgRegister);
			holder.btnRegister.setText("Đăng ký");
			holder.btnRegister.setTextSize(1, 14);
			holder.btnRegister.setTextColor(holder.itemView.getContext().getResources().getColor(ColorIds.registerText));
		}
		// A fresh click handler is set on each bind and reads listener only at tap time. A
		// listener assigned after binding still works, and a null one makes the tap do nothing.
		holder.btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onRegister(packageInfo);
				}
			}
		});
	}

	@Override
	public ChildViewHolder createViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter) {
		return new ChildViewHolder(view, adapter);
	}

	@Override
	public String toString() {
		return "PackageItem[" + super.toString() + "]";
	}

	static final class ChildViewHolder extends FlexibleViewHolder {

		@BindView(3681)
		ImageView icon;

		@BindView(3545)
		View defaultIcon;

		@BindView(3689)
		TextView iconText;

		@BindView(4045)
		TextView name;

		@BindView(3546)
		TextView description;

		@BindView(3457)
		TextView btnRegister;

		public ChildViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
			super(view, adapter);
			ButterKnife.bind(this, view);
		}

		@Override
		public void scrollAnimators(final List<Animator> animators, final int position, final boolean isForward) {
			AnimatorHelper.slideInFromLeftAnimator(animators, itemView,mAdapter.getRecyclerView(), 0.5f);
		}
	}

	/**
	 * Receives the AccountInfo of the row whose register button was tapped.
	 */
	public interface OnRegisterListener{
		void onRegister(AccountInfo packageInfo);
	}
}
