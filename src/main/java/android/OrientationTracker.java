/*
 * Declares the callback that receives orientation updates.
 */
package android;

/**
 * Tracks the device orientation.
 */
public final class OrientationTracker {

    /**
     * Told of each new orientation: the rotation matrix and the roll angle in radians.
     */
    public interface Listener {
        void onAngleChanged(float[] matrix, float angle);
    }
}
