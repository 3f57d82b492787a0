/*
 * Stand-in for: Firebase ML Kit vision (com.google.firebase:firebase-ml-vision), which Maven
 * Central does not serve. The barcode detector hands the image on to ZXing (com.google.zxing:core);
 * the on-device text recognizer reads lines printed in the stand-in card images' font. The calls
 * made: getInstance, getVisionBarcodeDetector, getOnDeviceTextRecognizer.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        return new FirebaseVisionBarcodeDetector(options);
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
