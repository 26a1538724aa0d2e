/*
 * Robolectric tests of MediaPlayerService driven by start commands. The service's static playlist
 * and currentIndex, and the PlayerHolder singleton, are reset before each test so nothing carries
 * over. Tests swap the holder's listener to log state changes and messages. Real temp files are
 * played, so real time passes and await polls the main looper until an expected state shows up or
 * the wait runs out.
 */
package com.selvirel.audioskazki.service;

import static com.selvirel.audioskazki.service.MediaPlayerService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.PlayerHolder;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.model.Stream;
import com.selvirel.audioskazki.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ServiceController<MediaPlayerService> service;

    @Before
    public void reset() {
        // playlist and currentIndex are statics imported from the service, so they keep their
        // values across tests unless cleared here.
        playlist.clear();
        currentIndex = 0;
        PlayerHolder.instance = null;
        // Only create() runs here; each send or play delivers a separate onStartCommand.
        service = Robolectric.buildService(MediaPlayerService.class).create();
    }

    private void send(String action) {
        service.withIntent(new Intent(action)).startCommand(0, 1);
    }

    /** Plays the given files (one stream each, titled t0, t1...) from the index. */
    private ArrayList<Stream> play(int index, String... files) {
        ArrayList<Stream> streams = new ArrayList<>();
        for (String file : files) {
            Stream s = new Stream();
            s.title = "t" + streams.size();
            // The duration is "1:0" followed by the list position, so the stream at index 1 gets
            // "1:01", the value the notification test expects.
            s.duration = "1:0" + streams.size();
            s.file = file;
            streams.add(s);
        }
        service.withIntent(new Intent(ACTION_PLAY_PLAYLIST).putExtra("key_sound_list_123", streams)
                .putExtra("key_current_song_123", index)).startCommand(0, 1);
        return streams;
    }

    /** Records the holder's listener calls instead of the service. */
    private void record() {
        // PlayerHolder.instance must already be non-null, which the service's creation in reset
        // ensures. Call record before play, or the early events are lost.
        PlayerHolder.instance.listener = new PlayerHolder.Listener() {
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                // Each state change is logged as "playWhenReady state", for example "true 3".
                events.add(playWhenReady + " " + state);
            }

            public void onMessage(String message) {
                events.add(message);
            }
        };
    }

    private static boolean await(BooleanSupplier done) throws Exception {
        // This waits up to 200 times 10 ms, about 2 s of real time, idling the looper each round
        // so posted callbacks run. A false result means the condition never held within that time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static String file(int bytes) throws Exception {
        File f = File.createTempFile("tale", ".mp3");
        f.deleteOnExit();
        // The file holds only zero bytes and is deleted when the JVM exits; a file: URI string is
        // returned, as the service expects.
        Files.write(f.toPath(), new byte[bytes]);
        return f.toURI().toString();
    }

    private Notification notification() {
        // The lookup returns null once the notification has been removed, which
        // stopRemovesNotificationAndStops relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(ONGOING_NOTIFICATION_ID);
    }

    @Test
    public void startForegroundShowsAppNameAndThreeActions() {
        send(ACTION_START_FOREGROUND);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Previous", n.actions[0].title);
        assertEquals("Open", n.actions[1].title);
        assertEquals("Next", n.actions[2].title);
    }

    @Test
    public void playlistPlaysStreamAndShowsIt() throws Exception {
        send(ACTION_START_FOREGROUND);
        record();
        // Starting at index 1 plays the 20000-byte file, and the toast shows its title, "t1".
        play(1, file(1), file(20000));
        assertEquals("t1", ShadowToast.getTextOfLatestToast());
        // The events must be exactly these two, with playWhenReady true, in this order.
        assertTrue(await(() -> events.equals(List.of("true 3", "true 4"))));
        Notification n = notification();
        assertEquals("t1", n.extras.getString(Notification.EXTRA_TEXT));
        // contentView is a RemoteViews. Applying it inflates a real view, and its title field
        // shows the duration "1:01" rather than the stream's title.
        TextView title = n.contentView.apply(app, null).findViewById(R.id.title);
        assertEquals("1:01", title.getText().toString());
    }

    @Test
    public void nextAndPrevMoveWrapAndStopAtFirst() {
        // The files do not exist and playback starts on the last of three. NEXT wraps to the first
        // stream, NEXT then PREV comes back to it, and PREV on the first stream neither moves nor
        // shows a toast.
        List<Stream> s = play(2, "file:/none/a", "file:/none/b", "file:/none/c");
        send(ACTION_NEXT);
        assertSame(s.get(0), PlayerHolder.instance.currentStream);
        send(ACTION_NEXT);
        send(ACTION_PREV);
        assertSame(s.get(0), PlayerHolder.instance.currentStream);
        int toasts = ShadowToast.shownToastCount();
        send(ACTION_PREV);
        send(ACTION_PREV);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertSame(s.get(0), PlayerHolder.instance.currentStream);
    }

    @Test
    public void endedStreamPlaysNext() throws Exception {
        List<Stream> s = play(0, file(100), "file:/none/b");
        // The 100-byte file ends quickly, and the service moves on to the next stream without any
        // command.
        assertTrue(await(() -> PlayerHolder.instance.currentStream == s.get(1)));
    }

    @Test
    public void emptyFileIsReported() {
        record();
        play(0, "");
        // An empty file gives only the service's message, with no state change reported.
        assertEquals(List.of("Аудиозапись отсутствует."), events);
    }

    @Test
    public void stopRemovesNotificationAndStops() {
        send(ACTION_START_FOREGROUND);
        send(ACTION_STOP);
        assertNull(notification());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void destroyReleasesPlayer() throws Exception {
        record();
        play(0, file(1));
        service.destroy();
        // After destroy, not one listener call arrives in the full 2 s wait, so await returns
        // false.
        assertFalse(await(() -> !events.isEmpty()));
    }
}
