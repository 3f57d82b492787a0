/*
 * Exposes one eagerly created SDK object: setup configures the SDK for a build variant, the ETC
 * calls open the ETC screen for a link or a cancel, and the sdk* queries hand their call to the
 * ETC clients.
 */
package vn.dalriza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse;

import vn.dalriza.sdk.dialog.DialogEPassNew;
import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.etc.ServiceList;
import vn.dalriza.sdk.etc.api.GetInfoToClient;
import vn.dalriza.sdk.etc.apiv2.GetInforToClientMM;
import vn.dalriza.sdk.etc.model.object.DataTicket;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.ValueCallback2;

/**
 * Public entry point of the SDK.
 *
 * <p>setupSDk runs the SDK's init for the variant; linkETC and inputPinToCancelLinkETC open
 * ETCActivity with the service and the contract. The sdk* query methods log the call and hand it
 * to the ETC clients (GetInfoToClient, GetInforToClientMM), which answer through the caller's
 * callback.
 */
public class DalriZaSDK {

    /**
     * The host's result listener (CymeVanConfig keeps one): onSuccess with the result content,
     * onError2 with an error code and its detail.
     */
    public interface ResultCallback {
        void onSuccess(String content);

        void onError2(String errorCode, String errorDetail);
    }

    /**
     * Shared by every log call, so filtering the log on this tag shows all SDK activity.
     */
    private static final String TAG = "DalriZaSDK";

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static DalriZaSDK instance = new DalriZaSDK();

    /**
     * Private, so the static field stays the only instance.
     */
    private DalriZaSDK() {
    }

    public static DalriZaSDK getInstance() {
        return instance;
    }

    /**
     * Configures the SDK environment (PRODUCT, BETA, UAT or STAGING) for the host's application.
     */
    public void setupSDk(Context context, String productType) {
        CymeVanConfig.INSTANCE.init((Application) context.getApplicationContext(), productType);
    }

    /** Convenience overload using the SDK-internal enum. */
    public void setupSDk(Context context, VtpBuildVariant variant) {
        setupSDk(context, variant.name());
    }

    /**
     * Starts the ETC linkage flow for a contract id: the contract is asked for first.
     */
    public void linkETC(Activity activity, String contractId, String contractObjectType) {
        withContract(activity, contractId, "", ticket -> linkETC(activity, contractId, ticket));
    }

    /**
     * Overload taking a {@link DataTicket}: opens the ETC screen on the link of the ticket's
     * contract.
     */
    public void linkETC(Activity activity, String partnerTransactionId, DataTicket dataTicket) {
        openEtc(activity, ServiceList.Companion.getLINK_ETC(), partnerTransactionId, dataTicket.getMsisdn(),
                dataTicket.getContractFullName(), dataTicket);
    }

    /**
     * Cancel-linkage flow for a contract id: the contract is asked for first.
     */
    public void inputPinToCancelLinkETC(Activity activity,
                                         String msisdn,
                                         String contractId,
                                         String contractObjectType,
                                         String contractFullName) {
        withContract(activity, contractId, msisdn,
                ticket -> inputPinToCancelLinkETC(activity, msisdn, contractId, contractFullName, ticket));
    }

    /* DataTicket overload – opens the ETC screen on the cancel, where the PIN is asked for. */
    public void inputPinToCancelLinkETC(Activity activity,
                                         String msisdn,
                                         String partnerTransactionId,
                                         String contractFullName,
                                         DataTicket dataTicket) {
        openEtc(activity, ServiceList.Companion.getUNLINK_ETC(), partnerTransactionId, msisdn, contractFullName, dataTicket);
    }

    /** Opens ETCActivity with the extras it routes on. */
    private void openEtc(Activity activity, String service, String contractId, String phone, String contractFullName,
                         DataTicket dataTicket) {
        activity.startActivity(new Intent(activity, ETCActivity.class)
                .putExtra("service", service)
                .putExtra("contractId", contractId)
                .putExtra("phone", phone)
                .putExtra("dataTicket", dataTicket)
                .putExtra("token", dataTicket.getToken())
                .putExtra("contractFullName", contractFullName));
    }

    /** Asks the ETC service for the contract and hands it on as a ticket; another code than 00 shows the server's message. */
    private void withContract(Activity activity, String contractId, String msisdn,
                              ValueCallback2<DataTicket> then) {
        new GetInfoToClient().getContractInfo(new GetInfoToClient.CallBack<Object>() {
            @Override
            public void onSuccess(ContractInfoResponse result) {
                if (!"00".equals(result.getStatus().getCode())) {
                    DialogEPassNew dialog = new DialogEPassNew(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContent(result.getStatus().getMessage());
                    dialog.setTitleText("Thông báo");
                    dialog.setListener(new DialogEPassNew.OnConfirmListener() {});
                    dialog.show();
                    return;
                }
                then.onValue(Toolbox.gson().fromJson(Toolbox.gson().toJson(result.getData()), DataTicket.class));
            }

            @Override
            public void onError() {
                Toast.makeText(activity, "Có lỗi trong quá trình thực hiện truy vấn...", Toast.LENGTH_LONG).show();
            }
        }, Toolbox.getOrderIdETC(), contractId, msisdn, "", "");
    }

    /**
     * Asks which bank the contract of the ticket is linked with; the answer reaches the callback.
     */
    @SuppressWarnings("unchecked")
    public void sdkQueryLink(GetInfoToClient.CallBack<?> callBack, String orderId, DataTicket dataTicket) {
        Log.i(TAG, "sdkQueryLink orderId=" + orderId);
        new GetInfoToClient().sdkQueryLink((GetInfoToClient.CallBack<Object>) callBack, orderId, dataTicket);
    }

    /**
     * Checks that the ticket's ETC link may be cancelled from the given account; the answer reaches
     * the callback.
     */
    @SuppressWarnings("unchecked")
    public void sdkCheckCancel(GetInfoToClient.CallBack<?> callBack, DataTicket dataTicket, String accountId,
                               String accountNo, String token, String bankCodeLinked, String pin) {
        Log.i(TAG, "sdkCheckCancel contractId=" + (dataTicket != null ? dataTicket.getContractId() : "null")
                + " bank=" + bankCodeLinked);
        new GetInfoToClient().sdkCheckCancel((GetInfoToClient.CallBack<Object>) callBack, dataTicket, accountId,
                accountNo, token, bankCodeLinked, pin);
    }

    /**
     * Lists the money sources of a phone number for ETC payments; the answer reaches the callback.
     */
    @SuppressWarnings("unchecked")
    public void sdkGetSourceMoney(GetInforToClientMM.CallBack<?> callBack, String orderId, String msisdn) {
        Log.i(TAG, "sdkGetSourceMoney phone=" + msisdn);
        new GetInforToClientMM().getSourceMoney((GetInforToClientMM.CallBack<Object>) callBack, orderId, msisdn);
    }
}
