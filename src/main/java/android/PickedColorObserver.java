/*
 * Connects the inline color picker to the dialog. Each color it reports updates the swatch and the
 * hex text, then is forwarded to the dialog's listener.
 */
package android;

import java.util.Locale;

import top.defaults.colorpicker.ColorObserver;

/**
 * Shows the inline picker's color on the swatch and as hex, and passes it to the dialog's listener
 * when one is set.
 */
public class PickedColorObserver implements ColorObserver {
    public final ColorPickerDialogFragment fragment;

    public PickedColorObserver(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        // Runs for every reported color, whether or not the user caused it; fromUser and
        // shouldPropagate are not checked.
        fragment.pickedColorView.setBackgroundColor(color);
        // For example, opaque red 0xFFFF0000 shows as "#FFFF0000".
        fragment.colorHexView.setText(String.format(Locale.US, "#%08X", color));
        // With no listener set, only the dialog's own views change.
        if (fragment.listener != null) {
            fragment.listener.onColorChanged(color);
        }
    }
}
