/*
 * Decides what frame rate to request from an output Surface on API 30 and up, using either
 * measured frame durations or a fallback rate. updateFrameRate compares the playback rate from
 * FrameTimeStats with targetFrameRate and uses thresholds so small jitter is ignored. On a change
 * it calls updateSurfaceFrameRate, which scales the target and sends it through
 * setSurfaceFrameRate only when it differs from appliedFrameRate. A value of -1 marks an unset
 * rate throughout, and sending 0 to the surface requests the default. Nested classes supply the
 * display refresh-rate source and a shared vsync clock on its own thread.
 */
package android;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class SurfaceFrameRateController {

    /** Total frame duration, in nanoseconds, after which the smaller frame rate step applies. */
    private static final long ESTIMATOR_TIME_WINDOW_NS = 5_000_000_000L;

    /** Number of frames without a stable estimate after which an unset frame rate is applied. */
    private static final int ESTIMATOR_SAMPLE_COUNT_WINDOW = 30;

    /**
     * The minimum change when frame time samples are available, smaller values are assumed to be
     * jitter and ignored.
     */
    private static final float MIN_MEASURED_FRAME_RATE_STEP = 0.02f;

    /**
     * Threshold used when the estimator has no samples or under five seconds of summed frame
     * durations; with a target of 30, a measured 30.5 differs by only 0.5 and is ignored.
     */
    private static final float MIN_MEASURED_FRAME_RATE_CHANGE_FIXED = 1.0f;

    /**
     * Source of frame-duration samples; until hasSufficientSamples is true, frameRateValue is used
     * instead.
     */
    public final FrameTimeStats frameRateEstimator;
    /**
     * Null when no context is given or when neither display service is available; vsyncFrameClock
     * is set only when this is not null.
     */
    @Nullable public final RefreshRateProvider displayProvider;
    @Nullable public final VsyncFrameClock vsyncFrameClock;
    @Nullable public Surface surface;
    /**
     * Rate last accepted by updateFrameRate, before frameRateMultiplier is applied.
     */
    public float targetFrameRate;
    /**
     * Value last sent to the surface, compared to skip repeat calls; 0 means the default was
     * requested.
     */
    public float appliedFrameRate;

    public long lastChangeTimeNs;
    public long lastFrameTimeNs;

    /**
     * When false, updateSurfaceFrameRate sends 0 whatever the target is.
     */
    public boolean frameRateEnabled;
    /**
     * Fallback rate used before enough samples exist; -1 means unknown.
     */
    public float frameRateValue;



    public float frameRateMultiplier;

    public long lastChangeTime;

    public long previousFrameTime;

    public long frameStartTimeNs;

    public long frameRateChangeCount;

    public long lastAdjustTime;

    public SurfaceFrameRateController(@Nullable Context context) {
        this.frameRateEstimator = new FrameTimeStats();
        this.displayProvider = context != null ? getRefreshRateProvider(context.getApplicationContext()) : null;
        this.vsyncFrameClock = this.displayProvider != null ? VsyncFrameClock.instance : null;
        // -9223372036854775807L serves as the unset time value, the same marker that
        // updateFrameRate and VsyncFrameClock compare against.
        this.lastChangeTimeNs = -9223372036854775807L;
        this.lastFrameTimeNs = -9223372036854775807L;
        this.frameRateValue = -1.0f;
        this.frameRateMultiplier = 1.0f;
    }

    /**
     * A rate of 0 is sent with default compatibility and any other rate with fixed-source
     * compatibility; an IllegalStateException from the surface is logged, not thrown.
     */
    @RequiresApi(30)
    public static void setSurfaceFrameRate(
            Surface surface,
            float frameRate) {
        int compatibility;
        if (frameRate == 0) {
            compatibility = Surface.FRAME_RATE_COMPATIBILITY_DEFAULT;
        } else {
            compatibility = Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        }
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            Log.w("Failed to call Surface.setFrameRate", e);
        }
    }

    @Nullable
    private static RefreshRateProvider getRefreshRateProvider(Context context) {
        // DisplayManager is preferred from API 17 because its provider can report display changes;
        // below that, or if the service is missing, WindowManager is used, and the result is null
        // when neither exists.
        if (Util.SDK_INT >= 17) {
            DisplayManager displayManager =
                    (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                return new DisplayRefreshRateProvider(displayManager);
            }
        }

        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            return new WindowRefreshRateProvider(windowManager);
        }

        return null;
    }

    public final void updateFrameRate() {
        // Nothing is done below API 30, where Surface.setFrameRate does not exist, or when there
        // is no surface.
        if (Util.SDK_INT < 30 || surface == null) {
            return;
        }

        // Estimated frame rate, or the format's frame rate while no estimate is available.
        float frameRate = getPlaybackFrameRate();

        if (frameRate == targetFrameRate) {
            // Frame rate has not changed.
            return;
        }

        boolean shouldChangeFrameRate;
        // Example: with the target unset, a measured 24 is applied at once; with a target of 24
        // and a new rate of -1, 24 is kept until unsyncedFrameCount reaches 30.
        if (frameRate == -1.0f || targetFrameRate == -1.0f) {
            // Only one of the two frame rates is unset. A valid new frame rate is applied
            // immediately, an unset one only after enough frames without a stable estimate.
            shouldChangeFrameRate =
                    frameRate != -1.0f || frameRateEstimator.unsyncedFrameCount >= ESTIMATOR_SAMPLE_COUNT_WINDOW;
        } else { // frameRate != targetFrameRate and both are valid.
            // If the difference between the current and measured frame rate is too small, suppress
            // the jitter by keeping the current frame rate.
            long estimatorElapsedTime = frameRateEstimator.hasSufficientSamples()
                    ? frameRateEstimator.durations.frameDurationSumNs
                    : -9223372036854775807L;
            // With at least five seconds of summed durations the threshold drops to 0.02, so a
            // change from 30 to 30.5 is applied but 30 to 30.01 is not.
            float minimumChange =
                    (estimatorElapsedTime == -9223372036854775807L || estimatorElapsedTime < ESTIMATOR_TIME_WINDOW_NS)
                            ? MIN_MEASURED_FRAME_RATE_CHANGE_FIXED
                            : MIN_MEASURED_FRAME_RATE_STEP;
            shouldChangeFrameRate = Math.abs(frameRate - targetFrameRate) >= minimumChange;
        }

        if (shouldChangeFrameRate) {
            targetFrameRate = frameRate;
            updateSurfaceFrameRate(/* isNewRelease= */ false);
        }
    }

    public final void clearFrameRate() {
        // Sends 0 only once, because an appliedFrameRate of 0 makes later calls no-ops until a
        // nonzero rate is applied.
        if (Util.SDK_INT >= 30
                && surface != null
                && appliedFrameRate != 0f) {
            appliedFrameRate = 0f;
            setSurfaceFrameRate(surface, /* frameRate= */ 0f);
        }
    }

    private float getPlaybackFrameRate() {
        // Example: 30 frames summing to 1,000,000,000 ns give 33,333,333 ns per frame by long
        // division, about 30 fps.
        if (!frameRateEstimator.hasSufficientSamples()) {
            return frameRateValue;
        }
        FrameTimeStats.FrameDurations durations = frameRateEstimator.durations;
        long frameCount = durations.frameCount;
        double frameDurationNs = frameCount != 0L ? durations.frameDurationSumNs / frameCount : 0L;
        return (float) (1E9 / frameDurationNs);
    }

    public final void resetState() {
        frameStartTimeNs = 0;
        lastChangeTime = -1;
        previousFrameTime = -1;
    }

    public final void updateSurfaceFrameRate(boolean isNewRelease) {
        if (Util.SDK_INT < 30 || surface == null) {
            return;
        }
        float frameRate = 0;
        // Example: a target of 30 with a multiplier of 2 requests 60; a disabled controller or an
        // unset target requests 0.
        if (frameRateEnabled && targetFrameRate != -1.0f) {
            frameRate = frameRateMultiplier * targetFrameRate;
        }
        // isNewRelease forces the call even when the rate is unchanged.
        if (!isNewRelease && appliedFrameRate == frameRate) {
            return;
        }
        appliedFrameRate = frameRate;
        setSurfaceFrameRate(this.surface, frameRate);
    }

    /**
     * A single shared clock whose handler thread owns a Choreographer and records the latest vsync
     * time in lastFrameNanos, which is volatile so other threads can read it.
     */
    public static final class VsyncFrameClock implements Choreographer.FrameCallback, Handler.Callback {
        public final static VsyncFrameClock instance;

        public final Handler handler;
        public volatile long lastFrameNanos = -9223372036854775807L;
        public Choreographer choreographer;
        public int startCount;

        public VsyncFrameClock() {
            HandlerThread thread = new HandlerThread("ExoPlayer:FrameReleaseChoreographer");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
            // Message 0 makes handleMessage create the Choreographer on the new thread, since
            // Choreographer.getInstance binds to the looper of the calling thread.
            handler.sendEmptyMessage(0);
        }

        // 0 creates the choreographer, 1 and 2 add and remove a user of the frame callback.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    this.choreographer = Choreographer.getInstance();
                    return true;
                case 1:
                    // Only the first user posts the frame callback, and only the last removal
                    // cancels it and resets lastFrameNanos to the unset value.
                    if (1 == ++this.startCount) {
                        this.choreographer.postFrameCallback(this);
                    }
                    return true;
                case 2:
                    if (--this.startCount == 0) {
                        this.choreographer.removeFrameCallback(this);
                        this.lastFrameNanos = -9223372036854775807L;
                    }
                    return true;
            }
            return false;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            this.lastFrameNanos = frameTimeNanos;
            // Reposting with a 500 ms delay samples vsync about twice a second rather than on
            // every frame.
            this.choreographer.postFrameCallbackDelayed(this, 500);
        }

        static {
            instance = new VsyncFrameClock();
        }
    }

    @RequiresApi(17)
    public static final class DisplayRefreshRateProvider implements RefreshRateProvider,
            DisplayManager.DisplayListener {
        public final DisplayManager displayManager;
        @Nullable public Listener listener;

        public DisplayRefreshRateProvider(DisplayManager displayManager) {
            this.displayManager = displayManager;
        }

        @Override
        public void start(RefreshRateProvider.Listener listener) {
            this.listener = listener;
            // Display changes are delivered on a handler for the current looper, and the listener
            // is given the default display right away.
            displayManager.registerDisplayListener(this, Util.createHandlerForCurrentLooper());
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            ((DisplayUpdater) listener).update(display);
        }

        @Override
        public void stop() {
            displayManager.unregisterDisplayListener(this);
            listener = null;
        }

        @Override
        public void onDisplayAdded(int displayId) {
            // Do nothing.
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            // Do nothing.
        }

        @Override
        public void onDisplayChanged(int displayId) {
            @Nullable RefreshRateProvider.Listener listener = this.listener;
            // Only changes to the default display are forwarded, and none after stop clears the
            // listener.
            if (listener == null || displayId != Display.DEFAULT_DISPLAY) {
                return;
            }
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            ((DisplayUpdater) listener).update(display);
        }
    }

    public static final class WindowRefreshRateProvider implements RefreshRateProvider {
        public final WindowManager windowManager;

        public WindowRefreshRateProvider(WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        @Override
        public void start(final RefreshRateProvider.Listener listener) {
            // Reports the default display once; no updates follow, so stop has nothing to undo.
            Display display = windowManager.getDefaultDisplay();
            ((DisplayUpdater) listener).update(display);
        }

        @Override
        public void stop() {}
    }

    public interface RefreshRateProvider {

        void stop();

        void start(Listener listener);

        interface Listener {

        }
    }

}
