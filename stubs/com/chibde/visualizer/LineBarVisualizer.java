// Stand-in for the visualizer library's LineBarVisualizer: density vertical lines about the middle, each as long as its sample.
package com.chibde.visualizer;

import android.AudioVisualizerView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineBarVisualizer extends AudioVisualizerView {

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int density = 50;

    public void setDensity(int density) {
        this.density = density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float w = getWidth(), h = getHeight() / 2f;
        for (int i = 0; i < density; i++) {
            float x = w * (i + 0.5f) / density, a = h * Math.abs(amplitude(i * bytes.length / density));
            canvas.drawLine(x, h - a, x, h + a, paint);
        }
    }
}
