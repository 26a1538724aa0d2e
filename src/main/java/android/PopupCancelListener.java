/*
 * Click handler for the popup picker's Cancel that only dismisses the popup window.
 */
package android;

import android.view.View;

/**
 * The popup picker's Cancel: dismisses the popup.
 */
public class PopupCancelListener implements View.OnClickListener {
    public final ColorPickerPopup popup;

    public PopupCancelListener(ColorPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // No ColorObserver is told anything here, unlike in PopupOkListener.
        popup.popupWindow.dismiss();
    }
}
