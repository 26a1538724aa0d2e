/*
 * Click handler for the popup picker's OK: it closes the popup, then hands the picker view's color
 * to the given observer.
 */
package android;

import android.view.View;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

/**
 * The popup picker's OK: dismisses the popup and hands the picked color to the observer.
 */
public class PopupOkListener implements View.OnClickListener {
    public final ColorPickerPopup popup;
    public final ColorObserver observer;
    public final ColorPickerView pickerView;

    public PopupOkListener(ColorPickerPopup popup, ColorObserver observer, ColorPickerView pickerView) {
        this.popup = popup;
        this.observer = observer;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
        // The color is read from the picker at click time and is always reported as coming from
        // the user and as one to propagate.
        observer.onColor(pickerView.getColor(), true, true);
    }
}
