/*
 * Hosts a color picker inside a dialog fragment and opens a larger popup picker when the swatch or
 * the hex label is tapped. onCreateView inflates the layout. onViewCreated then looks up the
 * views, wires the close and reset buttons to DialogClickListener, subscribes a
 * PickedColorObserver to the picker and sets the starting color. The picker's current color is
 * saved in the instance state under KEY_COLOR_F and read back when the fragment is recreated.
 * onClick builds a ColorPickerPopup, inflates its layout by hand, configures the popup's own
 * picker and shows it as a PopupWindow centered over the tapped view.
 */
package android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.selvirel.audioskazki.R;

import top.defaults.colorpicker.ColorPickerView;

public class ColorPickerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Callback for a picked color, delivered as an Android color int.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Bundle key under which onSaveInstanceState stores the picker's color and onViewCreated reads
     * it back.
     */
    public static final String KEY_COLOR_F = "key_color_f";
    public View pickedColorView;
    public TextView colorHexView;
    public ColorPickerView colorPicker;
    public OnColorChangedListener listener;

    public View closeButton;

    public ColorPickerDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_custom_dialog, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        colorPicker = view.findViewById(R.id.colorPicker);

        pickedColorView = view.findViewById(R.id.pickedColor);
        colorHexView = view.findViewById(R.id.colorHex);

        closeButton = view.findViewById(R.id.buttonClose);

        // The second argument tells the two DialogClickListener instances apart: 0 for the close
        // button, 1 for the reset button.
        closeButton.setOnClickListener(new DialogClickListener(this, 0));

        // The same pickedColor and colorHex views are looked up again here; tapping either one
        // runs onClick, which opens the popup picker.
        View pickedColor = view.findViewById(R.id.pickedColor);
        pickedColor.setOnClickListener(this);

        View colorHex = view.findViewById(R.id.colorHex);
        colorHex.setOnClickListener(this);

        View buttonReset = view.findViewById(R.id.resetColor);
        buttonReset.setOnClickListener(new DialogClickListener(this, 1));


        // Each observer in this file is added to both the picker's emitter and its observers list.
        PickedColorObserver pickedColorObserver = new PickedColorObserver(this);
        colorPicker.emitter.subscribe(pickedColorObserver);
        colorPicker.observers.add(pickedColorObserver);

        // Fallback starting color, used on first creation and also when a saved bundle lacks
        // KEY_COLOR_F.
        int color = -32768;

        // Restore saved state
        if (savedInstanceState != null) {
            // getInt returns the passed default when the key is absent, so a bundle without the
            // key keeps the fallback.
            color = savedInstanceState.getInt(KEY_COLOR_F, color);
        }


        // The starting color is applied only after the observer is subscribed and any saved state
        // is read.
        colorPicker.setInitialColor(color);
    }

    /**
     * This override and onAttach only call through to the superclass.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the color the picker shows at this moment, so recreation restores the user's
        // choice instead of the fallback.
        outState.putInt(KEY_COLOR_F, colorPicker.getColor());
    }

    @Override
    public void onClick(final View v) {

        // The code below reads these settings back from popup fields such as popup.initialColor,
        // popup.okTitle and popup.showIndicator.
        ColorPickerPopup.Builder builder=new ColorPickerPopup.Builder(getContext());

        builder.initialColor = colorPicker.getColor();
        builder.enableAlpha = true;
        builder.okTitle = "Choose";
        builder.cancelTitle = "Cancel";
        builder.showIndicator = true;
        builder.showValue = true;
        builder.onlyUpdateOnTouchEventUp = true;

        // Build object
        ColorPickerPopup popup = new ColorPickerPopup(builder, null);

        // Empty anonymous observer; it is subscribed to the popup's picker and handed to the OK
        // listener along with that picker.
        ColorPickerPopup.ColorPickerObserver colorListener = new ColorPickerPopup.ColorPickerObserver() {
        };

        // Get the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) popup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater nothing is built or shown, so the tap has no effect.
        if (inflater != null) {
            // Inflate custom layout
            View viewLayout = inflater.inflate(R.layout.top_defaults_view_color_picker_popup, null);
            ColorPickerView colorPickerView = viewLayout.findViewById(R.id.colorPickerView);

            // WRAP_CONTENT sizes the window to the layout; the background drawable together with
            // setOutsideTouchable lets a touch outside the popup dismiss it.
            popup.popupWindow = new PopupWindow(viewLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.popupWindow.setOutsideTouchable(true);
            colorPickerView.setInitialColor(popup.initialColor);
            colorPickerView.setEnabledBrightness(true);
            colorPickerView.setEnabledAlpha(popup.enableAlpha);
            colorPickerView.setOnlyUpdateOnTouchEventUp(popup.onlyUpdateOnTouchEventUp);

            colorPickerView.emitter.subscribe(colorListener);
            colorPickerView.observers.add(colorListener);

            // Cancel action
            TextView cancel = viewLayout.findViewById(R.id.cancel);
            cancel.setText(popup.cancelTitle);
            cancel.setOnClickListener(new PopupCancelListener(popup));

            // Ok action
            TextView ok = viewLayout.findViewById(R.id.ok);
            ok.setText(popup.okTitle);
            ok.setOnClickListener(new PopupOkListener(popup, colorListener, colorPickerView));

            // Color indicator view
            View colorIndicator = viewLayout.findViewById(R.id.colorIndicator);
            // Hex code text view
            TextView colorHex = viewLayout.findViewById(R.id.colorHex);

            // GONE hides a view and also frees its space in the layout.
            colorIndicator.setVisibility(popup.showIndicator ? View.VISIBLE : View.GONE);
            colorHex.setVisibility(popup.showValue ? View.VISIBLE : View.GONE);

            // The indicator and hex label start at the initial color before PopupColorObserver is
            // subscribed below.
            if (popup.showIndicator) {
                colorIndicator.setBackgroundColor(popup.initialColor);
            }

            if (popup.showValue) {
                colorHex.setText(popup.colorHex(popup.initialColor));
            }

            // Update selection
            PopupColorObserver currentColorListener = new PopupColorObserver(popup, colorIndicator, colorHex);
            colorPickerView.emitter.subscribe(currentColorListener);
            colorPickerView.observers.add(currentColorListener);

            // Set elevation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popup.popupWindow.setElevation(10f);
            }

            // Set animation
            popup.popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);

            // Present popup window over the clicked view's window, which gives it a window token.
            popup.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

    }
}
