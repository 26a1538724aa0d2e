// Stand-in for the colour picker library's ColorPickerView: a plain palette, hue across and
// brightness down; a touch picks a colour and emits it to the observers.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * Emits the colours picked by touch to the observers registered with {@code subscribe}.
     */
    public final Emitter emitter = new Emitter();
    /**
     * The observers told of a colour set in code (setInitialColor).
     */
    public final List<ColorObserver> observers = new ArrayList<>();
    public int color;
    public boolean enabledBrightness = true;
    /**
     * When set, a picked colour keeps the alpha of the current one; otherwise it is opaque.
     */
    public boolean enabledAlpha;
    public boolean onlyUpdateOnTouchEventUp;
    public final Paint paint = new Paint();

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
        for (ColorObserver observer : observers) {
            observer.onColor(color, false, true);
        }
    }

    public int getColor() {
        return color;
    }

    public void setEnabledBrightness(boolean enabledBrightness) {
        this.enabledBrightness = enabledBrightness;
        invalidate();
    }

    public void setEnabledAlpha(boolean enabledAlpha) {
        this.enabledAlpha = enabledAlpha;
    }

    public void setOnlyUpdateOnTouchEventUp(boolean onlyUpdateOnTouchEventUp) {
        this.onlyUpdateOnTouchEventUp = onlyUpdateOnTouchEventUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onlyUpdateOnTouchEventUp || event.getActionMasked() == MotionEvent.ACTION_UP) {
            float hue = 360f * Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            float value = enabledBrightness ? 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight())) : 1f;
            // Saturation is fixed at 1, so unlike the library's wheel no paler colour can be
            // picked; e.g. a touch halfway across the top row gives hue 180 and value 1, opaque
            // cyan unless enabledAlpha keeps the old alpha.
            color = Color.HSVToColor(enabledAlpha ? Color.alpha(color) : 255, new float[]{hue, 1f, value});
            emitter.emit(color);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (enabledBrightness) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    /**
     * Hands each picked colour to its observers.
     */
    public static class Emitter {
        public final List<ColorObserver> observers = new ArrayList<>();

        public void subscribe(ColorObserver observer) {
            observers.add(observer);
        }

        public void emit(int color) {
            for (ColorObserver observer : observers) {
                observer.onColor(color, true, true);
            }
        }
    }
}
