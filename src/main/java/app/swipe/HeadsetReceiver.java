/*
 * Tracks whether a wired headset, where the audio reader plugs in, is present. The constructor
 * reads the current state and each headset-plug broadcast updates it.
 */
package app.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows the headset jack, where the audio reader is plugged in.
 */
public final class HeadsetReceiver extends BroadcastReceiver {
    public boolean plugged;

    public HeadsetReceiver(AudioManager audioManager) {
        plugged = audioManager.isWiredHeadsetOn();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A state extra of 1 means plugged in; a missing extra counts as unplugged.
            plugged = intent.getIntExtra("state", 0) == 1;
        }
    }
}
