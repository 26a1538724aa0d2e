/*
 * A View whose nested Renderer acts as a DragRotationListener.RotationTarget and keeps the pitch
 * and yaw rotation matrices. Both matrices start as identity, and updatePitchMatrix rebuilds the
 * pitch matrix from the pitch field.
 */
package android;

import android.content.Context;
import android.opengl.Matrix;
import android.view.View;

/**
 * A view whose scene is turned by touch drags.
 */
public class TouchSurfaceView extends View {

    public TouchSurfaceView(Context context) {
        super(context);
    }

    /**
     * Holds the scene's pitch and yaw; readers of the matrices take this renderer's lock.
     */
    public static final class Renderer implements DragRotationListener.RotationTarget {
        public final TouchSurfaceView view;
        public final float[] pitchMatrix = new float[16];
        public final float[] yawMatrix = new float[16];
        public float pitch;

        public Renderer(TouchSurfaceView view) {
            this.view = view;
            // The matrices stay identity until the first update, so the scene is drawn unrotated
            // before any drag.
            Matrix.setIdentityM(pitchMatrix, 0);
            Matrix.setIdentityM(yawMatrix, 0);
        }

        /**
         * Sets the pitch matrix from pitch (degrees, about the x axis).
         */
        public void updatePitchMatrix() {
            // The sign is flipped: pitch 30 gives a rotation of -30 degrees about x. Changing
            // pitch alone does nothing until this method is called.
            Matrix.setRotateM(pitchMatrix, 0, -pitch, 1.0f, 0.0f, 0.0f);
        }
    }
}
