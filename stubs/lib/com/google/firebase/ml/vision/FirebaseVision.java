/*
 * Stand-in for com.google.firebase.ml.vision.FirebaseVision (firebase-ml-vision is not on Maven
 * Central). Its barcode detector hands the work on to ZXing (com.google.zxing:core, served): the
 * image's luminance plane is decoded for the formats the options ask for.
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
