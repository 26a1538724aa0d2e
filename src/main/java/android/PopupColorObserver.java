/*
 * Follows the popup picker's live color: each onColor call paints the indicator view and writes
 * the hex text, and each of the two is gated on one of the popup's own flags.
 */
package android;

import android.view.View;
import android.widget.TextView;

import top.defaults.colorpicker.ColorObserver;

/**
 * Shows the popup picker's current color on the indicator and as hex, each only when the popup
 * shows it.
 */
public class PopupColorObserver implements ColorObserver {
    public final ColorPickerPopup popup;
    public final View indicator;
    public final TextView hexView;

    public PopupColorObserver(ColorPickerPopup popup, View indicator, TextView hexView) {
        this.popup = popup;
        this.indicator = indicator;
        this.hexView = hexView;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        // The flags are read on every call, so toggling them on the popup takes effect with the
        // next color.
        if (popup.showIndicator) {
            indicator.setBackgroundColor(color);
        }
        if (popup.showValue) {
            // The text formatting is left to the popup's colorHex.
            hexView.setText(popup.colorHex(color));
        }
    }
}
