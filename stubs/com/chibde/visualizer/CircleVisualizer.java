// Stand-in for the visualizer library's CircleVisualizer: the captured waveform drawn as a ring about the centre.
package com.chibde.visualizer;

import android.AudioVisualizerView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleVisualizer extends AudioVisualizerView {

    public CircleVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float radiusMultiplier = 1f;

    public void setRadiusMultiplier(float radiusMultiplier) {
        this.radiusMultiplier = radiusMultiplier;
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) / 4 * radiusMultiplier;
        for (int i = 1; i <= bytes.length; i++) {
            double a0 = 2 * Math.PI * (i - 1) / bytes.length, a1 = 2 * Math.PI * i / bytes.length;
            float r0 = r * (1 + amplitude(i - 1) / 2), r1 = r * (1 + amplitude(i % bytes.length) / 2);
            canvas.drawLine(cx + r0 * (float) Math.cos(a0), cy + r0 * (float) Math.sin(a0), cx + r1 * (float) Math.cos(a1), cy + r1 * (float) Math.sin(a1), paint);
        }
    }
}
