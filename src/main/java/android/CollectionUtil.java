/*
 * A helper for copying collections into lists.
 */
package android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {

  /** A fresh list holding the items of the collection. */
  public static <T> List<T> copyOf(Collection<T> other) {
    // Changes to the returned list do not affect the source collection, which must be non-null.
    return new ArrayList<>(other);
  }
}
