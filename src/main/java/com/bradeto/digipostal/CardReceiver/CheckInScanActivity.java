/*
 * Shows a preview from the back camera through CameraX and feeds frames to an ML Kit scanner
 * limited to QR codes. Frames are analysed on a single-thread executor. The first barcode with a
 * non-null raw value is handed to the UI thread, which stops scanning and returns that value under
 * ARG_TOKEN with RESULT_OK before finishing. Camera permission is requested when it is missing,
 * and startCamera also runs from the permission callback when access is granted.
 */
package com.bradeto.digipostal.CardReceiver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityCheckInScanBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckInScanActivity extends AppCompatActivity {
    /**
     * Result key that CheckInDialog reads back as "token".
     */
    public static final String ARG_TOKEN = "token";
    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int CAMERA_PERMISSION_CODE = 100;
    private ActivityCheckInScanBinding binding;
    private ExecutorService cameraExecutor;
    /**
     * Cleared on the UI thread once a code is accepted and read by the analyzer on the camera
     * executor to drop later frames.
     */
    private boolean isScanning = true;
    private ImageAnalysis imageAnalysis;
    private BarcodeScanner scanner;
    private Activity mActivity;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen by ContextUtility so this activity's
        // strings follow it.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityCheckInScanBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Kept so the camera-provider listener lambda can reach the activity as a Context.
        mActivity = this;
        initQRCodeReaderView();
    }

    private void initQRCodeReaderView() {
        // Initialize the scanner
        cameraExecutor = Executors.newSingleThreadExecutor();
        // Restricting the scanner to the QR format means other barcode types in view are never
        // reported.
        scanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build()
        );

        // Check and request camera permission
        requestCameraPermission();

        startCamera();
    }

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_CODE);
        } else {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor once the provider future completes, so get()
        // returns without blocking.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = ProcessCameraProvider.getInstance(mActivity).get();

                // Preview
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

                // Image Analysis for QR code detection
                imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

                // With KEEP_ONLY_LATEST, frames that arrive while one is being analysed are
                // dropped, and only the newest waits.
                imageAnalysis.setAnalyzer(cameraExecutor, new BarcodeAnalyzer());

                // Camera selector
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // Bind to lifecycle
                cameraProvider.unbindAll();
                // Unbinding first means a repeated startCamera replaces the existing use cases
                // instead of binding them a second time.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);

            } catch (Exception e) {
                Toast.makeText(this, "Failed to start camera: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the scanner is queued on the same executor, so it runs after analysis work
        // already queued; shutdown still lets queued tasks finish.
        cameraExecutor.execute(scanner::close);
        cameraExecutor.shutdown();
    }

    private class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
        @OptIn(markerClass = ExperimentalGetImage.class) @Override
        public void analyze(ImageProxy imageProxy) {
            // Every frame must be closed, including skipped ones, or CameraX stops delivering new
            // frames.
            if (!isScanning || imageProxy.getImage() == null) {
                imageProxy.close();
                return;
            }

            // The rotation is passed along so the scanner reads the frame upright whatever the
            // device orientation.
            InputImage image = InputImage.fromMediaImage(
                    imageProxy.getImage(),
                    imageProxy.getImageInfo().getRotationDegrees()
            );

            scanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        if (!barcodes.isEmpty()) {
                            for (Barcode barcode : barcodes) {
                                String rawValue = barcode.getRawValue();
                                if (rawValue != null) {
                                    // Stopping the analyzer and returning the result happen on the
                                    // UI thread, where activity results and finish belong.
                                    runOnUiThread(() -> {
                                        // Stop scanning
                                        isScanning = false;
                                        imageAnalysis.clearAnalyzer();
                                        // Handle the scanned QR code
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra(ARG_TOKEN, rawValue);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    });
                                    // Only the first barcode with a raw value is used; others in
                                    // the same frame are ignored.
                                    break;
                                }
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        runOnUiThread(() -> {
                            // Handle failure if needed
                        });
                    })
                    .addOnCompleteListener(task -> {
                        // Runs after both success and failure, releasing the frame so the next one
                        // can be analysed.
                        imageProxy.close();
                    });
        }
    }
}
