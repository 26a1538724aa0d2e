/*
 * Forwards start, stop and destroy events to each registered LifecycleObserver. The observers sit
 * in a set backed by a WeakHashMap, so any observer with no other reference can drop out once it
 * is collected.
 */
package android;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Dispatches lifecycle events to all weakly held observers.
 */
public final class LifecycleDispatcher implements LifecycleListener {
  public final Set<LifecycleObserver<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleObserver<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Each event walks CollectionUtil.copyOf(listeners) rather than the live set.
    for (LifecycleObserver<?> registration : CollectionUtil.copyOf(listeners)) {
      registration.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (LifecycleObserver<?> registration : CollectionUtil.copyOf(listeners)) {
      registration.onStart();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleObserver<?> registration : CollectionUtil.copyOf(listeners)) {
      registration.onStop();
    }
  }
}
