// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2:exoplayer), which is served only as Android archives
// (AAR) that this Maven build cannot compile against. Only the members the project calls; nothing is decoded.
package com.google.android.exoplayer2;

/** Stand-in for {@code com.google.android.exoplayer2.MediaItem}: the uri to play (not kept: nothing reads it back). */
public final class MediaItem {
    private MediaItem() {
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem();
    }
}
