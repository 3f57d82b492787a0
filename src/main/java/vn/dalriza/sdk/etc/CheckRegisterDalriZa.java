/*
 * Runs with no screen of its own: onCreateView starts the registration check and returns an empty
 * FrameLayout, and progress and notice dialogs carry the flow. setContractId and setDataTicket
 * must be called before the view is created, because checkRegister reads dataTicket at once and
 * contractId is passed to requestLoginToLinkETC. Each request shows progress first and hides it in
 * its callbacks here; control passes from checkRegister to checkLink and then to the main
 * activity's login.
 */
package vn.dalriza.sdk.etc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.dialog.DialogEPassNew;
import vn.dalriza.sdk.etc.api.GetInfoToClient;
import vn.dalriza.sdk.etc.model.object.DataTicket;
import vn.dalriza.sdk.model.response.CodeResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * First step of linking an ETC contract: checks that the ticket's phone number has a DalriZa wallet
 * (code "1", as for the registration check; any other code gets a dialog saying it has none). A
 * registered number has its link to the contract checked (the wallet account is the number
 * itself; another code than 00 shows the server's message), then logs in to confirm the link.
 */
public class CheckRegisterDalriZa extends BaseFragment2 {
    private String contractId;
    /**
     * Its msisdn gives the phone used by both requests, and the whole ticket is passed to
     * sdkCheckLink.
     */
    private DataTicket dataTicket;

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setDataTicket(DataTicket dataTicket) {
        this.dataTicket = dataTicket;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs each time the view is created, so a view recreated from the back stack repeats
        // the check.
        checkRegister();
        return new FrameLayout(inflater.getContext());
    }

    private void checkRegister() {
        final String phone = Toolbox.formatMobileHead84(dataTicket.getMsisdn());
        showProgressDialog();
        // Only onSuccess is overridden here; a failed request is handled by RequestCallback, which
        // is given this fragment.
        API.checkRegisterDalriZa(phone, Toolbox.getOrderId(), UserSession.getInstance().accessToken, "",
                UserSession.getInstance().sessionId, new RequestCallback<CodeResponse>(this) {
                    @Override
                    public void onSuccess(CodeResponse response) {
                        hideProgressDialog();
                        // Comparing from the literal keeps a null code from throwing; a null code
                        // goes to the notice branch.
                        if ("1".equals(response.code)) {
                            checkLink(phone);
                        } else {
                            showNotice("Số điện thoại chưa đăng ký tài khoản DalriZa");
                        }
                    }
                });
    }

    private void showNotice(String content) {
        DialogEPassNew dialog = new DialogEPassNew(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitleText("Thông báo");
        dialog.setContent(content);
        dialog.setListener(new CheckRegisterCallback(this));
        dialog.show();
    }

    private void checkLink(final String phone) {
        showProgressDialog();
        new GetInfoToClient().sdkCheckLink(new GetInfoToClient.CallBack<Object>() {
            @Override
            public void onSuccess(ContractInfoResponse result) {
                hideProgressDialog();
                // Any status but 00 shows the server's message and returns, so no login is
                // requested.
                if (!"00".equals(result.getStatus().getCode())) {
                    showNotice(result.getStatus().getMessage());
                    return;
                }
                // The phone is passed twice, with LINK_ETC as the service, and the check's
                // requestId and whole result go along to the login.
                getMainActivity().requestLoginToLinkETC(contractId, phone, ServiceList.Companion.getLINK_ETC(), phone,
                        result.getStatus().getRequestId(), result);
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showAlert("Có lỗi trong quá trình thực hiện truy vấn...");
            }
        }, dataTicket, phone, phone);
    }
}
