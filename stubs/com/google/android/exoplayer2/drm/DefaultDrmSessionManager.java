// Stand-in for the media engine's DRM session manager: acquires a session per format.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public class DefaultDrmSessionManager {
    /** Sessions are acquired only while prepared. */
    public int prepareCallsCount;
    public Looper playbackLooper;
    public final Set<PreacquiredSessionReference> preacquiredSessionReferences = new HashSet<>();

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
    public Object acquireSession(Looper looper, Object eventDispatcher, Format format, boolean releasePreacquired) {
        // Unlike the real manager, which requires prepareCallsCount above zero, this checks
        // nothing, ignores eventDispatcher and releasePreacquired, and always returns a new
        // Session.
        return new Session(looper, format);
    }

    /** A reference to a preacquired session. */
    public static class PreacquiredSessionReference {
        public final DefaultDrmSessionManager sessionManager;
        public boolean isReleased;
        public Object session;
        public final Object eventDispatcher;

        public PreacquiredSessionReference(DefaultDrmSessionManager sessionManager, Object eventDispatcher) {
            this.sessionManager = sessionManager;
            this.eventDispatcher = eventDispatcher;
        }
    }
}
