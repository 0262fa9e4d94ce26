// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (plain stand-in for the camera, a
// device): while bound, the stand-in camera (CameraStandIn) hands the analyzer frames made from
// its picture, as ImageProxy objects whose Image is YUV_420_888.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Feeds camera frames to an Analyzer on the analyzer's executor, one at a time.
 */
public final class ImageAnalysis extends UseCase {
    /**
     * The next frame is the newest one taken after the analyzer closed the last; frames taken
     * meanwhile are dropped.
     */
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;
    private boolean frameOpen;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    /**
     * Hands one frame to the analyzer, unless none is set or the last frame is still open.
     */
    void offer(CameraStandIn.YuvFrame frame, long timestampNanos) {
        final Executor targetExecutor;
        final Analyzer target;
        synchronized (this) {
            if (analyzer == null || frameOpen)
                return;
            frameOpen = true;
            targetExecutor = executor;
            target = analyzer;
        }
        FrameProxy proxy = new FrameProxy(new FrameImage(frame, timestampNanos));
        try {
            targetExecutor.execute(() -> {
                synchronized (this) {
                    if (analyzer != target) {
                        proxy.close();
                        return;
                    }
                }
                target.analyze(proxy);
            });
        } catch (RejectedExecutionException e) {
            proxy.close();
        }
    }

    private synchronized void frameClosed() {
        frameOpen = false;
    }

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    public static final class Builder {
        /**
         * The stand-in knows one strategy, STRATEGY_KEEP_ONLY_LATEST (also the default).
         */
        public Builder setBackpressureStrategy(int strategy) {
            // Any value but 0 throws in this stub. CameraX also accepts STRATEGY_BLOCK_PRODUCER.
            if (strategy != STRATEGY_KEEP_ONLY_LATEST)
                throw new IllegalArgumentException("Unknown backpressure strategy " + strategy);
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    private final class FrameProxy implements ImageProxy {
        private final FrameImage image;
        private boolean closed;

        FrameProxy(FrameImage image) {
            this.image = image;
        }

        @Nullable
        @Override
        public synchronized Image getImage() {
            return closed ? null : image;
        }

        @Override
        public ImageInfo getImageInfo() {
            // The rotation is always 0 in this stub. CameraX instead reports how far each frame
            // must be turned from the sensor's orientation to the target rotation.
            return () -> 0;
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed)
                    return;
                closed = true;
            }
            image.close();
            frameClosed();
        }
    }

    /**
     * A YUV_420_888 frame: a full-size Y plane and quarter-size U and V planes, one byte a pixel.
     */
    private static final class FrameImage extends Image {
        private final CameraStandIn.YuvFrame frame;
        private final long timestampNanos;
        private final Plane[] planes;

        FrameImage(CameraStandIn.YuvFrame frame, long timestampNanos) {
            this.frame = frame;
            this.timestampNanos = timestampNanos;
            int chromaWidth = (frame.width + 1) / 2;
            planes = new Plane[]{
                    new FramePlane(frame.y, frame.width),
                    new FramePlane(frame.u, chromaWidth),
                    new FramePlane(frame.v, chromaWidth)};
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            throwISEIfImageIsInvalid();
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            throwISEIfImageIsInvalid();
            return frame.width;
        }

        @Override
        public int getHeight() {
            throwISEIfImageIsInvalid();
            return frame.height;
        }

        @Override
        public long getTimestamp() {
            throwISEIfImageIsInvalid();
            return timestampNanos;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            throwISEIfImageIsInvalid();
            return planes.clone();
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        FramePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes).asReadOnlyBuffer();
        }
    }
}
