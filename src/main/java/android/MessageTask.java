/*
 * Packs one of fifteen deferred callbacks into a single Runnable. Each constructor stores a
 * numeric code in what, the object to act on in target and an argument in payload. run() switches
 * on that code, casts target and payload back to their types and does the matching work. The codes
 * 0 to 13 have their own cases, while the Map.Entry constructor's code 14 lands in the default
 * branch. The work includes applying player playback updates, delivering player messages,
 * forwarding renderer events, swapping a video surface and filling providers. The three fields are
 * final, so a task keeps the same target and argument for its whole life.
 */
package android;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageTask implements Runnable {
    public MessageTask(LazySet lazySet, Provider provider) {
        this.what = 13;
        this.target = lazySet;
        this.payload = provider;
    }

    public MessageTask(VideoRendererEventListener.EventDispatcher eventDispatcher, String decoderName) {
        this.what = 9;
        this.target = eventDispatcher;
        this.payload = decoderName;
    }

    public MessageTask(VideoRendererEventListener.EventDispatcher eventDispatcher, VideoSize videoSize) {
        this.what = 8;
        this.target = eventDispatcher;
        this.payload = videoSize;
    }

    public MessageTask(VideoRendererEventListener.EventDispatcher eventDispatcher, Exception exc) {
        this.what = 10;
        this.target = eventDispatcher;
        this.payload = exc;
    }

    public MessageTask(MediaCodecAsyncCallback mediaCodecAsyncCallback, Runnable runnable) {
        this.what = 5;
        this.target = mediaCodecAsyncCallback;
        this.payload = runnable;
    }

    public MessageTask(NetworkTypeObserver observer, NetworkTypeObserver.Listener listener) {
        this.what = 7;
        this.target = observer;
        this.payload = listener;
    }

    public MessageTask(SphericalGLSurfaceView view, SurfaceTexture surfaceTexture) {
        this.what = 11;
        this.target = view;
        this.payload = surfaceTexture;
    }

    public MessageTask(OptionalProvider optionalProvider, Provider provider) {
        this.what = 12;
        this.target = optionalProvider;
        this.payload = provider;
    }

    public MessageTask(ProgressiveMediaPeriod mediaPeriod, SeekMap seekMap) {
        this.what = 6;
        this.target = mediaPeriod;
        this.payload = seekMap;
    }

    public MessageTask(ExoPlayerImplInternal internalPlayer, PlayerMessage message) {
        this.what = 2;
        this.target = internalPlayer;
        this.payload = message;
    }

    public MessageTask(DefaultDrmSessionManager.PreacquiredSessionReference reference, Format format) {
        this.what = 4;
        this.target = reference;
        this.payload = format;
    }

    public MessageTask(ExoPlayerImpl player, ExoPlayerImplInternal.PlaybackInfoUpdate update) {
        this.what = 1;
        this.target = player;
        this.payload = update;
    }

    public MessageTask(ViewTransition viewTransition, View[] viewArr) {
        this.what = 0;
        this.target = viewTransition;
        this.payload = viewArr;
    }

    public MessageTask(AudioRendererEventListener.EventDispatcher eventDispatcher, String decoderName) {
        this.what = 3;
        this.target = eventDispatcher;
        this.payload = decoderName;
    }

    /**
     * Code 14 has no case label; it is served by the default branch, which any other unmatched
     * code would also reach, casting target to Map.Entry.
     */
    public MessageTask(Map.Entry entry, Event event) {
        this.what = 14;
        this.target = entry;
        this.payload = event;
    }

    @Override
    public final void run() {
        // Locals shared across cases with their defaults: isLive and dataType feed case 6,
        // networkType feeds case 7, and positionDiscontinuity and discontinuityPositionUs feed
        // case 1, where the position stays at the unset sentinel unless one is computed.
        boolean isLive = false;
        boolean positionDiscontinuity = true;
        int networkType = 0;
        int dataType = 1;
        long discontinuityPositionUs = -9223372036854775807L;
        switch (this.what) {
            case 0:
                // Passes the transition and its views to ViewTransition.a.
                ViewTransition.a((ViewTransition) this.target, (View[]) this.payload);
                return;
            case 1: {
                ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                ExoPlayerImplInternal.PlaybackInfoUpdate update = (ExoPlayerImplInternal.PlaybackInfoUpdate) this.payload;
                // Acknowledgements are counted down by update.operationAcks. The update is applied
                // only when the count reaches exactly 0; until then only the pending counts and
                // reasons are recorded.
                int pendingOperationAcks = player.pendingOperationAcks - update.operationAcks;
                // Example: with 3 acks pending, an update carrying 2 leaves 1, so only the reasons
                // are stored; a later update carrying 1 brings the count to 0 and the batch is
                // applied.
                player.pendingOperationAcks = pendingOperationAcks;
                if (update.positionDiscontinuity) {
                    // pendingDiscontinuity stays set across updates until a batch is applied, so an
                    // earlier discontinuity is not lost.
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                // Only the latest reason supplied is kept, and it is passed along when the batch
                // is applied.
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (pendingOperationAcks == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;
                    // A change from a non-empty timeline to an empty one resets the masking
                    // position to window index -1 and position 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0;
                    }
                    if (!newTimeline.isEmpty()) {
                        // Whenever newTimeline is not empty, it must be a PlaylistTimeline, or this
                        // cast throws.
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The per-item timelines are copied by index, so their count must equal
                        // player.mediaSourceHolderSnapshots's size or checkState throws.
                        Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            player.mediaSourceHolderSnapshots.get(index).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    if (player.pendingDiscontinuity) {
                        // A discontinuity in the same period that starts exactly at the player's
                        // current position is not reported.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                                && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // On an empty timeline or in an ad period the start position is passed
                            // through unchanged; otherwise it is converted from a period position
                            // to a window position.
                            if (newTimeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                discontinuityPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                discontinuityPositionUs = player.periodPositionUsToWindowPositionUs(newTimeline, playbackInfo.periodId, playbackInfo.discontinuityStartPositionUs);
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before updatePlaybackInfo so the next batch starts without a pending discontinuity.
                    player.pendingDiscontinuity = false;
                    // The whole batch is applied in one call, using the play-when-ready and
                    // discontinuity reasons gathered across all the updates merged into it.
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    return;
                }
                return;
            }
            case 2: {
                ExoPlayerImplInternal internalPlayer = (ExoPlayerImplInternal) this.target;
                PlayerMessage message = (PlayerMessage) this.payload;
                // getClass() here only forces a NullPointerException if internalPlayer is null.
                internalPlayer.getClass();
                try {
                    internalPlayer.deliverMessage(message);
                    return;
                } catch (ExoPlaybackException exception) {
                    Log.error("Unexpected error delivering message on external thread.", exception);
                    throw new RuntimeException(exception);
                }
            }
            case 3: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                String decoderName = (String) this.payload;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                // Forwards the released decoder's name to the audio listener; codes 8 to 10 below
                // do the same for the video size, the released video decoder and the codec error.
                audioRendererEventListener.onAudioDecoderReleased(decoderName);
                return;
            }
            case 4: {
                DefaultDrmSessionManager.PreacquiredSessionReference reference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.target;
                Format format = (Format) this.payload;
                DefaultDrmSessionManager drmSessionManager = reference.sessionManager;
                // Does nothing unless drmSessionManager.prepareCallsCount is nonzero and
                // reference.isReleased is false.
                if (drmSessionManager.prepareCallsCount != 0) {
                    if (!reference.isReleased) {
                        Looper looper = drmSessionManager.playbackLooper;
                        // Null check on the looper before a session is acquired with it.
                        looper.getClass();
                        reference.session = drmSessionManager.acquireSession(looper, reference.eventDispatcher, format, false);
                        // The reference is added only after acquireSession(...) returns, so a throw leaves the
                        // set unchanged.
                        drmSessionManager.preacquiredSessionReferences.add(reference);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                MediaCodecAsyncCallback mediaCodecAsyncCallback = (MediaCodecAsyncCallback) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Here flushing and pendingCount are read and written only while holding the
                // callback's lock.
                synchronized (mediaCodecAsyncCallback.lock) {
                    if (!mediaCodecAsyncCallback.flushing) {
                        // Each task decrements pendingCount once, and only the one that brings it
                        // to exactly 0 runs the runnable. Example: from 2, the first task leaves 1
                        // and returns; the second leaves 0, resets the queues and runs.
                        long remaining = mediaCodecAsyncCallback.pendingCount - 1;
                        mediaCodecAsyncCallback.pendingCount = remaining;
                        if (remaining > 0) {
                            return;
                        }
                        // A negative count means more tasks ran than were pending; this is
                        // recorded as an IllegalStateException rather than thrown.
                        if (remaining >= 0) {
                            mediaCodecAsyncCallback.resetQueues();
                            // The runnable's failures are stored through setAsyncException, not
                            // thrown; any other exception is first wrapped in an
                            // IllegalStateException.
                            try {
                                runnable.run();
                                return;
                            } catch (IllegalStateException e) {
                                mediaCodecAsyncCallback.setAsyncException(e);
                                return;
                            } catch (Exception e) {
                                mediaCodecAsyncCallback.setAsyncException(new IllegalStateException(e));
                                return;
                            }
                        } else {
                            mediaCodecAsyncCallback.setAsyncException(new IllegalStateException());
                            return;
                        }
                    } else {
                        // While flushing, the task is dropped without touching pendingCount.
                        return;
                    }
                }
            }
            case 6: {
                ProgressiveMediaPeriod mediaPeriod = (ProgressiveMediaPeriod) this.target;
                SeekMap seekMap = (SeekMap) this.payload;
                // The seek map is used only when icyHeaders is null; otherwise an unseekable map
                // replaces it. durationUs still takes the original map's duration.
                mediaPeriod.seekMap = mediaPeriod.icyHeaders == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L, 0);
                mediaPeriod.durationUs = seekMap.getDurationUs();
                // Treated as live only when length is -1 and the duration is the unset sentinel.
                // dataType becomes 7 in that case and stays 1 otherwise.
                if (mediaPeriod.length == -1 && seekMap.getDurationUs() == -9223372036854775807L) {
                    isLive = true;
                }
                mediaPeriod.isLive = isLive;
                if (isLive) {
                    dataType = 7;
                }
                mediaPeriod.dataType = dataType;
                ((ProgressiveMediaSource) mediaPeriod.listener).onSourceInfoRefreshed(mediaPeriod.durationUs, seekMap.isSeekable(), mediaPeriod.isLive);
                // maybeFinishPrepare() runs only while the period is not released.
                if (!mediaPeriod.released) {
                    mediaPeriod.maybeFinishPrepare();
                    return;
                }
                return;
            }
            case 7: {
                NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) this.payload;
                // networkType is read under the observer's lock, but the listener is called after
                // the lock is released.
                synchronized (observer.lock) {
                    networkType = observer.networkType;
                }
                listener.onNetworkTypeChanged(networkType);
                return;
            }
            case 8: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                VideoSize videoSize = (VideoSize) this.payload;
                VideoRendererEventListener listener = eventDispatcher.listener;
                listener.onVideoSizeChanged(videoSize);
                return;
            }
            case 9: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                String decoderName = (String) this.payload;
                VideoRendererEventListener listener = eventDispatcher.listener;
                listener.onVideoDecoderReleased(decoderName);
                return;
            }
            case 10: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                Exception exc = (Exception) this.payload;
                VideoRendererEventListener listener = eventDispatcher.listener;
                listener.onVideoCodecError(exc);
                return;
            }
            case 11: {
                SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                // The old texture and surface are captured before the fields change, so they can
                // be released after listeners receive the new surface.
                SurfaceTexture oldSurfaceTexture = view.surfaceTexture;
                Surface oldSurface = view.surface;
                Surface newSurface = new Surface(surfaceTexture);
                view.surfaceTexture = surfaceTexture;
                view.surface = newSurface;
                Iterator<SphericalGLSurfaceView.VideoSurfaceListener> iterator = view.videoSurfaceListeners.iterator();
                // Every listener gets the new surface before the old texture and surface are
                // released.
                while (iterator.hasNext()) {
                    iterator.next().onVideoSurfaceCreated(newSurface);
                }
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            }
            case 12: {
                OptionalProvider optionalProvider = (OptionalProvider) this.target;
                Provider provider = (Provider) this.payload;
                // delegate must still be EmptyProvider.INSTANCE; a second call finds the earlier
                // provider and throws.
                if (optionalProvider.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // The handler swap and the delegate assignment happen together under the lock, and
                // the handler runs after the lock is released.
                synchronized (optionalProvider) {
                    handler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            }
            case 13: {
                LazySet lazySet = (LazySet) this.target;
                Provider provider = (Provider) this.payload;
                Object element = provider;
                synchronized (lazySet) {
                    // Before actualSet exists, the provider itself is queued in providers; once it
                    // exists, the provider's value is fetched with get() and added instead, all
                    // under the set's lock.
                    Set set = lazySet.actualSet == null ? lazySet.providers : lazySet.actualSet;
                    if (lazySet.actualSet != null) {
                        element = provider.get();
                    }
                    set.add(element);
                }
                return;
            }
            default: {
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.payload;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
        }
    }

    public final int what;
    public final Object payload;
    public final Object target;
}
