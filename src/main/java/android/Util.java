/*
 * Static helpers: a binary search for a ceiling index, clamping, overflow-aware scaling of longs,
 * and a Handler on the caller's looper or else on the main one.
 */
package android;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Small shared helpers for the media parts.
 */
public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}

    /**
     * Returns the index of the first element greater than value (greater than or equal when
     * inclusive); a.length when there is none, or a.length - 1 when stayInBounds.
     */
    public static int binarySearchCeil(long[] a, long value, boolean inclusive, boolean stayInBounds) {
        int low = 0;
        int high = a.length;
        while (low < high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            if (a[mid] < value || (!inclusive && a[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // The array a must be sorted ascending. Example: a = {10, 20, 20, 30} and value 20 give 1
        // when inclusive and 3 when not; value 40 gives 4, or 3 with stayInBounds. An empty array
        // with stayInBounds gives -1.
        return stayInBounds ? Math.min(a.length - 1, low) : low;
    }

    public static long constrainValue(long value, long min, long max) {
        // If min > max, min wins. Example: value 15, min 0 and max 10 give 10.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Returns value * multiplier / divisor without overflowing the product where one divides the
     * other.
     */
    public static long scaleLargeValue(long value, long multiplier, long divisor) {
        // Example: multiplier 1000 and divisor 1000000 divide evenly, so a value of 5000 becomes
        // 5000 / 1000 = 5 with no product formed.
        if (divisor >= multiplier && divisor % multiplier == 0) {
            return value / (divisor / multiplier);
        } else if (divisor < multiplier && multiplier % divisor == 0) {
            return value * (multiplier / divisor);
        }
        // In this case the value is split into a quotient and a remainder, so only remainder *
        // multiplier is formed. A zero divisor always ends in ArithmeticException.
        return value / divisor * multiplier + value % divisor * multiplier / divisor;
    }

    public static Handler createHandlerForCurrentLooper() {
        @Nullable Looper looper = Looper.myLooper();
        // A thread with no looper gets the main one, where a plain new Handler() would throw.
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
