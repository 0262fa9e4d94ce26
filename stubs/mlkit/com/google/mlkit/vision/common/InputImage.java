// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (part of a small working
// replacement of ML Kit barcode scanning, not the real library): a camera frame to scan.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.NonNull;

/**
 * An image handed to a detector. It keeps the frame, which must stay open until processed.
 */
public final class InputImage {
    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    /**
     * Wraps a camera frame in ImageFormat.YUV_420_888 (its Y plane is what gets scanned).
     * Barcodes are found at any angle, so the rotation is only checked.
     */
    @NonNull
    public static InputImage fromMediaImage(@NonNull Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888)
            throw new IllegalArgumentException("Only YUV_420_888 images are supported");
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270)
            throw new IllegalArgumentException("Rotation must be 0, 90, 180 or 270");
        return new InputImage(image);
    }

    @NonNull
    public Image getMediaImage() {
        return mediaImage;
    }
}
