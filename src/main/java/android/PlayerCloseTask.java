package android;

/**
 * The session is released whether or not the "closed" event was sent.
 */
public class PlayerCloseTask implements Runnable {
    public final PlaybackSession.SessionOwner owner;

    public PlayerCloseTask(PlaybackSession.SessionOwner owner) {
        this.owner = owner;
    }

    /**
     * Sends "closed" if the playback is still open, then releases the session.
     */
    @Override
    public void run() {
        if (owner.session.playback.isOpen()) {
            owner.session.playback.sendEvent("closed", null);
        }
        PlaybackSession.release(owner.session);
    }
}
