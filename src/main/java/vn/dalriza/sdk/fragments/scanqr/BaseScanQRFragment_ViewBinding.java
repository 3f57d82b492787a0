/*
 * Fills and later clears the four view fields of BaseScanQRFragment. findRequiredViewAsType throws
 * when an id is missing or its view has another type, so a subclass layout lacking any of these
 * ids fails at bind time.
 */
package vn.dalriza.sdk.fragments.scanqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.obritec.vtpay.bcode.views.BarcodeView;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class BaseScanQRFragment_ViewBinding implements Unbinder {
    private BaseScanQRFragment target;

    public BaseScanQRFragment_ViewBinding(BaseScanQRFragment target, View source) {
        this.target = target;

        target.btnTurnOnFlash = Utils.findRequiredViewAsType(source, ViewIds.btnTurnOnFlash, "field 'btnTurnOnFlash'", RelativeLayout.class);
        target.ivFlashLight = Utils.findRequiredViewAsType(source, ViewIds.ivFlashLight, "field 'ivFlashLight'", ImageView.class);
        target.rlScanQr = Utils.findRequiredViewAsType(source, ViewIds.rlScanQr, "field 'rlScanQr'", RelativeLayout.class);
        target.barcodeView = Utils.findRequiredViewAsType(source, ViewIds.barcodeView, "field 'barcodeView'", BarcodeView.class);
    }

    @Override
    public void unbind() {
        BaseScanQRFragment target = this.target;
        // target is cleared first, so a second unbind throws. ScanQRFragment_ViewBinding runs its
        // own check before calling this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTurnOnFlash = null;
        target.ivFlashLight = null;
        target.rlScanQr = null;
        target.barcodeView = null;
    }
}
