/*
 * Shows one template image that Glide loads from imageUrl, and hides every toolbar action while
 * the fragment is shown. The URL can arrive before or after the view exists. onCreateView loads
 * any URL already stored, and setImageUrl loads straight away only once the image view has been
 * bound.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;

public class GetCodeFragment extends BaseFragment2 {

    public String imageUrl;

    @BindView(3729)
    ImageView img_template_get_code;

    private void initControl() {

    }

    private void loadTemplateImage() {
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        if (imageUrl != null) {
            Glide.with(img_template_get_code).load(imageUrl).into(img_template_get_code);
        }

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // Before onCreateView the view is still null, so only the field is stored and
        // loadTemplateImage picks the URL up later.
        if (img_template_get_code != null) {
            Glide.with(img_template_get_code).load(imageUrl).into(img_template_get_code);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.LAYOUT_GET_CODE, container, false);
        ButterKnife.bind(this, rootView);
        loadTemplateImage();
        this.initControl();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must contain all four items and the host must be a BaseActivity. Otherwise a
        // NullPointerException or ClassCastException is thrown.
        MenuItem menuItem1 = menu.findItem(ViewIds.TOOLBAR_ACTION_PRIMARY);
        MenuItem menuItem2 = menu.findItem(ViewIds.TOOLBAR_ACTION_SECONDARY);
        MenuItem menuItem3 = menu.findItem(ViewIds.TOOLBAR_ACTION_TERTIARY);
        menuItem1.setVisible(false);
        menuItem2.setVisible(false);
        menuItem3.setVisible(false);
        menu.findItem(ViewIds.TOOLBAR_ACTION_EXTRA).setVisible(false);
        ((BaseActivity) getActivity()).setActionBarTitle("Tiền nước");
    }
}
