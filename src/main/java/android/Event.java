package android;

/**
 * An event handed to its handler.
 */
public final class Event {
}
