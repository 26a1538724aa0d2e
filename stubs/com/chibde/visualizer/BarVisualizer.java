// Stand-in for the visualizer library's BarVisualizer: density bars standing on the bottom, each as tall as its sample, gap pixels apart.
package com.chibde.visualizer;

import android.AudioVisualizerView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class BarVisualizer extends AudioVisualizerView {

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int density = 50;
    public int gap;

    public void setDensity(int density) {
        this.density = density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float w = getWidth() / (float) density, h = getHeight();
        for (int i = 0; i < density; i++) {
            canvas.drawRect(w * i, h - h * Math.abs(amplitude(i * bytes.length / density)), w * (i + 1) - gap, h, paint);
        }
    }
}
