/*
 * A concrete QR scanner screen that supplies the scan layout, turns on the options menu before the
 * base view is built, and sets the title while hiding the input-code menu item.
 */
package vn.dalriza.sdk.fragments.scanqr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;

@SuppressLint("ValidFragment")
public class ScanQRFragment extends BaseScanQRFragment {

    @OnClick(3448)
    void inputCode() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The options menu is enabled before delegating so that onPrepareOptionsMenu runs; the
        // base class inflates and binds the view.
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setTitle("Quét QR");
        MenuItem item = menu.findItem(ViewIds.menuInputQrCode);
        // The item may not be in the menu, so it is hidden only when found.
        if (item != null)
            item.setVisible(false);
    }

    @Override
    public int getLayoutId() {
        return ViewIds2.layoutScanQr;
    }
}
