// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2:exoplayer), which is served only as Android archives
// (AAR) that this Maven build cannot compile against. Only the members the project calls; nothing is decoded.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** Stand-in for {@code com.google.android.exoplayer2.ui.PlayerControlView}: the controls of a player. */
public class PlayerControlView extends FrameLayout {
    private Player player;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stored; the library also listens to it.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
