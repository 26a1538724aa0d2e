/*
 * Captures the waveform of an audio session through the platform Visualizer and redraws the view
 * whenever new samples arrive. setPlayer must be called first: it creates the Visualizer with this
 * view as the capture listener. Each capture then replaces bytes and invalidates the view, so a
 * subclass's drawing reads the latest samples through amplitude. FFT capture is switched off, and
 * its callback does nothing.
 */
package android;

import android.content.Context;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the visualizers share: it captures the waveform of an audio session, keeps the bytes
 * and redraws on each capture; subclasses draw {@link #bytes} with {@link #paint}.
 */
public class AudioVisualizerView extends View implements Visualizer.OnDataCaptureListener {

    /**
     * The last captured waveform (unsigned 8-bit samples, 128 is silence); null before the first
     * capture.
     */
    public byte[] bytes;
    public Paint paint = new Paint();
    /**
     * Null until setPlayer is called; each call creates a new Visualizer.
     */
    public Visualizer visualizer;

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches a Visualizer to the given audio session and starts capturing its waveform.
     */
    public void setPlayer(int audioSessionId) {
        visualizer = new Visualizer(audioSessionId);
        // Asks for waveform callbacks at half the maximum capture rate, with waveform on and FFT
        // off.
        visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The sample at index i scaled to -1..1.
     */
    public float amplitude(int i) {
        // The & 0xff reads the signed byte as unsigned first. For example, 0xFF gives
        // (255-128)/128 ≈ 0.99, 0x80 gives 0 and 0x00 gives -1. bytes must be non-null and i must
        // lie inside it.
        return ((bytes[i] & 0xff) - 128) / 128f;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        // The reference is stored as passed, and invalidate then schedules a redraw that reads it.
        bytes = waveform;
        invalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }
}
