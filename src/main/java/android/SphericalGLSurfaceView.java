/*
 * Holds the spherical view's current SurfaceTexture and Surface, together with the listeners to
 * tell when a new video surface appears.
 */
package android;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The spherical video view's surface: the current texture and surface, and the listeners told of
 * each new surface.
 */
public final class SphericalGLSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * A copy-on-write list lets listeners be added or removed while another thread walks it; each
     * walk sees a snapshot.
     */
    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();

    /** Told of each new video surface. */
    public interface VideoSurfaceListener {
        void onVideoSurfaceCreated(Surface surface);
    }
}
