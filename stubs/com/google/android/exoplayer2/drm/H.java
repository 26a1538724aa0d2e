// Stand-in for the media engine's DRM session manager: acquires a session per format.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public class H {
    /** Prepare count: sessions are acquired only while prepared. */
    public int a;
    public Looper a_6;
    /** The preacquired session references. */
    public final Set<Z> a_21 = new HashSet<>();

    /** A session acquired on a looper for a format. */
    public static class Session {
        public final Looper looper;
        public final Format format;

        Session(Looper looper, Format format) {
            this.looper = looper;
            this.format = format;
        }
    }

    /** Returns the session acquired for the format. */
    public Object e(Looper looper, Object eventDispatcher, Format format, boolean releasePreacquired) {
        return new Session(looper, format);
    }

    /** A reference to a preacquired session. */
    public static class Z {
        public final H this$0;
        /** Whether released. */
        public boolean a_5;
        /** The session. */
        public Object a;
        /** The event dispatcher. */
        public final Object a_6;

        public Z(H manager, Object eventDispatcher) {
            this.this$0 = manager;
            this.a_6 = eventDispatcher;
        }
    }
}
