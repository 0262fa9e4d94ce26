// Stand-in for CameraX's androidx.camera.core.UseCase (plain stand-in): the common type of what
// ProcessCameraProvider.bindToLifecycle takes (Preview and ImageAnalysis).
package androidx.camera.core;

/**
 * Something a bound camera feeds.
 */
public abstract class UseCase {
    UseCase() {
    }
}
