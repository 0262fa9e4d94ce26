// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (part of a small working
// replacement of ML Kit barcode scanning, not the real library).
package com.google.mlkit.vision.barcode;

import androidx.annotation.NonNull;

/**
 * Makes barcode scanners.
 */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
