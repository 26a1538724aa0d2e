package android;

/** A request handed to a {@link Dispatcher}. */
public class Request {
}
