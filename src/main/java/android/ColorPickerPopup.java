/*
 * Holds the settings of the popup color picker, plus its window and the observer type that
 * receives picked colors. Builder fields are assigned directly after construction, and the popup's
 * constructor takes a snapshot of them, so later builder changes do not reach a popup already
 * built. popupWindow is not set by the constructor. colorHex formats a color for display, and the
 * observer's onColor does nothing unless a subclass overrides it.
 */
package android;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.Locale;

import top.defaults.colorpicker.ColorObserver;

/**
 * The larger popup picker's settings and window; ColorPickerDialogFragment.onClick builds and shows
 * it.
 */
public class ColorPickerPopup {

    public Context context;
    public PopupWindow popupWindow;
    public int initialColor;
    public boolean enableAlpha;
    public String okTitle;
    public String cancelTitle;
    public boolean showIndicator;
    public boolean showValue;
    public boolean onlyUpdateOnTouchEventUp;

    /**
     * Copies the builder's values; the second argument is not used (callers pass null).
     */
    public ColorPickerPopup(Builder builder, Object unused) {
        // Every setting is copied by value except context, whose reference is shared with the
        // builder.
        context = builder.context;
        initialColor = builder.initialColor;
        enableAlpha = builder.enableAlpha;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
        showIndicator = builder.showIndicator;
        showValue = builder.showValue;
        onlyUpdateOnTouchEventUp = builder.onlyUpdateOnTouchEventUp;
    }

    /**
     * The color as #AARRGGBB.
     */
    public String colorHex(int color) {
        // %08X prints all 32 bits as eight uppercase hex digits padded with zeros, and a negative
        // int prints as its unsigned bits. For example, 0xFF336699 gives "#FF336699" and
        // 0x00000010 gives "#00000010".
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * Starts with every flag false, initialColor 0 and null titles until the caller assigns them.
     */
    public static class Builder {
        public Context context;
        public int initialColor;
        public boolean enableAlpha;
        public String okTitle;
        public String cancelTitle;
        public boolean showIndicator;
        public boolean showValue;
        public boolean onlyUpdateOnTouchEventUp;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Takes the color chosen in the popup; it ignores every color unless a subclass overrides
     * onColor.
     */
    public abstract static class ColorPickerObserver implements ColorObserver {
        /**
         * The empty body lets a subclass override only this callback.
         */
        @Override
        public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        }
    }
}
