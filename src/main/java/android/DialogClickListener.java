/*
 * Click listener for the color dialog's buttons; its effect is chosen by the action number given
 * at construction.
 */
package android;

import android.view.View;

/**
 * The color dialog's buttons: action 0 closes the dialog, 1 resets the picker to DEFAULT_VALUE.
 */
public class DialogClickListener implements View.OnClickListener {
    public final ColorPickerDialogFragment fragment;
    public final int action;

    public DialogClickListener(ColorPickerDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Every action other than 0, not only 1, takes the reset branch.
        if (action == 0) {
            fragment.dismiss();
        } else {
            // The dialog stays open in this branch; only the picker's color changes.
            fragment.colorPicker.setInitialColor(ColorPickerDialogFragment.DEFAULT_VALUE);
        }
    }
}
