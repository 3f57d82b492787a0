/*
 * Shows data packages as swipeable pages, one per AccountInfo, opening at a chosen page. The
 * caller must fill the public fields packages, currentPosition, selectedCode and listener before
 * the view is created, because onViewCreated reads them through setupViewPager. Each page shows an
 * icon, a short name, a promo image loaded from the package's remark, the code and address texts,
 * and an action label that marks the package whose name equals selectedCode. Tapping that label
 * hands the package to listener, and the owning screen decides what happens next.
 */
package vn.dalriza.sdk.telcopayment.changedatapackage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.AccountInfo;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class PackageInfoFragment extends BaseFragment2 {
    private Unbinder unbinder;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * This is the caller's list instance. The pager adapter reads it directly, so its size at any
     * moment is the page count.
     */
    public List<AccountInfo> packages = new ArrayList<>();
    public int currentPosition = 0;
    /**
     * It is compared with each package's name. With the default empty string, no page is shown as
     * in use unless a package name is also empty. It must not be null, because instantiateItem
     * calls equals on it.
     */
    public String selectedCode = "";
    public OnPackageClickListener listener;
    private PackagePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.fragment_package_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    /**
     * This is reached only because setupViewPager calls setHasOptionsMenu(true). The cast requires
     * the host activity to be a BaseActivity.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((BaseActivity)getActivity()).setActionBarTitle("Gói cước 3G/4G");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        // Without this call the framework never calls onPrepareOptionsMenu, and the action bar
        // title is not set.
        setHasOptionsMenu(true);
        adapter = new PackagePagerAdapter(packages);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page with no scroll animation, so the pager
        // opens on the entry the user tapped.
        viewPager.setCurrentItem(currentPosition, false);
    }

    public interface OnPackageClickListener {
        void onPackageClick(AccountInfo pack);
    }

    class PackagePagerAdapter extends PagerAdapter {
        private List<AccountInfo> packages;

        PackagePagerAdapter(List<AccountInfo> packages) {
            this.packages = packages;
        }

        /**
         * object is the page view returned by instantiateItem, so removing it from the container
         * undoes the addView there.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return packages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works here because instantiateItem returns the inflated page view itself as
            // the key object.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(ViewIds2.item_package_info, container, false);
            AccountInfo pack = packages.get(position);

            ImageView imageView = view.findViewById(ViewIds.icon_image);
            ImageView promoImageView = view.findViewById(ViewIds.promo_image);
            View promoPlaceholder = view.findViewById(ViewIds.promo_placeholder);
            TextView shortNameText = view.findViewById(ViewIds.short_name_text);

            TextView nameText = view.findViewById(ViewIds.name_text);
            TextView descText = view.findViewById(ViewIds.desc_text);
            TextView actionText = view.findViewById(ViewIds.action_text);

            // Resolving a drawable by name needs a context, so the icon is left unset when the
            // fragment is detached.
            if (getActivity() != null) {
                // The index wraps every ten pages, cycling through ten icons. For example,
                // position 13 looks up "buy_data_3".
                imageView.setImageResource(Toolbox.getImageId(getActivity(), "buy_data_" + position % 10));
            }
            // Shows at most the first two characters of the code: "AB12" becomes "AB", and "X"
            // stays "X". The code must be non-null.
            shortNameText.setText(pack.code.length() > 2 ? pack.code.substring(0, 2) : pack.code);

            // A non-empty remark is treated as an image location for Glide. An empty one shows the
            // placeholder view in place of the image.
            if (!Toolbox.isEmpty(pack.remark)) {
                promoImageView.setVisibility(View.VISIBLE);
                promoPlaceholder.setVisibility(View.INVISIBLE);

                // The same drawable is used while loading and on error, so a failed load never
                // leaves a blank gap before the listener swaps views.
                RequestOptions imageOptions = new RequestOptions()
                        .placeholder(DrawableIds.PLACEHOLDER_IMAGE)
                        .error(DrawableIds.PLACEHOLDER_IMAGE);

                // Glide.with(view) ties the request to that view's lifecycle. The default options
                // set here apply to requests made through this request manager.
                Glide.with(promoImageView)
                        .setDefaultRequestOptions(imageOptions)
                        .load(pack.remark)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into the
                                // image view itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the image view is hidden and the placeholder view is
                                // shown instead, the same state as an empty remark. Returning
                                // false still lets Glide apply its error drawable.
                                promoImageView.setVisibility(View.INVISIBLE);
                                promoPlaceholder.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(promoImageView);
            } else {
                promoImageView.setVisibility(View.INVISIBLE);
                promoPlaceholder.setVisibility(View.VISIBLE);
            }

            nameText.setText(pack.code);
            descText.setText(pack.address);
            // The label depends on whether this package's name matches selectedCode, so the
            // package the user already has is labelled differently from the others.
            actionText.setText(selectedCode.equals(pack.name) ? "Đang dùng" : "Đăng ký");

            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener was assigned, tapping the label does nothing.
                    if (listener != null) {
                        listener.onPackageClick(pack);
                    }
                }
            });

            // The view is both added and returned, and that returned object is what
            // isViewFromObject and destroyItem later receive.
            container.addView(view, 0);
            return view;
        }

    }
}
