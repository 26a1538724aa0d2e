// Stand-in for the visualizer library's SquareBarVisualizer: the bars of BarVisualizer, set gap pixels apart.
package com.chibde.visualizer;

import android.content.Context;
import android.util.AttributeSet;

public class SquareBarVisualizer extends BarVisualizer {

    public SquareBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
    }
}
