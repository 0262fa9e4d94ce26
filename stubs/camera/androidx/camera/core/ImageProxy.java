// Stand-in for CameraX's androidx.camera.core.ImageProxy (plain stand-in): one camera frame handed
// to an ImageAnalysis.Analyzer.
package androidx.camera.core;

import android.media.Image;

import androidx.annotation.Nullable;

/**
 * A frame that the analyzer must close when done; no next frame comes before it is closed.
 */
public interface ImageProxy extends AutoCloseable {
    /**
     * The frame as an android.media.Image in ImageFormat.YUV_420_888; valid until close().
     */
    @ExperimentalGetImage
    @Nullable
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
