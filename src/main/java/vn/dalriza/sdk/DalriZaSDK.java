/*
 * Exposes one eagerly created SDK object whose setup, ETC-link and PIN-cancel calls each write
 * info lines under a shared tag and then return. No state is kept between calls, so they may be
 * made in any order.
 */
package vn.dalriza.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import vn.dalriza.sdk.etc.api.GetInfoToClient;
import vn.dalriza.sdk.etc.apiv2.GetInforToClientMM;
import vn.dalriza.sdk.etc.model.object.DataTicket;

/**
 * Public entry point of the SDK.
 *
 * <p>The setup and flow-start methods are stubbed: they log the call and return without doing
 * anything else. The sdk* query methods log the call and hand it to the ETC clients
 * (GetInfoToClient, GetInforToClientMM), which answer through the caller's callback.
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
    private static final String TAG = "DalriZaSDK_stub";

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
     * Configures the SDK environment. Stub: logs only.
     */
    public void setupSDk(Context context, String productType) {
        Log.i(TAG, "setupSDk called (stub) product=" + productType);
    }

    /** Convenience overload using the SDK-internal enum. */
    public void setupSDk(Context context, VtpBuildVariant variant) {
        Log.i(TAG, "setupSDk called (stub) variant=" + variant);
        // Forwards the variant's name, so one enum call logs twice: PRODUCT logs
        // "variant=PRODUCT", then "product=PRODUCT". A null variant passes null on, which logs
        // "product=null".
        setupSDk(context, variant == null ? null : variant.name());
    }

    /**
     * Starts the ETC linkage flow. Stub: logs only.
     */
    public void linkETC(Activity activity, String contractId, String contractObjectType) {
        Log.i(TAG, "linkETC called (stub) contractId=" + contractId);
    }

    /**
     * Overload taking a {@link DataTicket}. Stub: logs the contract id and
     * the ticket's order id.
     */
    public void linkETC(Activity activity, String partnerTransactionId, DataTicket dataTicket) {
        // The null check makes a missing ticket log "dataTicket=null" instead of throwing when
        // orderId is read.
        Log.i(TAG, "linkETC called (stub) contractId=" + partnerTransactionId
                + " dataTicket=" + (dataTicket != null ? dataTicket.getOrderId() : "null"));
    }

    /**
     * Cancel-linkage flow. Stub: logs only.
     */
    public void inputPinToCancelLinkETC(Activity activity,
                                         String msisdn,
                                         String contractId,
                                         String contractObjectType,
                                         String contractFullName) {
        // The phone number is logged exactly as passed; no +84 formatting is applied here.
        Log.i(TAG, "inputPinToCancelLinkETC called (stub) phone=" + msisdn
                + " contractId=" + contractId);
    }

    /* DataTicket overload – logs the ticket's order id as well. */
    public void inputPinToCancelLinkETC(Activity activity,
                                         String msisdn,
                                         String partnerTransactionId,
                                         String contractFullName,
                                         DataTicket dataTicket) {
        // The partner transaction id is logged under the contractId label, matching the other
        // overload's output.
        Log.i(TAG, "inputPinToCancelLinkETC called (stub) phone=" + msisdn
                + " contractId=" + partnerTransactionId
                + " dataTicket=" + (dataTicket != null ? dataTicket.getOrderId() : "null"));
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
