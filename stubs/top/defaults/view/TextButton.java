// Stand-in for the top.defaults TextButton widget: a TextView with its animation settings.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextButton extends TextView {

    /** The text animation's settings. */
    public static class Settings {
        public long duration = 200;
    }

    private final Settings settings = new Settings();

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Settings getSettings() {
        return settings;
    }
}
