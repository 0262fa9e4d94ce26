// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (a small working
// replacement of ML Kit barcode scanning, not the real library): it reads the frame's Y
// (luminance) plane and hands decoding on to ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

import android.media.Image;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds barcodes of the formats its options name.
 */
public final class BarcodeScanner {
    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    /**
     * Scans the image now; the task is complete when returned, and its listeners run on the main
     * thread. No barcode found gives an empty list, not a failure.
     */
    @NonNull
    public Task<List<Barcode>> process(@NonNull InputImage image) {
        try {
            // Only QR codes are ever decoded in this stub. ML Kit finds every format the options
            // name.
            if (!options.formats.contains(Barcode.FORMAT_QR_CODE))
                return Tasks.forResult(Collections.emptyList());
            return Tasks.forResult(decodeQrCodes(image.getMediaImage()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Releases the scanner; this replacement holds nothing that needs releasing.
     */
    public void close() {
    }

    private static List<Barcode> decodeQrCodes(Image media) {
        int width = media.getWidth();
        int height = media.getHeight();
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++)
                luminance[row * width + col] = buffer.get(row * rowStride + col * pixelStride);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(bitmap, hints))
                barcodes.add(new Barcode(result.getText()));
        } catch (NotFoundException e) {
            // No QR code in this frame.
        }
        return barcodes;
    }
}
