// Stand-in for the colour picker library's ColorObserver: told of each colour a ColorPickerView emits.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
