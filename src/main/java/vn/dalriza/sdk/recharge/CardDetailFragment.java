/*
 * Shows one saved money source from the fragment arguments as a card: a masked number, a bank icon
 * and a tinted background. onCreateView inflates the layout and binds the views through
 * ButterKnife, then onViewCreated calls bindCardInfo, which writes to those views. Which bank code
 * and which number are used depends on whether the source is a "CBS" account, a Napas token or
 * another card. The bindings are released in onDestroyView, so the bound views may only be touched
 * between onCreateView and that call.
 */
package vn.dalriza.sdk.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import app.peltarix.model.Bank;

import com.bumptech.glide.request.RequestOptions;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

public class CardDetailFragment extends BaseFragment2 {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; its unbind throws if
     * called a second time.
     */
    private Unbinder unbinder;

    @BindView(ViewIds.VIEW_BACKGROUND)
    ImageView background;
    @BindView(ViewIds.VIEW_ICON)
    ImageView icon;
    @BindView(ViewIds.VIEW_LAST_FOUR)
    TextView lastFour;

    private MoneySource moneySource;
    /**
     * Bundle.getInt returns 0 for a missing key, and the field also stays 0 when there are no
     * arguments.
     */
    private int tintColor;

    /**
     * The card comes from the "moneySource" argument and its tint from "tintColor". With a null
     * moneySource only the menu is enabled, and the views keep their layout defaults, tint included.
     */
    private void bindCardInfo() {
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            moneySource = (MoneySource) bundle.getSerializable("moneySource");
            tintColor = bundle.getInt("tintColor");
        }

        if (moneySource != null) {
            String iconName = "";
            // Codes that Toolbox.isEmpty rejects become an empty string, so the comparison and
            // lookups below work on that string.
            String bankCode = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
            String cardType = Toolbox.isEmpty(moneySource.cardType) ? "" : moneySource.cardType;

            Bank bank = null;
            // A "CBS" source is treated as an account: the bank is looked up by cardType, and
            // accountNumber is shown instead of cardNumber.
            if ("CBS".equals(bankCode)){ //tai khoan ngan hang
                bank = Bank.fromCode(cardType);
                if (Toolbox.isEmpty(moneySource.accountNumber)) {
                    lastFour.setText("XXXX");
                } else {
                    // replaceAll takes a regex, so the dot is escaped to strip only literal dots
                    // from formatCardShort's output.
                    lastFour.setText(Toolbox.formatCardShort(moneySource.accountNumber).replaceAll("\\.", ""));
                }
            }else {  //hinh the
                //hinh the napas token
                if (moneySource.isNapasToken) {
                    // For the add-Napas entry no bank is looked up, so bank stays null and no icon
                    // is loaded, but the number is still set.
                    if (!moneySource.isBtnAddNapas){
                        bank = Bank.fromCode(moneySource.branch);
                    }
                    if (!Toolbox.isEmpty(moneySource.cardNumber))
                        lastFour.setText(Toolbox.formatCardShort(moneySource.cardNumber).replaceAll("\\.", ""));
                    else
                        lastFour.setText("XXXX");
                }
                else {
                    // Here the lookup uses bankCode, which may be the empty string from the
                    // fallback above.
                    bank = Bank.fromCode(bankCode);
                    if (Toolbox.isEmpty(moneySource.cardNumber)) {
                        lastFour.setText("XXXX");
                    } else {
                        lastFour.setText(Toolbox.formatCardShort(moneySource.cardNumber).replaceAll("\\.", ""));
                    }
                }
            }
            
            // bank is null for the add-Napas entry or when fromCode finds nothing; the icon then
            // keeps its layout image.
            if( bank!=null ){
                iconName = Toolbox.isEmpty(bank.getIconName()) ? "" : bank.getIconName();

                try {
                    // getDimension returns pixels as a float, and the cast truncates them to whole
                    // pixels for the resize.
                    RequestOptions options = new RequestOptions()
                            .override((int) getResources().getDimension(DimenIds.IMAGE_WIDTH), (int) getResources().getDimension(DimenIds.IMAGE_HEIGHT));

                    // Glide.with(icon) ties the request to the view, so the load follows that
                    // view's lifecycle.
                    Glide.with(icon)
                            .applyDefaultRequestOptions(options)
                            .load(Toolbox.getImageId(getActivity(), iconName))
                            .into(icon);
                } catch (Exception e) {
                    // Errors are only printed, and the code goes on to tint the background anyway.
                    e.printStackTrace();
                }
            }

            // The tint is applied whenever moneySource is non-null, even when no bank icon was
            // loaded.
            background.setColorFilter(tintColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.FRAGMENT_CARD_DETAIL, container, false);
        // This binding must happen before onViewCreated runs bindCardInfo, which writes to the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; a second call would throw because the binding is
        // already cleared.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs on each menu preparation, which bindCardInfo enables with
        // setHasOptionsMenu(true).
        setTitle("Chi ti\u1ebft th\u1ebb");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super so the bound views from onCreateView already exist.
        bindCardInfo();
    }
}
