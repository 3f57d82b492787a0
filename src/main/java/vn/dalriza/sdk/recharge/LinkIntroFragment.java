/*
 * Shows an intro screen for linking an account: it binds a card image and a start button, loads
 * the card image at half the screen width, and opens the bank list when start is pressed.
 * onCreateView binds the views and keeps the unbinder, which onDestroyView releases before the
 * parent teardown. start needs an attached activity and a passing click check, then pushes a new
 * bank-list fragment onto the hosting charge container.
 */
package vn.dalriza.sdk.recharge;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.ViewIds2;

import cymevan.ClickBinder;

public class LinkIntroFragment extends BaseFragment2 {

    @BindView(com.jalrolix.vttai.R.id.card)
    ImageView card;

    @BindView(com.jalrolix.vttai.R.id.btn_start)
    View btnStart;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentLinkIntro, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setTitle("Li\u00ean k\u1ebft t\u00e0i kho\u1ea3n");
    }

    private void setupViews() {
        setHasOptionsMenu(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Card image is sized to half the screen width
        RequestOptions options = new RequestOptions();
        // On a 1080-pixel-wide screen this gives 540, so the image is requested at 540 by 540.
        int width = dm.widthPixels / 2;
        options = options.override(width, width);

        Glide.with(card)
                .setDefaultRequestOptions(options)
                .load(DrawableIds.linkIntroCard)
                .into(card);

        // The start button is also routed through this binder, whose handler calls start, so
        // start's own guards apply on either path.
        ClickBinder.bind(btnStart).onClick(this::onBtnStartClick);
    }

    private void onBtnStartClick(View view) {
        start();
    }

    @OnClick(com.jalrolix.vttai.R.id.btn_start)
    void start() {
        if (getActivity() == null || !checkClick()) return;

        LinkBankFragment fragment = new LinkBankFragment();

        ((VttChargeContainer) getActivity()).addFragment("", fragment);
    }
}
