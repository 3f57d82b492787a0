/*
 * Links a bank card or bank account as a money source. A radio pair chooses between card and
 * account: it sets the accountType sent to the server, relabels both inputs and clears them. Both
 * inputs are uppercased, capped at 50 characters and filtered against forbiddenChars. Submit
 * checks that both fields are filled, then calls the presenter's addCard. On success,
 * onAddCardResponse stores the returned ebanking source in UserSession, posts a RefreshEvent and
 * shows a dialog whose confirm button closes the activity.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

import presenter.wallet.AddCardView;
import presenter.wallet.WalletPresenter;
import presenter.wallet.WalletView;

public class AddMoneySourceBVActivity extends BaseActivity implements AddCardView {
  @BindView(4242)
  Toolbar toolbar;
  @BindView(4503)
  TextView txtMoneySub;
  @BindView(4078)
  RadioButton radioCardNumber;
  @BindView(4079)
  RadioButton radioAccountNumber;
  @BindView(3607)
  MaterialEditText edtName;
  @BindView(3589)
  MaterialEditText edtCardNumber;
  @BindView(4460)
  TextView tvTerm;
  @BindView(4148)
  ScrollView scrollViewContent;

  private WalletView presenter;

  /**
   * This value goes straight to addCard. It stays "ACCOUNT" until the card radio is checked.
   */
  private String accountType = "ACCOUNT";
  /**
   * This string is searched with contains, not used as a regex; a typed character is dropped when
   * it occurs anywhere in it.
   */
  private String forbiddenChars = "[!@#$%&*();:,+=|<>?{}₫¥€•’.'`£¢×÷π©®™℅[]°^/“^\"\\[\\]~-]";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.activityAddMoneySourceBv);
    // Views must be bound before the presenter, filters and listeners are set up, since those
    // steps use the bound fields.
    ButterKnife.bind(this);
    presenter = new WalletPresenter(this);
    presenter.perform();
    setupFilters();
    bindRadioListeners();
  }

  private void bindRadioListeners() {
    radioAccountNumber.setOnCheckedChangeListener(this::onAccountRadioChanged);
    radioCardNumber.setOnCheckedChangeListener(this::onCardRadioChanged);
  }

  private void setupFilters() {
    setActionBarTitle("Liên kết ngân hàng Bảo Việt");
    // Android applies the filters in array order, so the custom filter sees text already
    // uppercased and cut to 50 characters.
    edtName.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(50),
            this::filterNameInput
    });
    edtCardNumber.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(50),
            this::filterCardInput
    });
  }

  // Drops special characters and digits from the holder name
  private CharSequence filterNameInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // On a deletion the source is empty, and contains("") is true, so "" is returned; this keeps
    // the deletion as it is.
    if (source != null && (forbiddenChars + "0123456789").contains("" + source)) {
      return "";
    }
    // Returning null tells the EditText to accept the source unchanged.
    return null;
  }

  // Drops special characters and underscores from the card or account number
  private CharSequence filterCardInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Digits are not forbidden here, unlike in the name filter, since this field holds the number
    // itself.
    if (source != null && (forbiddenChars + "_").contains("" + source)) {
      return "";
    }
    return null;
  }

  /**
   * Only the newly checked button acts; the call for the button being unchecked is ignored. Both
   * inputs are cleared so that text typed for one kind is not sent as the other.
   */
  private void onAccountRadioChanged(CompoundButton buttonView, boolean checkedRadio) {
    if (checkedRadio) {
      accountType = "ACCOUNT";
      edtCardNumber.setHint("Số tài khoản");
      edtCardNumber.setFloatingLabelText("Số tài khoản");
      edtCardNumber.requestFocus();
      edtName.setHint("Tên chủ tài khoản");
      edtName.setFloatingLabelText("Tên chủ tài khoản");
      edtCardNumber.setText("");
      edtName.setText("");
    }
  }

  private void onCardRadioChanged(CompoundButton buttonView, boolean checkedRadio) {
    if (checkedRadio) {
      accountType = "CARD";
      edtCardNumber.setHint("Số thẻ ATM");
      edtCardNumber.setFloatingLabelText("Số thẻ ATM");
      edtCardNumber.requestFocus();
      edtName.setHint("Tên chủ thẻ");
      edtName.setFloatingLabelText("Tên chủ thẻ");
      edtCardNumber.setText("");
      edtName.setText("");
    }
  }

  @OnClick(4444)
  public void onViewClicked() {
    // The checks run number first, then name, and return at the first failure, so at most one
    // error is shown per tap.
    if (Toolbox.isEmpty(edtCardNumber)) {
      String errorMessage = "CARD".equals(accountType) ? "Vui lòng nhập số thẻ" : "Vui lòng nhập số tài khoản";
      Toolbox.setViewError(edtCardNumber, errorMessage);
      return;
    }

    if (Toolbox.isEmpty(edtName)) {
      String errorMessage = "CARD".equals(accountType) ? "Vui lòng nhập tên chủ thẻ" : "Vui lòng nhập tên chủ tài khoản";
      Toolbox.setViewError(edtName, errorMessage);
      return;
    }

    // The name is trimmed here; the number is read through Toolbox.getTextDefault instead.
    String name = edtName.getText().toString().trim();
    String cardNumber = Toolbox.getTextDefault(edtCardNumber);
    presenter.addCard(accountType, cardNumber, name);
  }

  @Override
  public void onAddCardResponse(EmptyResponse response) {
    // The session field is set before the RefreshEvent is posted.
    UserSession.getInstance().ebankingJson = response.ebankingSource;
    EventBus.getDefault().post(new RefreshEvent(true));

    DialogBase dialog = new DialogBase(this, android.R.style.Theme_Translucent_NoTitleBar);
    dialog.setTitle("Thông báo");
    dialog.setContent("Quý khách đã liên kết thẻ thành công");
    dialog.setTextConfirm("ĐÓNG");
    // Only confirm closes the screen; cancelling the dialog leaves the form open.
    dialog.setOnResult(new DialogBase.OnResultListener() {
      @Override
      public void confirm() {
        AddMoneySourceBVActivity.this.finish();
      }

      @Override
      public void onCancel() {
      }
    });
    dialog.show();
  }

  @Override
  public void onResult(WalletView walletView) {
    // The presenter passed in here replaces the one created in onCreate.
    this.presenter = walletView;
  }
}
