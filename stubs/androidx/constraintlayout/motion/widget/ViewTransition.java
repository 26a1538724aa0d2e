// Stand-in for the constraintlayout library's view transition: applying it sets the tag it holds on each view.
package androidx.constraintlayout.motion.widget;

import android.view.View;

public class ViewTransition {
    public final Object tag;

    public ViewTransition(Object tag) {
        this.tag = tag;
    }

    /** Applies the transition to the views. */
    public static void a(ViewTransition transition, View[] views) {
        for (View view : views) {
            view.setTag(transition.tag);
        }
    }
}
