/*
 * Starts playback of a stream list by sending MediaPlayerService two start intents from the
 * activity: first its foreground action, then a playlist action that carries the streams and the
 * start index.
 */
package android;

import android.content.Intent;

import com.android.model.Stream;
import com.selvirel.audioskazki.activity.MainActivity;
import com.selvirel.audioskazki.service.MediaPlayerService;

import java.util.ArrayList;

/**
 * Starts MediaPlayerService: its foreground notification, then a playlist.
 */
public class PlayerHelper {

    public MainActivity activity;

    public PlayerHelper(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Plays the streams from the given index. The notification is started first, as the service
     * only updates it when tracks change.
     */
    public void play(ArrayList<Stream> streams, int index) {
        activity.startService(new Intent(activity, MediaPlayerService.class)
                .setAction(MediaPlayerService.ACTION_START_FOREGROUND));
        Intent intent = new Intent(activity, MediaPlayerService.class)
                .setAction(MediaPlayerService.ACTION_PLAY_PLAYLIST);
        // The list travels as Parcelable extras written by Stream.writeToParcel; these key strings
        // are what pair the extras with their reader.
        intent.putParcelableArrayListExtra("key_sound_list_123", streams);
        // The index is sent as given, with no check against the list size.
        intent.putExtra("key_current_song_123", index);
        activity.startService(intent);
    }
}
