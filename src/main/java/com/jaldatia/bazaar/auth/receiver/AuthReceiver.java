package com.jaldatia.bazaar.auth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.util.live.event.LiveSignal;

/**
 * Forwards every received intent to a shared signal.
 */
public final class AuthReceiver extends BroadcastReceiver {
    /**
     * One signal shared by every receiver instance, so observers see intents no matter which
     * instance received them.
     */
    private static final LiveSignal<Intent> authSignal = new LiveSignal<>();

    /**
     * The shared signal, for observers of the forwarded intents.
     */
    public static LiveData<Intent> getAuthSignal() {
        return authSignal;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        authSignal.post(intent);
    }
}
