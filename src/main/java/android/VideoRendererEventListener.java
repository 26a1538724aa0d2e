/*
 * Callbacks for video size changes, decoder release and codec errors, plus an EventDispatcher that
 * holds the one listener they are aimed at.
 */
package android;

/**
 * Listener of video renderer events.
 */
public interface VideoRendererEventListener {

    void onVideoSizeChanged(VideoSize videoSize);

    void onVideoDecoderReleased(String decoderName);

    void onVideoCodecError(Exception videoCodecError);

    /** Dispatches events to a {@link VideoRendererEventListener}. */
    final class EventDispatcher {
        /**
         * Fixed at construction; the dispatcher holds the listener but sends nothing itself.
         */
        public final VideoRendererEventListener listener;

        public EventDispatcher(VideoRendererEventListener listener) {
            this.listener = listener;
        }
    }
}
