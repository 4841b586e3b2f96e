// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2:exoplayer), which is served only as Android archives
// (AAR) that this Maven build cannot compile against. Only the members the project calls; nothing is decoded.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for {@code com.google.android.exoplayer2.SimpleExoPlayer}, what {@link ExoPlayer.Builder} builds.
 * {@link #prepare()} reports {@link Player#STATE_READY}; a test ends playback with {@link #endPlayback()}.
 * Events reach the listeners on the main looper.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private int playbackState = STATE_IDLE;
    private float volume = 1f;
    private boolean released;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(Listener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
    }

    @Override
    public void prepare() {
        // Goes straight to ready, without the buffering state the library reports first.
        changeState(STATE_READY);
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        released = true;
        listeners.clear();
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** Test hook: the media has played to its end; reports {@link Player#STATE_ENDED}. */
    public void endPlayback() {
        changeState(STATE_ENDED);
    }

    private void changeState(int state) {
        if (released || state == playbackState) {
            return;
        }
        playbackState = state;
        handler.post(() -> {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(state);
            }
        });
    }
}
