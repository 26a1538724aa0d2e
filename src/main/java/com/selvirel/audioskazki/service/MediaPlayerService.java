/*
 * Plays a static playlist of streams in a foreground service through the shared PlayerHolder
 * player. Intents reaching onStartCommand either build the ongoing notification and enter the
 * foreground, or load a playlist or move currentIndex back or forward. The last three paths end in
 * playStreams, which clamps the index, starts the stream through playStream and refreshes the
 * notification. onCreate makes this service the holder's listener, so an ended track moves
 * playback to the next stream. onDestroy detaches the listener and releases the player.
 */
package com.selvirel.audioskazki.service;

import android.PlayerHolder;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.android.model.Stream;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.selvirel.audioskazki.R;
import com.selvirel.audioskazki.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerService extends Service implements PlayerHolder.Listener {

    /**
     * Actions compared with the intent's action in onStartCommand; the notification's previous and
     * next buttons send ACTION_PREV and ACTION_NEXT back to this service.
     */
    public static final String ACTION_NEXT = "com.selvirel.audioskazki.foregroundservice.action.next";
    public static final String ACTION_PREV = "com.selvirel.audioskazki.foregroundservice.action.prev";
    public static final String ACTION_STOP = "com.selvirel.audioskazki.foregroundservice.action.stopforeground";
    public static final String ACTION_PLAY_PLAYLIST = "com.selvirel.audioskazki.foregroundservice.action.playlist";
    public static final String ACTION_MAIN = "com.selvirel.audioskazki.foregroundservice.action.main";
    public static final String ACTION_START_FOREGROUND = "com.selvirel.audioskazki.foregroundservice.action.startforeground";

    /**
     * Used both by startForeground and by every later notify, so each update replaces the
     * foreground notification rather than adding another.
     */
    public static final int ONGOING_NOTIFICATION_ID = 101;

    public NotificationManager notificationManager;
    /**
     * Stays null until ACTION_START_FOREGROUND builds it; until then showStreamNotification
     * returns without touching the notification.
     */
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Static, so the list and index are shared by the action handlers and the end-of-track handler
     * and survive a new service instance in the same process.
     */
    public static ArrayList<Stream> playlist = new ArrayList<>();
    public static int currentIndex = 0;

    /**
     * Silently plays nothing for a null or empty list or a negative index; the stream is started
     * before the notification is refreshed.
     */
    public final void playStreams(List<Stream> streamList) {
        if (streamList == null || streamList.isEmpty() || currentIndex < 0) {
            return;
        }
        // An index past the end wraps to the start: with three streams, ACTION_NEXT from index 2
        // gives 3, which resets to 0 and plays the first stream.
        if (currentIndex > streamList.size() - 1) {
            currentIndex = 0;
        }

        final Stream stream = streamList.get(currentIndex);

        playStream(stream);

        showStreamNotification(stream);
    }

    /**
     * Fills the small and large custom layouts identically, the duration in the title view and the
     * title in the text view, then posts the result under ONGOING_NOTIFICATION_ID.
     */
    private void showStreamNotification(Stream stream) {
        if (notificationBuilder == null) {
            return;
        }
        notificationBuilder.setContentText(stream.title);
        RemoteViews small = new RemoteViews(getPackageName(), R.layout.notification_small);
        RemoteViews large = new RemoteViews(getPackageName(), R.layout.notification_large);
        small.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        small.setTextViewText(R.id.title, stream.duration);
        small.setTextViewText(R.id.text, stream.title);

        large.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        large.setTextViewText(R.id.title, stream.duration);
        large.setTextViewText(R.id.text, stream.title);

        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.setCustomContentView(small);
        notificationBuilder.setCustomBigContentView(large);

        // Below Android O the manager is not fetched when the notification is set up, so it is
        // looked up here on first use.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (notificationManager != null && notificationBuilder != null) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(null);

            // Update the notification.
            notificationManager.notify(ONGOING_NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * Plays the stream through the shared player, or reports a missing audio file to the listener.
     *
     * @param stream stream to play
     */
    private void playStream(Stream stream) {
        // Reads the holder instance directly, relying on onCreate having created it through
        // getInstance.
        PlayerHolder streamPlayer = PlayerHolder.instance;
        Context context = getApplicationContext();
        // The current stream is recorded even when it has no file to play.
        streamPlayer.currentStream = stream;
        // A null or empty file skips playback and sends a fixed message to the holder's listener;
        // while this service is the listener, its empty onMessage drops it.
        if (stream.file!=null && !stream.file.isEmpty()) {

            if (streamPlayer.currentStream.title!=null && !streamPlayer.currentStream.title.isEmpty()){
                Toast.makeText(context, streamPlayer.currentStream.title, Toast.LENGTH_SHORT).show();
            }

            String fileUrl = streamPlayer.currentStream.file;

            // The source is built from the holder's data source factory and track selector, with
            // the stream's file string parsed as a URI.
            MediaSource audioSource =
                    new ProgressiveMediaSource.Factory(streamPlayer.dataSourceFactory, streamPlayer.trackSelector)
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(Uri.parse(fileUrl))
                                    .build());


            if (streamPlayer.player != null){

                // Seeks to the start, swaps in the new source and prepares it; playWhenReady then
                // starts sound as soon as the player has buffered.
                streamPlayer.player.seekTo(0);

                streamPlayer.player.setMediaSource(audioSource);

                streamPlayer.player.prepare();
                streamPlayer.player.setPlayWhenReady(true);   //run file/link
            }

        } else if (streamPlayer.listener != null) {
            String error = "Аудиозапись отсутствует.";
            streamPlayer.listener.onMessage(error);
        }
    }

    //////////////  SERVICE ///////////////////////
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service with intents, never bind to it.
        return null;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            // When a track ends, the index advances and playStreams runs again; past the last
            // stream it wraps to 0, so the playlist repeats.
            case Player.STATE_ENDED:
                currentIndex=currentIndex+1;
                playStreams(playlist);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(String message) {
    }


    ////////////////////// FROM ACTIVITY //////////////////////////////////////
    @Override
    public void onCreate() {
        super.onCreate();
        // Creates or fetches the shared holder before any playStream call reads
        // PlayerHolder.instance, and registers this service for state changes.
        PlayerHolder streamPlayer = PlayerHolder.getInstance(getApplicationContext());
        streamPlayer.listener = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent arrives when the system restarts a sticky service; nothing is done and the
        // service stays sticky.
        if (intent == null) {
            return START_STICKY;
        }
        intent.getBooleanExtra("com.selvirel.audioskazki.started_from_notification", false);

        if (ACTION_START_FOREGROUND.equals(intent.getAction())) {
            final Context context = getApplicationContext();
            final String channelId;
            // Notification channels exist only from Android O; older versions get an empty channel
            // id, which the builder accepts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                synchronized (this) {
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    final String channelName = "snap map fake location ";

                    channelId = "snap map channel";
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel chan = new NotificationChannel(channelId, channelName, importance);
                    chan.enableLights(true);
                    chan.setLightColor(Color.BLUE);

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(chan);
                    } else {
                        // Stops the service when no manager is available, though the rest of this
                        // branch still builds the notification.
                        stopSelf();
                    }
                }
            } else {
                channelId = "";
            }

            Intent notificationIntent = new Intent(this, MainActivity.class);

            notificationIntent.setAction(ACTION_MAIN); // A string containing the action name
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            final int REQUEST_CODE = 0;
            final int FLAGS = 0;
            // Previous and next share request code 0 but carry different actions, so they resolve
            // to two distinct pending intents.
            PendingIntent previousIntent = PendingIntent.getService(this, REQUEST_CODE,
                    new Intent(this, MediaPlayerService.class)
                            .setAction(ACTION_PREV),
                    FLAGS);

            // The middle button opens MainActivity with a plain intent, unlike the content intent,
            // which carries ACTION_MAIN and clears the task.
            PendingIntent playIntent = PendingIntent.getActivity(this, REQUEST_CODE,
                    new Intent(this, MainActivity.class), FLAGS);

            PendingIntent nextIntent = PendingIntent.getService(this, REQUEST_CODE,
                    new Intent(this, MediaPlayerService.class)
                            .setAction(ACTION_NEXT)
                    , FLAGS);

            BitmapFactory.decodeResource(getResources(),
                    R.drawable.abc_none);
            BitmapFactory.decodeResource(getResources(),
                    R.drawable.exo_controls_play);

            String appName = context.getString(R.string.app_name);

            // Kept in the field so showStreamNotification later reuses these actions and the
            // content intent and only replaces the text and layouts.
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(appName)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setTicker(appName)
                    .setContentText(appName)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .addAction(android.R.drawable.ic_media_previous,
                            context.getString(R.string.action_previous), previousIntent)
                    .addAction(android.R.drawable.ic_media_play,
                            context.getString(R.string.action_open), playIntent)
                    .addAction(android.R.drawable.ic_media_next,
                            context.getString(R.string.action_next), nextIntent);

            Notification notification = notificationBuilder.build();
            startForeground(ONGOING_NOTIFICATION_ID,
                    notification);
        } else if (ACTION_PREV.equals(intent.getAction())) {

            // From the first stream this gives -1, and playStreams then plays nothing; a following
            // ACTION_NEXT brings it back to 0.
            currentIndex--;
            playStreams(playlist);
        } else if (ACTION_PLAY_PLAYLIST.equals(intent.getAction())) {

            final ArrayList<Stream> streams =
                    intent.getParcelableArrayListExtra("key_sound_list_123");

            // The playlist is replaced only when the extra is present; otherwise the earlier list
            // is played from the new index.
            if (streams != null) {
                playlist.clear();
                playlist.addAll(streams);
            }
            if (intent.getExtras() == null) {
                return START_STICKY;
            }
            // The start index defaults to 0 when the extra is absent.
            currentIndex = intent.getExtras().getInt("key_current_song_123", 0);
            playStreams(playlist);
        } else if (ACTION_NEXT.equals(intent.getAction())) {

            currentIndex++;

            playStreams(playlist);
        } else if (ACTION_STOP.equals(intent.getAction())) {

            // Removes the notification and leaves the foreground state before stopping, which
            // leads to onDestroy.
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player belongs to the shared holder, so it is released when this service is
        // destroyed, and the holder lets go of this service as its listener.
        PlayerHolder streamPlayer = PlayerHolder.instance;
        // Detached before release so the player no longer reports state changes back to this
        // destroyed service.
        streamPlayer.listener = null;
        if (streamPlayer.player != null) {
            streamPlayer.player.release();
        }
    }

}
