/*
 * Slider whose track fades the current color from transparent to opaque over a pattern backdrop,
 * and whose value picks the alpha of the result.
 */
package android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class GradientView extends SliderView {

    public Bitmap buffer;
    public Canvas bufferCanvas;

    public GradientView(Context context) { super(context); }

    @Override public int computeColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // colorToHSV keeps only hue, saturation and value, so the alpha comes from value alone; a
        // value of 0.5 gives alpha 127 after truncation.
        return Color.HSVToColor((int) (value * 255f), hsv);
    }

    @Override public void applyGradient(Paint paint) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        int colorStart = Color.HSVToColor(0, hsv);
        int colorEnd = Color.HSVToColor(255, hsv);
        // Runs diagonally from the top-left to the bottom-right corner, clamped beyond them.
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colorStart, colorEnd, Shader.TileMode.CLAMP));
    }

    @Override public float alphaFraction(int color) { return (float) Color.alpha(color) / 255; }

    @Override public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);

        // Trims the inset from both sides but only once vertically; the view must be wider than
        // twice the inset and taller than one inset, or createBitmap rejects the size.
        buffer = Bitmap.createBitmap((int) (w - inset * 2), (int) (h - inset), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
    }

    @Override public void onDraw(Canvas canvas) {
        // Fill the buffer with the pattern drawable's paint before drawing it inset.
        PatternDrawable pattern = new PatternDrawable(new PatternDrawable.Builder());
        // Needs onSizeChanged to have run first, since bufferCanvas is only made there.
        pattern.setBounds(0, 0, bufferCanvas.getWidth(), bufferCanvas.getHeight());
        bufferCanvas.drawPaint(pattern.paint);
        canvas.drawBitmap(buffer, inset, inset, null);

        super.onDraw(canvas);
    }

}
