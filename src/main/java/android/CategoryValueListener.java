/*
 * Converts the JSON array read from the database into Category objects, each with its list of
 * Stream objects. The whole list is passed to MainActivity.onCategoriesLoaded in a single call,
 * keeping the JSON order.
 */
package android;

import com.android.model.Category;
import com.android.model.Stream;
import com.selvirel.audioskazki.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of the "categories" value: turns each child into a Category with its streams and hands
 * the list to the activity.
 */
public class CategoryValueListener {

    public CategoryLoader loader;
    public MainActivity activity;

    public CategoryValueListener(CategoryLoader loader, MainActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    /**
     * Called on the main thread with the value read: a JSON array of categories (no children when
     * there is no value).
     */
    public void onDataChange(Object value) {
        // Any value that is not a JSONArray, including null, is treated as empty, so the activity
        // then receives an empty list rather than no call.
        JSONArray children = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        List<Category> categories = new ArrayList<Category>();
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            Category category = new Category();
            category.title = child.optString("title");
            category.streams = new ArrayList<Stream>();
            JSONArray streams = child.optJSONArray("streams");
            // A category without a "streams" array keeps an empty stream list; the null check sits
            // in the loop condition, so the loop simply does not run.
            for (int j = 0; streams != null && j < streams.length(); j++) {
                JSONObject item = streams.optJSONObject(j);
                Stream stream = new Stream();
                // The opt getters return a default instead of throwing when a key is missing, so a
                // partial entry still yields a Stream.
                stream.title = item.optString("title");
                stream.duration = item.optString("duration");
                stream.file = item.optString("file");
                category.streams.add(stream);
            }
            categories.add(category);
        }
        // Categories keep the array order; for example, a two-element array gives a two-element
        // list with the first element's category at index 0.
        activity.onCategoriesLoaded(categories);
    }
}
