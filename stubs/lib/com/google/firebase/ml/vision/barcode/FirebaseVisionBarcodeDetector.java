/*
 * Stand-in for Firebase ML Kit's barcode detector (see FirebaseVision): ZXing reads the image's
 * luminance (QR codes, or every ZXing format when all are asked for) on a background thread.
 */
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionBarcodeDetector {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final FirebaseVisionBarcodeDetectorOptions options;

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(final FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> {
            MultiFormatReader reader = new MultiFormatReader();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Only a request for QR codes alone narrows ZXing's search. ML Kit looks only for the
            // formats asked for in any set.
            boolean qrOnly = (options.formats & FirebaseVisionBarcode.FORMAT_QR_CODE) != 0
                    && options.formats == FirebaseVisionBarcode.FORMAT_QR_CODE;
            if (qrOnly) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            }
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            List<FirebaseVisionBarcode> found = new ArrayList<>();
            try {
                Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(image.luminanceSource())), hints);
                // At most one barcode comes back per image, and a code that is not QR reports
                // FORMAT_ALL_FORMATS. ML Kit lists every barcode found, each with its own format.
                int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE
                        ? FirebaseVisionBarcode.FORMAT_QR_CODE : FirebaseVisionBarcode.FORMAT_ALL_FORMATS;
                found.add(new FirebaseVisionBarcode(result.getText(), format));
            } catch (NotFoundException e) {
                // no barcode in this frame: an empty list, as ML Kit answers
            }
            return found;
        });
    }
}
