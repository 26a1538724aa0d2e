/*
 * Draws a two-colour checkerboard behind translucent colour swatches. The constructor renders one
 * tile of two by two squares into a bitmap and installs it as a repeating shader on paint. draw
 * then only fills the bounds, and the alpha and colour filter pass straight through to that paint.
 */
package android;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A checker pattern repeated over the bounds, shown behind see-through colours.
 */
public class PatternDrawable extends Drawable {

    /**
     * The pattern's square size in pixels and its two colours.
     */
    public static class Builder {
        /**
         * Defaults are 10 px squares in white and light gray.
         */
        public int squareSize = 10;
        public int lightColor = Color.WHITE;
        public int darkColor = Color.LTGRAY;
    }

    /** Paints the pattern; its shader repeats one tile of four squares. */
    public Paint paint = new Paint();

    public PatternDrawable(Builder builder) {
        int size = builder.squareSize;
        // squareSize must be positive, because createBitmap rejects a zero size. For example, 10
        // gives a 20x20 tile: light fills it, then dark covers (0,0)-(10,10) and (10,10)-(20,20),
        // making the diagonal checker.
        Bitmap tile = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(builder.lightColor);
        Paint dark = new Paint();
        dark.setColor(builder.darkColor);
        canvas.drawRect(0, 0, size, size, dark);
        canvas.drawRect(size, size, size * 2, size * 2, dark);
        // REPEAT on both axes tiles this bitmap across bounds of any size.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // Filling the whole bounds with the shader paint shows as many tiles as fit and cuts
        // partial tiles at the edges.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
