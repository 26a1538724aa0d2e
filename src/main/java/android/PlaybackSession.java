/*
 * A playback handle with a released flag that release marks as done; SessionOwner is a mutable
 * holder for the session its owner uses.
 */
package android;

/**
 * A session over one playback; released once it is done.
 */
public class PlaybackSession {

    /**
     * The playback a session sends its events to.
     */
    public interface Playback {
        boolean isOpen();

        void sendEvent(String name, Object data);
    }

    /**
     * Holds the session its owner works with.
     */
    public static final class SessionOwner {
        public PlaybackSession session;
    }

    public final Playback playback;
    /**
     * Starts false and is set to true only by release; nothing here clears it.
     */
    public boolean released;

    public PlaybackSession(Playback playback) {
        this.playback = playback;
    }

    public static void release(PlaybackSession session) {
        // Only sets the flag, so repeated calls change nothing more; a null session throws
        // NullPointerException.
        session.released = true;
    }
}
