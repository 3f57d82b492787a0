/*
 * Stand-in for: Firebase ML Kit vision (com.google.firebase:firebase-ml-vision), which Maven
 * Central does not serve. Only the barcode detector is offered; it hands the image on to ZXing
 * (com.google.zxing:core). The calls made: getInstance, getVisionBarcodeDetector.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        return new FirebaseVisionBarcodeDetector(options);
    }
}
