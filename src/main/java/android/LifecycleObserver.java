package android;

/** A {@link LifecycleListener} registered with a {@link LifecycleDispatcher}. */
public interface LifecycleObserver<T> extends LifecycleListener {
}
