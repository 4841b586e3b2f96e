// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2:exoplayer), which is served only as Android archives
// (AAR) that this Maven build cannot compile against. Only the members the project calls; nothing is decoded.
package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for {@code com.google.android.exoplayer2.ExoPlayer}. */
public interface ExoPlayer extends Player {
    /** Builds a {@link SimpleExoPlayer}. */
    final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
