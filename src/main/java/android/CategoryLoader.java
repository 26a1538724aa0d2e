/*
 * Holds one shared loader reference in instance, and declares the callbacks told when categories
 * load or a song is picked.
 */
package android;

import com.android.model.Song;

/**
 * The shared loader of the categories; its listener gets them once they arrive.
 */
public class CategoryLoader {

    public static CategoryLoader instance;

    public interface Listener {
        void onCategoriesLoaded(Object o);

        void onSongSelected(Song song);
    }
}
