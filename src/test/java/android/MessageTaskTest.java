/*
 * MessageTask picks its behaviour from the types of its two arguments. An entry's handler gets an
 * event, and a player applies a playback update. A codec callback counts down a flush, an optional
 * provider takes its one delegate, and a lazy set queues or resolves a provider. The tests cover
 * each branch, including the ack counting that holds back a player update and keeps an earlier
 * discontinuity.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdate;
import com.google.android.exoplayer2.Timeline;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTaskTest {

    @Test
    public void runHandsTheEventToTheEntrysHandler() {
        List<Event> handled = new ArrayList<>();
        Event event = new Event();
        // The entry's key is the handler that receives the event; its value is not used.
        new MessageTask(new AbstractMap.SimpleEntry<EventHandler, Object>(handled::add, null), event).run();
        assertEquals(List.of(event), handled);
    }

    /** Records what updatePlaybackInfo was given: [positionDiscontinuity, reason, position]. */
    private static final class RecordingPlayer extends ExoPlayerImpl {
        final List<Object[]> applied = new ArrayList<>();

        RecordingPlayer(PlaybackInfo info) {
            super(info);
            // One media source snapshot is added, so an update can store its window timeline in
            // slot 0.
            mediaSourceHolderSnapshots.add(new ExoPlayerImpl.MediaSourceHolderSnapshot());
        }

        @Override
        public void updatePlaybackInfo(PlaybackInfo info, int a, int b, boolean c, boolean discontinuity, int reason, long positionUs, int d) {
            // The super call lets the player's state change as normal before the arguments are
            // recorded.
            super.updatePlaybackInfo(info, a, b, c, discontinuity, reason, positionUs, d);
            applied.add(new Object[] {discontinuity, reason, positionUs});
        }
    }

    /**
     * Going by the test below, the periods start 0 and 5000 into their window.
     */
    private static final Timeline ITEM = new Timeline(new long[] {0, 5_000});
    /**
     * The -1 second part marks a non-ad period, in contrast with the ad id (1, 0) used later.
     */
    private static final PlaybackInfo.PeriodId PERIOD = new PlaybackInfo.PeriodId(1, -1);

    private static PlaybackInfoUpdate update(int acks, PlaybackInfo.PeriodId periodId, long startUs) {
        PlaybackInfoUpdate update = new PlaybackInfoUpdate(new PlaybackInfo(new PlaylistTimeline(ITEM), periodId, startUs, 0));
        update.operationAcks = acks;
        return update;
    }

    @Test
    public void playbackInfoIsAppliedWhenAcksReachZeroKeepingAnEarlierDiscontinuity() {
        RecordingPlayer player = new RecordingPlayer(new PlaybackInfo(new PlaylistTimeline(), PERIOD, 0, 100));
        // Two pending acks mean two updates of one ack each are needed before anything is applied.
        player.pendingOperationAcks = 2;
        PlaybackInfoUpdate first = update(1, PERIOD, 100);
        first.positionDiscontinuity = true;
        first.discontinuityReason = 4;
        new MessageTask(player, first).run();
        assertTrue(player.applied.isEmpty());
        // The first update is held back, but its discontinuity is remembered.
        assertTrue(player.pendingDiscontinuity);

        PlaybackInfoUpdate second = update(1, PERIOD, 300);
        // The second update clears the last ack. It carries no discontinuity itself, yet the
        // earlier one and its reason 4 are applied with it.
        new MessageTask(player, second).run();
        assertEquals(0, player.pendingOperationAcks);
        assertFalse(player.pendingDiscontinuity);
        assertSame(second.playbackInfo, player.playbackInfo);
        assertSame(ITEM, player.mediaSourceHolderSnapshots.get(0).timeline);
        // Window position: 300 in period 1, which starts 5000 into its window.
        Object[] applied = player.applied.get(0);
        assertEquals(true, applied[0]);
        assertEquals(4, applied[1]);
        assertEquals(5_300L, applied[2]);
    }

    @Test
    public void discontinuityIsDroppedAtTheSamePositionAndAdsKeepTheirStart() {
        RecordingPlayer player = new RecordingPlayer(new PlaybackInfo(new PlaylistTimeline(ITEM), PERIOD, 0, 100));
        PlaybackInfoUpdate samePosition = update(0, PERIOD, 100);
        samePosition.positionDiscontinuity = true;
        new MessageTask(player, samePosition).run();
        assertEquals(false, player.applied.get(0)[0]);
        // The same period at the same position drops the discontinuity and reports
        // -9223372036854775807, ExoPlayer's unset time.
        assertEquals(-9223372036854775807L, player.applied.get(0)[2]);

        PlaybackInfoUpdate ad = update(0, new PlaybackInfo.PeriodId(1, 0), 300);
        ad.positionDiscontinuity = true;
        new MessageTask(player, ad).run();
        assertEquals(true, player.applied.get(1)[0]);
        // An ad period keeps its own start of 300 and is not shifted by the window offset of 5000.
        assertEquals(300L, player.applied.get(1)[2]);

        PlaybackInfoUpdate noDiscontinuity = update(0, PERIOD, 700);
        new MessageTask(player, noDiscontinuity).run();
        assertEquals(false, player.applied.get(2)[0]);
    }

    @Test
    public void flushCompletionRunsAtZeroAndStoresAnErrorBelowZero() {
        MediaCodecAsyncCallback callback = new MediaCodecAsyncCallback(new HandlerThread("codec"));
        callback.pendingCount = 1;
        List<String> ran = new ArrayList<>();
        // The pending count drops from 1 to 0, so the flush-done action runs.
        new MessageTask(callback, () -> ran.add("flushed")).run();
        assertEquals(List.of("flushed"), ran);
        assertNull(callback.asyncException);

        new MessageTask(callback, () -> ran.add("again")).run();
        assertEquals(-1, callback.pendingCount);
        assertEquals(List.of("flushed"), ran);
        // A further completion takes the count below zero. It does not run the action, and an
        // IllegalStateException is stored instead of thrown.
        assertTrue(callback.asyncException instanceof IllegalStateException);
    }

    @Test
    public void optionalProviderIsProvidedOnlyOnce() {
        List<Provider> handled = new ArrayList<>();
        OptionalProvider optional = new OptionalProvider(handled::add);
        Provider provider = () -> "value";
        new MessageTask(optional, provider).run();
        assertSame(provider, optional.delegate);
        assertEquals(List.of(provider), handled);
        // A second provide on the same optional provider throws.
        assertThrows(IllegalStateException.class, () -> new MessageTask(optional, provider).run());
    }

    @Test
    public void lazySetQueuesProvidersUntilMadeThenResolvesThem() {
        LazySet lazySet = new LazySet();
        Provider provider = () -> "value";
        // While actualSet is unset, the provider is only queued.
        new MessageTask(lazySet, provider).run();
        assertEquals(1, lazySet.providers.size());
        assertTrue(lazySet.providers.contains(provider));

        lazySet.actualSet = new HashSet();
        new MessageTask(lazySet, provider).run();
        assertEquals(1, lazySet.providers.size());
        // Once the set exists, the provider's value goes into it, and the queue still holds one
        // entry.
        assertTrue(lazySet.actualSet.contains("value"));
    }
}
