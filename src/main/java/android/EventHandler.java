/*
 * A single-method contract for consuming Event objects.
 */
package android;

/**
 * Handles events.
 */
public interface EventHandler {
    void handle(Event event);
}
