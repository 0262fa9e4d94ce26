// Stand-in for CameraX's androidx.camera.core.CameraSelector (plain stand-in for the camera, a
// device: see CameraStandIn). The stand-in has one camera, so there is only the selector the app
// uses.
package androidx.camera.core;

/**
 * Which camera to bind.
 */
public final class CameraSelector {
    /**
     * An empty selector in this stub, unlike CameraX, whose DEFAULT_BACK_CAMERA requires a
     * back-facing lens.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
