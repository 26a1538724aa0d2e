/*
 * Robolectric tests of VisualizerFragment hosted in MainActivity. Each test builds a fresh
 * activity and swaps a new fragment into the container, passing the layout to inflate under
 * "arg_type". The tests then check the default styling and the RECORD_AUDIO request and answer.
 * They also check the title taken from the player's current stream, and the colour-picker dialog.
 * Colours picked there recolour the title and background at once and reach the default
 * SharedPreferences only when the activity is destroyed.
 */
package android;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.android.model.Stream;
import com.chibde.visualizer.*;
import com.selvirel.audioskazki.R;
import com.selvirel.audioskazki.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import top.defaults.colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class VisualizerFragmentTest {
    ActivityController<MainActivity> c;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // PlayerHolder.instance is static and outlives a test. Clearing it makes getInstance build
        // a new holder, so a stream set in one test cannot become another test's title.
        PlayerHolder.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(app());
        c = Robolectric.buildActivity(MainActivity.class).setup();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * commitNow runs the replace before returning, so the new fragment's views (titleView,
     * rootView, the visualizer) exist as soon as show returns. Each call replaces whatever
     * fragment the container held.
     */
    VisualizerFragment show(int layout) {
        VisualizerFragment f = new VisualizerFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", layout);
        f.setArguments(args);
        c.get().getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
        return f;
    }

    static <T extends View> T find(Object f, int id) {
        // requireView throws if the fragment has no view yet, so find only works on a fragment
        // that has been shown.
        View v = f instanceof View ? (View) f : ((androidx.fragment.app.Fragment) f).requireView();
        return v.findViewById(id);
    }

    /** On a 100x100 palette, (50, 0) is cyan and (0, 0) red. */
    static void tap(ColorPickerView picker, float x, float y) {
        // An unlaid view has zero size, so the 100x100 layout is what gives the touch coordinates
        // a place on the palette. Only an ACTION_UP is dispatched, and the tests rely on that
        // single event to pick a colour.
        picker.layout(0, 0, 100, 100);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    ColorPickerDialogFragment openPicker(VisualizerFragment f, int button) {
        find(f, button).performClick();
        // The click only schedules the dialog transaction; idling the main looper runs it, so
        // findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (ColorPickerDialogFragment) f.getChildFragmentManager().findFragmentByTag("color_picker");
    }

    static int background(View v) {
        // The cast throws ClassCastException if the view's background is anything but a
        // ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void eachLayoutIsStyledWithDefaultColoursAndAsksForRecordAudio() {
        // The order of the layouts fixes the order of v, so the checks after the loop read v[0] as
        // the line visualizer, v[1] as the line bar, and so on up to v[5], the circle bar.
        int[] layouts = {R.layout.activity_line_visualizer, R.layout.activity_line_bar_visualizer,
                R.layout.activity_square_bar_visualizer, R.layout.activity_bar_visualizer,
                R.layout.activity_circle_visualizer, R.layout.activity_circle_bar_visualizer};
        AudioVisualizerView[] v = new AudioVisualizerView[6];
        for (int i = 0; i < 6; i++) {
            VisualizerFragment f = show(layouts[i]);
            v[i] = find(f, R.id.visualizer);
            // With no colours stored in the preferences, every layout gets the same paint colour,
            // title colour and white background.
            assertEquals(0xFFE91E63, v[i].paint.getColor());
            assertEquals(0xFF3F51B5, f.titleView.getCurrentTextColor());
            assertEquals(Color.WHITE, background(f.rootView));
        }
        assertEquals(1f, v[0].paint.getStrokeWidth(), 0);
        assertEquals(90, ((LineBarVisualizer) v[1]).density);
        assertEquals(65, ((SquareBarVisualizer) v[2]).density);
        assertEquals(2, ((SquareBarVisualizer) v[2]).gap);
        assertEquals(70, ((BarVisualizer) v[3]).density);
        assertEquals(2f, ((CircleVisualizer) v[4]).radiusMultiplier, 0);
        assertEquals(1f, v[4].paint.getStrokeWidth(), 0);
        // Only the last request is inspected. It must ask for exactly RECORD_AUDIO and nothing
        // else.
        PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, r.requestedPermissions);
    }

    @Test
    public void grantedPermissionBindsVisualizerToPlayerSession() {
        VisualizerFragment f = show(R.layout.activity_bar_visualizer);
        PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
        // The permission is granted in the shadow application before the result is delivered, so
        // code that checks the permission again finds it held.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The answer reaches the activity, as on a device.
        c.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PERMISSION_GRANTED});
        AudioVisualizerView v = find(f, R.id.visualizer);
        // triggerDataCapture feeds the shadow Visualizer's capture listener. Non-null bytes prove
        // that the grant bound a Visualizer to the view and that the view listens to it.
        shadowOf(v.visualizer).triggerDataCapture();
        assertNotNull(v.bytes);
    }

    @Test
    public void deniedPermissionLeavesVisualizerUnbound() {
        VisualizerFragment f = show(R.layout.activity_line_visualizer);
        // The denial goes straight to the fragment's handler. A null visualizer field shows that
        // no Visualizer was created.
        f.onRequestPermissionsResult(102, VisualizerFragment.recordAudioPermissions, new int[]{PERMISSION_DENIED});
        assertNull(((AudioVisualizerView) find(f, R.id.visualizer)).visualizer);
    }

    @Test
    public void titleIsCurrentStreamTitleWhenItHasOne() {
        Stream stream = new Stream();
        // An empty title falls back to app_name. The same Stream object is then renamed, and a
        // newly shown fragment picks up the new title, so the title is read each time a fragment
        // is shown.
        stream.title = "";
        PlayerHolder.getInstance(c.get()).currentStream = stream;
        assertEquals(c.get().getString(R.string.app_name), show(R.layout.activity_line_visualizer).titleView.getText().toString());
        stream.title = "Kolobok";
        assertEquals("Kolobok", show(R.layout.activity_line_visualizer).titleView.getText().toString());
    }

    @Test
    public void pickedColoursShowAtOnceAndAreSavedOnDestroy() {
        VisualizerFragment f = show(R.layout.activity_circle_visualizer);
        // The s1 picker drives the title colour and s2 drives the background. Both apply as soon
        // as a colour is tapped, well before anything is saved.
        tap(openPicker(f, R.id.s1).colorPicker, 50, 0);
        assertEquals(Color.CYAN, f.titleView.getCurrentTextColor());
        tap(openPicker(f, R.id.s2).colorPicker, 0, 0);
        assertEquals(Color.RED, background(f.rootView));
        // Walking the controller through pause, stop and destroy is what writes key_color_f and
        // key_color_b. Before destroy, the preferences do not hold the picks.
        c.pause().stop().destroy();
        assertEquals(Color.CYAN, prefs.getInt("key_color_f", 0));
        assertEquals(Color.RED, prefs.getInt("key_color_b", 0));
    }

    @Test
    public void resetGivesZeroWhichIsNotSaved() {
        // commit() runs before the fragment is shown, so the fragment reads BLUE when it styles
        // itself.
        prefs.edit().putInt("key_color_f", Color.BLUE).commit();
        VisualizerFragment f = show(R.layout.activity_line_visualizer);
        assertEquals(Color.BLUE, f.titleView.getCurrentTextColor());
        ColorPickerDialogFragment d = openPicker(f, R.id.s1);
        // Reset moves the picker to DEFAULT_VALUE and clears the swatch to 0. The final assertion
        // shows that this 0 is never written over the stored BLUE.
        find(d, R.id.resetColor).performClick();
        assertEquals(ColorPickerDialogFragment.DEFAULT_VALUE, d.colorPicker.getColor());
        assertEquals(0, background(d.pickedColorView));
        c.pause().stop().destroy();
        assertEquals(Color.BLUE, prefs.getInt("key_color_f", 0));
    }

    @Test
    public void dialogPickerSwatchHexPopupAndClose() {
        VisualizerFragment f = show(R.layout.activity_line_visualizer);
        ColorPickerDialogFragment d = openPicker(f, R.id.s1);
        // With nothing stored, the dialog opens on -32768, the same ARGB int that the hex view
        // prints as "#FFFF8000".
        assertEquals(-32768, d.colorPicker.getColor());
        assertEquals(-32768, background(d.pickedColorView));
        assertEquals("#FFFF8000", d.colorHexView.getText().toString());
        tap(d.colorPicker, 50, 0);
        assertEquals(Color.CYAN, background(d.pickedColorView));
        assertEquals("#FF00FFFF", d.colorHexView.getText().toString());

        // Clicking the hex text opens a popup. The token check ties the popup's window to the
        // dialog's window, which is only non-null once the dialog is attached.
        d.colorHexView.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(d.colorHexView.getWindowToken());
        assertSame(d.colorHexView.getWindowToken(),
                ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
        View content = popup.getContentView();
        assertEquals("Choose", ((TextView) find(content, R.id.ok)).getText().toString());
        assertEquals(Color.CYAN, background(find(content, R.id.colorIndicator)));
        // A tap inside the popup updates its own indicator and hex text. "Choose" then closes the
        // popup.
        tap(find(content, R.id.colorPickerView), 0, 0);
        assertEquals(Color.RED, background(find(content, R.id.colorIndicator)));
        assertEquals("#FFFF0000", ((TextView) find(content, R.id.colorHex)).getText().toString());
        find(content, R.id.ok).performClick();
        assertFalse(popup.isShowing());

        // The swatch opens the same kind of popup. Here "Cancel" is the button that closes it.
        d.pickedColorView.performClick();
        popup = shadowOf(app()).getLatestPopupWindow();
        TextView cancel = find(popup.getContentView(), R.id.cancel);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertFalse(popup.isShowing());

        find(d, R.id.buttonClose).performClick();
        // The close click only schedules the dialog's removal; idling runs it, after which the tag
        // lookup finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(f.getChildFragmentManager().findFragmentByTag("color_picker"));
    }

    @Test
    public void recreationKeepsPickedColour() {
        VisualizerFragment f = show(R.layout.activity_line_visualizer);
        tap(openPicker(f, R.id.s1).colorPicker, 50, 0);
        // recreate destroys and rebuilds the activity, so f would still point at the dead fragment
        // and must be looked up again. The picked colour survives both in the title and in the
        // dialog that comes back with it.
        c.recreate();
        f = (VisualizerFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Color.CYAN, f.titleView.getCurrentTextColor());
        ColorPickerDialogFragment d = (ColorPickerDialogFragment) f.getChildFragmentManager().findFragmentByTag("color_picker");
        assertEquals(Color.CYAN, d.colorPicker.getColor());
    }
}
