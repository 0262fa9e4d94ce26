// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (part of a small working
// replacement of ML Kit barcode scanning, not the real library): one decoded barcode.
package com.google.mlkit.vision.barcode.common;

import androidx.annotation.Nullable;

/**
 * A barcode found in an image.
 */
public final class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(@Nullable String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * The encoded text, as it was in the code.
     */
    @Nullable
    public String getRawValue() {
        return rawValue;
    }
}
