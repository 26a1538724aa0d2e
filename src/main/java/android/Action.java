/*
 * A callback with no arguments and no result, run by whoever holds it.
 */
package android;

/** Something to be done. */
public interface Action {

    void perform();
}
