// Stand-in for CameraX's androidx.camera.core.ExperimentalGetImage (plain stand-in): the opt-in
// marker on ImageProxy.getImage().
package androidx.camera.core;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks ImageProxy.getImage(), whose Image is only valid until the proxy is closed.
 */
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn
public @interface ExperimentalGetImage {
}
