package com.obritec.vtpay.bcode.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.List;

import cymevan.StringPredicate;

/**
 * The camera scanner of the QR screens, on zxing-android-embedded's BarcodeView. Each scan reads one
 * code and hands its text to the result listener; a listener that does not take the text (false)
 * gets the next code. The camera follows the bound fragment: it runs while the fragment is resumed.
 */
public class BarcodeView extends com.journeyapps.barcodescanner.BarcodeView implements LifecycleEventObserver {
    private StringPredicate resultListener;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        setDecoderFactory(new DefaultDecoderFactory(formats));
    }

    public void setBarcodeResultListener(StringPredicate resultListener) {
        this.resultListener = resultListener;
    }

    public void bindFragment(Fragment fragment) {
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
    }

    public void resumeScanning() {
        decodeSingle(result -> {
            if (resultListener != null && !resultListener.test(result.getText())) {
                resumeScanning();
            }
        });
    }

    public void stopScanning() {
        stopDecoding();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            resume();
            resumeScanning();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
