// Stand-in for CameraX's androidx.camera.core.ImageInfo (plain stand-in): what the app reads about
// a frame.
package androidx.camera.core;

/**
 * Facts about one camera frame.
 */
public interface ImageInfo {
    /**
     * How far the frame must be turned clockwise to stand upright: 0, 90, 180 or 270.
     */
    int getRotationDegrees();
}
