// Stand-in for the Google Mobile Ads SDK: a placeholder banner showing the word "Ad" once loaded; no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, nothing is requested and no listener is told.
        setText("Ad");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Removes the banner. */
    public void destroy() {
        setText("");
    }
}
