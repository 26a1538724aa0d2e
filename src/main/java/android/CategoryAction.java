/*
 * Runs when a category is chosen on the main screen. It reads the category at index from the
 * activity's loaded list, puts its title in the toolbar, starts playback of its streams and swaps
 * the visualizer screen into the container.
 */
package android;

import android.os.Bundle;

import com.android.model.Category;
import com.selvirel.audioskazki.R;
import com.selvirel.audioskazki.activity.MainActivity;

/**
 * Opens a category: its title in the toolbar, its streams played from the first, and the
 * visualizer screen in the content area.
 */
public class CategoryAction implements Runnable {

    public MainActivity activity;
    public int index;

    public CategoryAction(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // index must lie within activity.categories, which must already be filled.
        Category category = activity.categories.get(index);
        activity.getSupportActionBar().setTitle(category.title);
        // Playback starts at the first stream of the category.
        activity.playerHelper.play(category.streams, 0);

        VisualizerFragment fragment = new VisualizerFragment();
        Bundle arguments = new Bundle();
        // The layout id is passed under the key "arg_type" for the fragment to read.
        arguments.putInt("arg_type", R.layout.activity_line_bar_visualizer);
        fragment.setArguments(arguments);
        // replace removes whatever fragment the container held, so repeated selections do not
        // stack screens.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
