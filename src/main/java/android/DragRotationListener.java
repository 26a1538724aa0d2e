/*
 * Turns drag gestures into yaw and pitch on a TouchSurfaceView renderer. Touch events go through
 * onTouch into the GestureDetector, which calls onDown to record the start point and onScroll to
 * turn each move into a rotation delta. That delta is turned by the screen angle that
 * onAngleChanged stores from a binder thread. The target must be that renderer, since taps and
 * drags cast it.
 */
package android;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.BinderThread;

/**
 * Listener for "drag" gestures that rotates the target's view.
 */
public final class DragRotationListener
        extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationTracker.Listener {

    public interface RotationTarget {

    }

    public final GestureDetector gestureDetector;
    public final PointF lastTouch = new PointF();
    public final PointF rotation = new PointF();
    public final float scale;
    public final RotationTarget target;
    public DragRotationListener(Context context, RotationTarget target, float scale) {
        this.target = target;

        this.scale = scale;
        this.gestureDetector = new GestureDetector(context, this);
        // Starts at half a turn, so before any angle report cos is -1 and sin is 0, and both drag
        // deltas are negated.
        this.angle = (float) Math.PI;
    }

    /**
     * Reports a single tap as a click on the view.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        TouchSurfaceView.Renderer renderer = (TouchSurfaceView.Renderer) this.target;

        return renderer.view.performClick();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastTouch.set(e.getX(), e.getY());
        // Returning true marks the down event as handled, so the view keeps receiving the moves of
        // the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Uses the stored last point rather than distanceX; dividing by scale turns pixels into
        // rotation units.
        float dx = (e2.getX() - lastTouch.x) / scale;
        float dy = (e2.getY() - lastTouch.y) / scale;
        lastTouch.set(e2.getX(), e2.getY());

        final float angle = this.angle; // Capture volatile.
        final float cosine = (float) Math.cos(angle);
        final float sine = (float) Math.sin(angle);
        float dxSG = cosine * dx - sine * dy;
        float dySG = sine * dx + cosine * dy;

        // Don't let items rotate upside-down too far.
        rotation.x -= dxSG;
        rotation.y += dySG;
        // Only pitch is clamped: 40 plus a delta of 10 gives 50, stored as 45, while yaw
        // accumulates without bound.
        rotation.y = Math.max(-45.0f, Math.min(45.0f, rotation.y));
        TouchSurfaceView.Renderer renderer = (TouchSurfaceView.Renderer) this.target;
        // Holds the renderer's lock while pitch and both matrices change together.
        synchronized (renderer) {
            renderer.pitch = rotation.y;
            renderer.updatePitchMatrix();
            Matrix.setRotateM(renderer.yawMatrix, 0, -rotation.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    @BinderThread
    @Override
    public void onAngleChanged(float[] matrix, float angle) {
        this.angle = -angle;
    }

    public volatile float angle;
}
