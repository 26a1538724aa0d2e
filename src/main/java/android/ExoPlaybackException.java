package android;

/**
 * A failure while playing, thrown when a player message cannot be handled.
 */
public final class ExoPlaybackException extends Exception {
}
