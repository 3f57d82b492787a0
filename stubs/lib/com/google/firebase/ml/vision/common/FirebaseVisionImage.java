/*
 * Stand-in for Firebase ML Kit's input image (see FirebaseVision): a camera image (YUV_420_888 or
 * NV21 layout); its first plane is the luminance the detectors read. ZXing finds QR codes in any
 * rotation, so the rotation is kept only as given.
 */
package com.google.firebase.ml.vision.common;

import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final byte[] luminance;
    private final int rowStride;
    private final int width;
    private final int height;
    private final int rotation;

    private FirebaseVisionImage(byte[] luminance, int rowStride, int width, int height, int rotation) {
        this.luminance = luminance;
        this.rowStride = rowStride;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new FirebaseVisionImage(bytes, plane.getRowStride(), image.getWidth(), image.getHeight(), rotation);
    }

    /** An NV21 frame (the one format taken here): its first width x height bytes are the luminance. */
    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        if (metadata.format != FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21) {
            throw new IllegalArgumentException("Unsupported image format " + metadata.format);
        }
        return new FirebaseVisionImage(bytes, metadata.width, metadata.width, metadata.height, FirebaseVisionImageMetadata.ROTATION_0);
    }

    public int getRotation() {
        return rotation;
    }

    public LuminanceSource luminanceSource() {
        return new PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false);
    }
}
