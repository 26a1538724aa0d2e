package android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

/**
 * A selector view that marks the current point with
 * a crosshair and a circle.
 *
 */
public class SelectorView extends View {

    /**
     * The crosshair arms extend this far on each side of the point. The circle uses two thirds of
     * it, so 27 gives about 17.8 px.
     */
    public float selectorRadius = 27f;
    public PointF currentPoint = new PointF();
    public Paint paint;

    public SelectorView(Context context) {
        super(context, null, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels.
        paint.setStrokeWidth(2);
    }

    /**
     * draws the crosshair and circle at the current point
     * @param canvas canvas to draw on
     */
    @Override
    public void onDraw(Canvas canvas) {
        //Horizontal line
        canvas.drawLine(
                currentPoint.x - selectorRadius,
                currentPoint.y,
                currentPoint.x + selectorRadius ,
                currentPoint.y,
                paint);

        //Vertical line
        canvas.drawLine(
                currentPoint.x,
                currentPoint.y - selectorRadius,
                currentPoint.x,
                currentPoint.y + selectorRadius ,
                paint);

        //Draw a circle
        canvas.drawCircle(
                currentPoint.x,
                currentPoint.y,
                selectorRadius * 0.66f,
                paint);
    }

    public void setCurrentPoint(PointF pointF) {
        // Keeps the caller's PointF itself, so later changes to it show at the next redraw.
        currentPoint = pointF;
        invalidate();
    }

    public void setSelectorRadiusPx(float selectorRadiusPx) {
        // Does not invalidate. A new radius appears only at the next redraw.
        selectorRadius = selectorRadiusPx;
    }
}
