package android;

/** Identifies a request for its {@link Dispatcher}. */
public class Key {
}
