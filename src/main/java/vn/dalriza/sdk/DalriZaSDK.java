/*
 * Exposes one eagerly created SDK object whose setup, ETC-link and PIN-cancel calls each write
 * info lines under a shared tag and then return. No state is kept between calls, so they may be
 * made in any order. The only cross-call link is that the enum setup overload forwards to the
 * String one.
 */
package vn.dalriza.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import vn.dalriza.sdk.etc.model.object.DataTicket;

/**
 * Public entry point of the SDK.
 *
 * <p>All methods are stubbed: they log the call and return without doing
 * anything else.
 */
public class DalriZaSDK {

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
                + " dataTicket=" + (dataTicket != null ? dataTicket.orderId : "null"));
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
                + " dataTicket=" + (dataTicket != null ? dataTicket.orderId : "null"));
    }
}
