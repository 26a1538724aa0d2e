// Stand-in for the visualizer library's CircleBarVisualizer: bars pointing out of a circle about the centre, each as long as its sample.
package com.chibde.visualizer;

import android.AudioVisualizerView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleBarVisualizer extends AudioVisualizerView {

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) / 2;
        for (int i = 0; i < bytes.length; i++) {
            double a = 2 * Math.PI * i / bytes.length;
            float r1 = r * (1 + Math.abs(amplitude(i)));
            canvas.drawLine(cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), cx + r1 * (float) Math.cos(a), cy + r1 * (float) Math.sin(a), paint);
        }
    }
}
