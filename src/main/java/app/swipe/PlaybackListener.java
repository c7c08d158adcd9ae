/*
 * Implements AudioTrack's playback position listener with two empty callbacks, so marker and
 * periodic notifications delivered to it have no effect.
 */
package app.swipe;

import android.media.AudioTrack;

public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public PlaybackListener() {
    }

    @Override  // android.media.AudioTrack$OnPlaybackPositionUpdateListener
    public final void onMarkerReached(AudioTrack track) {
    }

    @Override  // android.media.AudioTrack$OnPlaybackPositionUpdateListener
    public final void onPeriodicNotification(AudioTrack track) {
    }
}
