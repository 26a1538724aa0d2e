/*
 * Abstract base for a colour slider. Subclasses supply the gradient, the colour at value and the
 * reverse mapping. onDraw paints the track with that gradient and draws a thumb line at value. The
 * margin set in the constructor sizes both the track and the thumb's stroke.
 */
package android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A horizontal slider for one part of a colour: a track painted by the subclass's gradient and a
 * thumb at {@link #value}.
 */
public abstract class SliderView extends View {

    public int color = Color.BLACK;
    /** The thumb's place along the track, 0..1. */
    public float value = 1f;
    /** The track's margin inside the view, in pixels. */
    public float inset;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SliderView(Context context) {
        super(context);
        // Converts 4 dp to pixels: at density 2 the inset is 8 px.
        inset = 4 * getResources().getDisplayMetrics().density;
        thumbPaint.setStyle(Paint.Style.STROKE);
        // The thumb stroke is half the inset, which is 4 px in that example.
        thumbPaint.setStrokeWidth(inset / 2);
    }

    /** The colour at the current value. */
    public abstract int computeColor();

    /** Sets the track's gradient on the paint. */
    public abstract void applyGradient(Paint paint);

    /** The value that gives this colour. */
    public abstract float alphaFraction(int color);

    /**
     * Draws the track over the subclass's drawing and the thumb at the value on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        applyGradient(trackPaint);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight(), trackPaint);
        // Maps 0..1 across the track's width. Example: width 200 px, inset 8 px and value 0.5 give
        // 8 + 0.5 * 184 = 100, the middle of the view.
        float x = inset + value * (getWidth() - 2 * inset);
        canvas.drawLine(x, 0, x, getHeight(), thumbPaint);
    }
}
