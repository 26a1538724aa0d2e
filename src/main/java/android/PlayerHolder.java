/*
 * A lazily built shared holder around one SimpleExoPlayer, the stream it plays and a single
 * listener. getInstance builds the player on the first call and registers the holder as the
 * player's event listener. From then on, every state change runs through onPlayerStateChanged and
 * on to whatever listener is set at that moment.
 */
package android;

import android.content.Context;

import com.android.model.Stream;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * The shared player and the stream it plays; passes the player's state changes on to its listener.
 */
public class PlayerHolder implements Player.EventListener {

    public static PlayerHolder instance;

    public com.google.android.exoplayer2.SimpleExoPlayer player;
    public Stream currentStream;
    public Listener listener;
    public DefaultDataSourceFactory dataSourceFactory;
    public DefaultTrackSelector trackSelector;

    /**
     * Creates the shared holder and its player on first use.
     */
    public static PlayerHolder getInstance(Context context) {
        // Only the first call's context builds the player; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new PlayerHolder();
            instance.dataSourceFactory = new DefaultDataSourceFactory();
            instance.trackSelector = new DefaultTrackSelector();
            instance.player = new com.google.android.exoplayer2.SimpleExoPlayer(context);
            // Without this registration, the player's state changes would never reach the holder
            // or its listener.
            instance.player.addListener(instance);
        }
        return instance;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // With no listener set, the change is dropped, not queued.
        if (listener != null) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onMessage(String message);
    }
}
