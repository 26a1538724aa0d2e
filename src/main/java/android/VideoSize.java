package android;

/**
 * The size of the video, passed on to the listeners.
 */
public final class VideoSize {
}
