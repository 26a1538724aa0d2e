// Stand-in for the visualizer library's LineVisualizer: the captured waveform drawn as a line across the view.
package com.chibde.visualizer;

import android.AudioVisualizerView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineVisualizer extends AudioVisualizerView {

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float w = getWidth(), h = getHeight() / 2f;
        for (int i = 1; i < bytes.length; i++) {
            canvas.drawLine(w * (i - 1) / bytes.length, h - h * amplitude(i - 1), w * i / bytes.length, h - h * amplitude(i), paint);
        }
    }
}
