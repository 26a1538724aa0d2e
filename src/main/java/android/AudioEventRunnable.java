/*
 * Wraps one audio renderer event so it can be posted to another thread and delivered there to the
 * dispatcher's listener.
 */
package android;

/** Delivers one event of an EventDispatcher to its listener; type 0 is "disabled". */
public final class AudioEventRunnable implements Runnable {
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final DecoderStats counters;
  public final int type;

  public AudioEventRunnable(
      AudioRendererEventListener.EventDispatcher dispatcher, DecoderStats counters, int type) {
    this.dispatcher = dispatcher;
    this.counters = counters;
    this.type = type;
  }

  @Override
  public void run() {
    // Any other type value is accepted but delivers nothing.
    if (type == 0) {
      dispatcher.listener.onAudioDisabled(counters);
    }
  }
}
