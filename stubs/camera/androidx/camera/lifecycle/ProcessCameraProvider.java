// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (plain stand-in for the
// camera, a device): binds use cases to the stand-in camera, androidx.camera.core.CameraStandIn,
// which names where its frames come from.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraStandIn;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Gives the app the process's camera and ties use cases to a lifecycle.
 */
public final class ProcessCameraProvider {
    private final Context context;

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    /**
     * The stand-in camera is ready at once, so the future is already done.
     */
    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        return new DoneFuture<>(new ProcessCameraProvider(context.getApplicationContext()));
    }

    public void unbindAll() {
        CameraStandIn.unbindAll();
    }

    /**
     * The use cases run while the owner is started, and are unbound when it is destroyed. The
     * stand-in has one camera, so the selector picks nothing.
     */
    public void bindToLifecycle(@NonNull LifecycleOwner owner, @NonNull CameraSelector cameraSelector,
                                @NonNull UseCase... useCases) {
        // This stub returns nothing. CameraX's bindToLifecycle returns the bound Camera.
        CameraStandIn.bind(context, owner, useCases);
    }

    /**
     * A future that already holds its value.
     */
    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
