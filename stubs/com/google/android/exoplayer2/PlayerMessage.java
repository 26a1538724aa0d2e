// Stand-in for the media engine's player message: a payload of a type for a target.
package com.google.android.exoplayer2;

import android.ExoPlaybackException;

public class PlayerMessage {
    /** Handles the messages sent to it. */
    public interface Target {
        void handleMessage(int type, Object payload) throws ExoPlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }
}
