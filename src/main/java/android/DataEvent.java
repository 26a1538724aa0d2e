/*
 * Declares the kinds of change that a child entry can undergo.
 */
package android;

/** An event about data. */
public interface DataEvent {

  /** The kinds of child change. */
  enum Kind {
    CHILD_ADDED,
    CHILD_REMOVED,
    CHILD_CHANGED
  }
}
