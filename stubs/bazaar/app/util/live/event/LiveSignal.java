// Stand-in for app.util.live.event.LiveSignal (a small working replacement, not the real
// library): a LiveData that values are posted to from any thread; AuthReceiver posts to it.
package app.util.live.event;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that carries events posted from any thread to its observers on the main thread.
 */
public class LiveSignal<T> extends LiveData<T> {
    public void post(T value) {
        postValue(value);
    }
}
