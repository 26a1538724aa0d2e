/*
 * Receives start, stop and destroy lifecycle callbacks.
 */
package android;

/** Told of lifecycle events. */
public interface LifecycleListener {

  void onStart();

  void onStop();

  void onDestroy();
}
