// The stand-in camera behind the CameraX stand-ins (plain stand-in for a device, not part of
// CameraX): ProcessCameraProvider binds use cases to it, and while a bound owner is started and
// the app holds the CAMERA permission it shows its picture on each Preview and hands each
// ImageAnalysis frames made from it, ten a second at most.
// Its picture is named by a run or a test: setPicture(Bitmap), or else the system property
// digipostal.camera.picture (an image file's path, decoded with BitmapFactory). With neither,
// the camera gives no frames.
package androidx.camera.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The one camera of this machine.
 */
public final class CameraStandIn {
    public static final String PICTURE_PROPERTY = "digipostal.camera.picture";
    private static final long FRAME_INTERVAL_MS = 100;
    private static final String TAG = "CameraStandIn";

    private static Bitmap picture;
    private static String loadedPath;
    private static Bitmap loadedPicture;
    private static Bitmap framePicture;
    private static YuvFrame frame;
    private static final List<Binding> bindings = new ArrayList<>();
    private static ScheduledExecutorService ticker;

    private CameraStandIn() {
    }

    /**
     * Test hook: what the camera sees from now on; null goes back to the system property.
     */
    public static synchronized void setPicture(@Nullable Bitmap bitmap) {
        picture = bitmap;
    }

    /**
     * Binds use cases to the owner's lifecycle; they are unbound when it is destroyed. Called by
     * ProcessCameraProvider.bindToLifecycle.
     */
    public static synchronized void bind(@NonNull Context context, @NonNull LifecycleOwner owner,
                                         @NonNull UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return;
        Binding binding = new Binding(context.getApplicationContext(), owner, useCases);
        bindings.add(binding);
        owner.getLifecycle().addObserver(binding);
        if (ticker == null) {
            ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "camera-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            ticker.scheduleWithFixedDelay(() -> {
                // An exception would end the schedule, so each one is only logged.
                try {
                    tick();
                } catch (RuntimeException e) {
                    Log.w(TAG, "frame failed", e);
                }
            }, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Unbinds every use case. Called by ProcessCameraProvider.unbindAll.
     */
    public static synchronized void unbindAll() {
        bindings.clear();
    }

    private static synchronized void unbind(Binding binding) {
        bindings.remove(binding);
    }

    private static void tick() {
        List<Binding> bound;
        YuvFrame current;
        Bitmap shown;
        synchronized (CameraStandIn.class) {
            if (bindings.isEmpty())
                return;
            bound = new ArrayList<>(bindings);
            shown = currentPicture();
            if (shown == null)
                return;
            if (shown != framePicture) {
                framePicture = shown;
                frame = YuvFrame.of(shown);
            }
            current = frame;
        }
        long timestamp = SystemClock.elapsedRealtimeNanos();
        for (Binding binding : bound) {
            if (!binding.isRunning())
                continue;
            for (UseCase useCase : binding.useCases) {
                if (useCase instanceof ImageAnalysis)
                    ((ImageAnalysis) useCase).offer(current, timestamp);
                else if (useCase instanceof Preview)
                    binding.show((Preview) useCase, shown);
            }
        }
    }

    @Nullable
    private static Bitmap currentPicture() {
        if (picture != null)
            return picture;
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null || path.isEmpty())
            return null;
        if (!path.equals(loadedPath)) {
            loadedPath = path;
            loadedPicture = decode(path);
        }
        return loadedPicture;
    }

    /**
     * Reads the file itself and decodes the bytes (BitmapFactory.decodeFile needs file
     * descriptor access that Robolectric's native graphics lacks on Java 17).
     */
    @Nullable
    private static Bitmap decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap == null)
                Log.w(TAG, "not a picture: " + path);
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
    }

    private static final class Binding implements LifecycleEventObserver {
        private final Context context;
        private final LifecycleOwner owner;
        private final UseCase[] useCases;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Preview> previews = new ArrayList<>();
        private final List<Bitmap> previewPictures = new ArrayList<>();

        Binding(Context context, LifecycleOwner owner, UseCase[] useCases) {
            this.context = context;
            this.owner = owner;
            this.useCases = useCases.clone();
        }

        /** The camera runs while the owner is started and the app may use the camera. */
        boolean isRunning() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /** Shows the picture on the preview's surface, once for each new picture. */
        synchronized void show(Preview preview, Bitmap bitmap) {
            int i = previews.indexOf(preview);
            if (i >= 0 && previewPictures.get(i) == bitmap)
                return;
            if (i >= 0) {
                previewPictures.set(i, bitmap);
            } else {
                previews.add(preview);
                previewPictures.add(bitmap);
            }
            mainHandler.post(() -> {
                Preview.SurfaceProvider provider = preview.getSurfaceProvider();
                if (provider != null)
                    provider.showFrame(bitmap);
            });
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                unbind(this);
            }
        }
    }

    /**
     * A picture in YUV 4:2:0 (BT.601): full-size Y, half-width and half-height U and V.
     */
    static final class YuvFrame {
        final int width;
        final int height;
        final byte[] y;
        final byte[] u;
        final byte[] v;

        private YuvFrame(int width, int height) {
            this.width = width;
            this.height = height;
            int chroma = ((width + 1) / 2) * ((height + 1) / 2);
            y = new byte[width * height];
            u = new byte[chroma];
            v = new byte[chroma];
        }

        static YuvFrame of(Bitmap bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] argb = new int[w * h];
            bitmap.getPixels(argb, 0, w, 0, 0, w, h);
            YuvFrame f = new YuvFrame(w, h);
            int chromaWidth = (w + 1) / 2;
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int c = argb[row * w + col];
                    int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                    f.y[row * w + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int i = (row / 2) * chromaWidth + col / 2;
                        f.u[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        f.v[i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
            return f;
        }
    }
}
