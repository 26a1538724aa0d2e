package android;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

/** Listener of audio renderer events. */
public interface AudioRendererEventListener {

  void onAudioEnabled(DecoderStats counters);

  void onAudioSinkError(Exception error);

  void onAudioDisabled(DecoderStats counters);

  @Deprecated
  void onInputFormatChanged(Format format);

  void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

  void onAudioCodecError(Exception error);

  void onAudioUnderrun(
    int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  void onAudioDecoderReleased(String decoderName);

  void onAudioDecoderInitialized(
    String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onAudioDecoderInputFormatChanged(
    Format format, @Nullable DecoderReuseInfo decoderReuseEvaluation);

  void onAudioSinkBufferStall(long bufferSizeMs);

  /** Dispatches events to a {@link AudioRendererEventListener}. */
  final class EventDispatcher {

    @Nullable public final Handler handler;
    @Nullable public final AudioRendererEventListener listener;

    /**
     * @param handler The handler events are posted on; required when a listener is given.
     * @param listener The listener to which events should be dispatched, or null.
     */
    public EventDispatcher(@Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
      // A handler is required only when a listener is given; passing a listener with a null
      // handler throws NullPointerException. With no listener, the handler is dropped.
      this.handler = listener != null ? Objects.requireNonNull(handler) : null;
      this.listener = listener;
    }

    /** Posts a counters event to the listener. */
    public void disabled(DecoderStats decoderCounters) {
      // The block must stay even though it is empty. Taking and releasing the lock makes counter
      // writes done under it visible to the handler thread.
      synchronized (decoderCounters) {
        // Acquires the counters' lock so that pending updates are visible.
      }
      // A null handler means there is no listener, so the event is not posted.
      if (handler != null) {
        handler.post(new AudioEventRunnable(this, decoderCounters, 0));
      }
    }
  }
}
