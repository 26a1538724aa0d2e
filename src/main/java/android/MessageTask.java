package android;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each constructor stores a fixed tag in what, and run dispatches on that tag to cast target and
 * payload back. A new pairing needs both a tag no other constructor uses and its own case.
 */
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

    public MessageTask(com.google.android.exoplayer2.source.e mediaPeriod, SeekMap seekMap) {
        this.what = 6;
        this.target = mediaPeriod;
        this.payload = seekMap;
    }

    public MessageTask(com.google.android.exoplayer2.D internalPlayer, com.google.android.exoplayer2.n message) {
        this.what = 2;
        this.target = internalPlayer;
        this.payload = message;
    }

    public MessageTask(com.google.android.exoplayer2.drm.H.Z reference, Format format) {
        this.what = 4;
        this.target = reference;
        this.payload = format;
    }

    public MessageTask(com.google.android.exoplayer2.S player, com.google.android.exoplayer2.D.I update) {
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

    public MessageTask(Map.Entry entry, Event event) {
        this.what = 14;
        this.target = entry;
        this.payload = event;
    }

    @Override
    public final void run() {
        int i = this.what;
        boolean isLive = false;
        boolean positionDiscontinuity = true;
        int networkType = 0;
        int dataType = 1;
        // This is Long.MIN_VALUE + 1. It is passed on unchanged when no discontinuity position is
        // computed.
        long discontinuityPositionUs = -9223372036854775807L;
        switch (i) {
            case 0:
                ViewTransition.a((ViewTransition) this.target, (View[]) this.payload);
                return;
            case 1: {
                com.google.android.exoplayer2.S player = (com.google.android.exoplayer2.S) this.target;
                com.google.android.exoplayer2.D.I update = (com.google.android.exoplayer2.D.I) this.payload;
                // Acknowledgements are counted down by update.a. The update is applied only when
                // the count reaches exactly 0; until then only b, c and d are recorded.
                int pendingOperationAcks = player.b - update.a;
                player.b = pendingOperationAcks;
                if (update.b_2) {
                    // c_3 stays set across updates until a batch is applied, so an earlier
                    // discontinuity is not lost.
                    player.c = update.b;
                    player.c_3 = true;
                }
                if (update.c_2) {
                    player.d = update.c;
                }
                if (pendingOperationAcks == 0) {
                    com.google.android.exoplayer2.r newTimeline = update.a_6.timeline;
                    if (!player.a_24.timeline.q() && newTimeline.q()) {
                        player.e = -1;
                        player.c_2 = 0;
                    }
                    if (!newTimeline.q()) {
                        // Whenever q() is false, newTimeline must be a PlaylistTimeline, or this
                        // cast throws.
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // The per-item timelines are copied by index, so their count must equal
                        // player.a_16's size or checkState throws.
                        Assertions.checkState(timelines.size() == player.a_16.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            player.a_16.get(index).a_5 = (com.google.android.exoplayer2.r) timelines.get(index);
                        }
                    }
                    if (player.c_3) {
                        // No discontinuity is reported when the period is unchanged and the new
                        // start position equals the current position.
                        if (update.a_6.periodId.equals(player.a_24.periodId)
                                && update.a_6.discontinuityStartPositionUs == player.a_24.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (newTimeline.q() || update.a_6.periodId.a()) {
                                discontinuityPositionUs = update.a_6.discontinuityStartPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = update.a_6;
                                discontinuityPositionUs = player.k0(newTimeline, playbackInfo.periodId, playbackInfo.discontinuityStartPositionUs);
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before p0 so the next batch starts without a pending discontinuity.
                    player.c_3 = false;
                    player.p0(update.a_6, 1, player.d, false, positionDiscontinuity, player.c, discontinuityPositionUs, -1);
                    return;
                }
                return;
            }
            case 2: {
                com.google.android.exoplayer2.D internalPlayer = (com.google.android.exoplayer2.D) this.target;
                com.google.android.exoplayer2.n message = (com.google.android.exoplayer2.n) this.payload;
                // getClass() throws NullPointerException here if internalPlayer is null.
                internalPlayer.getClass();
                try {
                    internalPlayer.c(message);
                    return;
                } catch (ExoPlaybackException exception) {
                    Log.error("Unexpected error delivering message on external thread.", exception);
                    // Wrapped so the failure propagates on the thread running this task instead of
                    // being dropped.
                    throw new RuntimeException(exception);
                }
            }
            case 3: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                String decoderName = (String) this.payload;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                int sdkInt = Util.SDK_INT;
                audioRendererEventListener.onAudioDecoderReleased(decoderName);
                return;
            }
            case 4: {
                com.google.android.exoplayer2.drm.H.Z reference = (com.google.android.exoplayer2.drm.H.Z) this.target;
                Format format = (Format) this.payload;
                com.google.android.exoplayer2.drm.H drmSessionManager = reference.this$0;
                // Does nothing unless drmSessionManager.a is nonzero and reference.a_5 is false.
                if (drmSessionManager.a != 0) {
                    if (!reference.a_5) {
                        Looper looper = drmSessionManager.a_6;
                        looper.getClass();
                        reference.a = drmSessionManager.e(looper, reference.a_6, format, false);
                        // The reference is added only after e(...) returns, so a throw leaves the
                        // set unchanged.
                        drmSessionManager.a_21.add(reference);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                MediaCodecAsyncCallback mediaCodecAsyncCallback = (MediaCodecAsyncCallback) this.target;
                Runnable runnable = (Runnable) this.payload;
                synchronized (mediaCodecAsyncCallback.lock) {
                    // Completions that arrive while flushing are ignored without touching the
                    // count.
                    if (!mediaCodecAsyncCallback.flushing) {
                        long remaining = mediaCodecAsyncCallback.pendingCount - 1;
                        mediaCodecAsyncCallback.pendingCount = remaining;
                        // Only the completion that brings the count to exactly 0 resets the queues
                        // and runs the runnable.
                        if (remaining > 0) {
                            return;
                        }
                        if (remaining >= 0) {
                            mediaCodecAsyncCallback.resetQueues();
                            try {
                                runnable.run();
                                return;
                            } catch (IllegalStateException e) {
                                // An IllegalStateException is stored as is. Any other exception is
                                // wrapped in one first.
                                mediaCodecAsyncCallback.setAsyncException(e);
                                return;
                            } catch (Exception e) {
                                mediaCodecAsyncCallback.setAsyncException(new IllegalStateException(e));
                                return;
                            }
                        } else {
                            // A negative count means more completions than pending operations, and
                            // that is stored as an error.
                            mediaCodecAsyncCallback.setAsyncException(new IllegalStateException());
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
            case 6: {
                com.google.android.exoplayer2.source.e mediaPeriod = (com.google.android.exoplayer2.source.e) this.target;
                SeekMap seekMap = (SeekMap) this.payload;
                // The seek map is used only when a_7 is null; otherwise an unseekable map replaces
                // it. b_4 still takes the original map's duration.
                mediaPeriod.a_6 = mediaPeriod.a_7 == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L, 0);
                mediaPeriod.b_4 = seekMap.getDurationUs();
                // Treated as live only when c_3 is -1 and the duration is the unset sentinel.
                // dataType becomes 7 in that case and stays 1 otherwise.
                if (mediaPeriod.c_3 == -1 && seekMap.getDurationUs() == -9223372036854775807L) {
                    isLive = true;
                }
                mediaPeriod.d_2 = isLive;
                if (isLive) {
                    dataType = 7;
                }
                mediaPeriod.a_28 = dataType;
                ((com.google.android.exoplayer2.source.g) mediaPeriod.a_17).u(mediaPeriod.b_4, seekMap.isSeekable(), mediaPeriod.d_2);
                // w() runs only while b_2 is false.
                if (!mediaPeriod.b_2) {
                    mediaPeriod.w();
                    return;
                }
                return;
            }
            case 7: {
                NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) this.payload;
                // The value is read under the lock, but the listener is called after the lock is
                // released.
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
                int sdkInt = Util.SDK_INT;
                listener.onVideoSizeChanged(videoSize);
                return;
            }
            case 9: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                String decoderName = (String) this.payload;
                VideoRendererEventListener listener = eventDispatcher.listener;
                int sdkInt = Util.SDK_INT;
                listener.onVideoDecoderReleased(decoderName);
                return;
            }
            case 10: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                Exception exc = (Exception) this.payload;
                VideoRendererEventListener listener = eventDispatcher.listener;
                int sdkInt = Util.SDK_INT;
                listener.onVideoCodecError(exc);
                return;
            }
            case 11: {
                SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                SurfaceTexture oldSurfaceTexture = view.surfaceTexture;
                Surface oldSurface = view.surface;
                // Listeners receive the new surface before the old texture and surface are
                // released. Both old values are null on the first call.
                Surface newSurface = new Surface(surfaceTexture);
                view.surfaceTexture = surfaceTexture;
                view.surface = newSurface;
                Iterator<SphericalGLSurfaceView.VideoSurfaceListener> iterator = view.videoSurfaceListeners.iterator();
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
                int constant = ComponentConstants.VALUE;
                // This check runs outside the lock. A second provide on this optional provider
                // throws.
                if (optionalProvider.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // The handler is taken and cleared under the lock, so it is invoked at most once
                // and outside the lock.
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
                Object obj = provider;
                int constant = ComponentConstants.VALUE;
                synchronized (lazySet) {
                    // Before actualSet exists, the provider itself is queued in providers.
                    // Afterwards, its value is resolved at once and added to actualSet.
                    Set set = lazySet.actualSet == null ? lazySet.providers : lazySet.actualSet;
                    if (lazySet.actualSet != null) {
                        obj = provider.get();
                    }
                    set.add(obj);
                }
                return;
            }
            // Tag 14. The entry's key must be an EventHandler.
            default: {
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.payload;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
        }
    }

    /**
     * Set once per constructor to a value from 0 to 14, and selects the branch in run.
     */
    public final int what;
    public final Object payload;
    public final Object target;
}
