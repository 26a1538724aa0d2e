// Stand-in for the media engine's player: a plain one that decodes nothing.
// It reads the prepared source's bytes on a background thread and reports, on the main looper, READY once
// the source is open, then ENDED when it is exhausted (IDLE when it cannot be read).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {

    /** The audio session id. */
    public int audioSessionId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource source;
    private boolean playWhenReady;
    /** Bumped by each new source, load and release, so an older load stops and reports nothing. */
    private volatile int generation;

    public SimpleExoPlayer(Context context) {
        audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Nothing maps a time to a byte here, so a seek reads the current source again from its start. */
    public void seekTo(long positionMs) {
        if (source != null) {
            prepare();
        }
    }

    public void setMediaSource(MediaSource mediaSource) {
        generation++;
        source = mediaSource;
    }

    public void prepare() {
        final int load = ++generation;
        final MediaSource mediaSource = source;
        new Thread(() -> {
            int state = Player.STATE_IDLE;
            try (InputStream in = mediaSource.open()) {
                report(load, Player.STATE_READY);
                byte[] buffer = new byte[8192];
                while (load == generation && in.read(buffer) != -1) {
                }
                state = Player.STATE_ENDED;
            } catch (IOException e) {
            }
            report(load, state);
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Unlike ExoPlayer, which tells listeners at once, a change here is reported to nobody;
        // listeners see the new value only with the next state report.
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        generation++;
        source = null;
    }

    private void report(int load, int state) {
        handler.post(() -> {
            if (load == generation) {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
