/*
 * Collects providers in a set until actualSet, null at first, is built from them.
 */
package android;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of provided values: providers are queued until the set is made, then resolved into it.
 */
public final class LazySet {
    public Set actualSet;
    public final Set providers = new HashSet();
}
