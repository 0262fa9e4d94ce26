// Stand-in for CameraX's androidx.camera.core.Preview (plain stand-in): while bound, the stand-in
// camera shows its picture on the surface provider (a PreviewView's).
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows what the camera sees.
 */
public final class Preview extends UseCase {
    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Nullable
    SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Where the preview is drawn. Its one method is the stand-in's own: it is called on the main
     * thread with the camera's current picture.
     */
    public interface SurfaceProvider {
        void showFrame(@NonNull Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
