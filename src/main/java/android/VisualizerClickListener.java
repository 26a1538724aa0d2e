/*
 * Click handler that opens a ColorPickerDialogFragment and takes the colors it reports back. Each
 * pick writes the color to the fragment's field and to the matching view, for the target given at
 * construction.
 */
package android;

import android.view.View;

/**
 * The visualizer screen's color buttons: opens the color picker for the title color (0) or the
 * background color (1) and applies each picked color at once; onDestroy saves it.
 */
public class VisualizerClickListener implements View.OnClickListener, ColorPickerDialogFragment.OnColorChangedListener {
    public final VisualizerFragment fragment;
    public final int target;

    public VisualizerClickListener(VisualizerFragment fragment, int target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
        // The listener is set before show, so picks come back to onColorChanged below.
        dialog.listener = this;
        // The dialog is shown under the fragment's child manager with the tag "color_picker".
        dialog.show(fragment.getChildFragmentManager(), "color_picker");
    }

    @Override
    public void onColorChanged(int color) {
        // Any target other than 0 goes to the background.
        if (target == 0) {
            fragment.textColor = color;
            fragment.titleView.setTextColor(color);
        } else {
            fragment.backgroundColor = color;
            fragment.rootView.setBackgroundColor(color);
        }
    }
}
