/*
 * Stores four key/value pairs in the given raw map, each int value boxed to an Integer.
 */
package android;

import java.util.HashMap;

public final class MapUtils {
    public static void putEntries(
            int value1,
            HashMap storage,
            String key1, int value2,
            String key2, int value3,
            String key3, int value4,
            String key4
    ) {
        // A repeated key keeps the value put last.
        storage.put(key1, value1);
        storage.put(key2, value2);
        storage.put(key3, value3);
        storage.put(key4, value4);
    }
}
