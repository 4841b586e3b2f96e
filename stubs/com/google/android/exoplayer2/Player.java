// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2:exoplayer), which is served only as Android archives
// (AAR) that this Maven build cannot compile against. Only the members the project calls; nothing is decoded.
package com.google.android.exoplayer2;

/** Stand-in for {@code com.google.android.exoplayer2.Player}. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Hears the player's events; every method has an empty body, as in the library. */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void release();

    float getVolume();

    void setVolume(float volume);
}
