/*
 * Animates a TextButton's text size down to a slightly smaller size and back. bind must run first,
 * because it records the original size and builds the animator and its listeners. restart replays
 * the shrink from the start and drops any pending reverse, and scheduleReverse posts a reverse run
 * timed to begin when the forward run ends. The layout size stays pinned while the text is shrunk
 * and is restored after the reverse run.
 */
package android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import top.defaults.view.TextButton;

public class TextSizeAnimator implements TextAnimationCallbacks {
  public TextButton textButton;
  public ValueAnimator sizeAnimator;
  public Runnable reverseRunnable;
  public ViewGroup.LayoutParams savedLayoutParams;
  public int savedWidth;
  public int savedHeight;
  public float originalTextSize;

  @Override
  public void bind(TextButton button) {
    textButton = button;
    originalTextSize = button.getTextSize();

    // The end size is the larger of 4 px smaller or 90 percent, so 40 px goes to 36 and 20 px goes
    // to 18.
    sizeAnimator = ValueAnimator.ofObject(
        new FloatEvaluator(),
        originalTextSize,
        Math.max(originalTextSize - 4, button.getTextSize() * 0.9)
    );
    AnimatorUtil.applySettings(sizeAnimator, button.getSettings());

    sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(final ValueAnimator animation) {
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) animation.getAnimatedValue());
      }
    });
    sizeAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(final Animator animation, final boolean isReverse) {
        // The size is pinned only when a forward run starts unpinned, so a second press keeps the
        // saved originals. It is restored only when the reverse run ends.
        if (!isReverse && savedLayoutParams == null) {
          TextView tv = textButton;
          savedLayoutParams = tv.getLayoutParams();
          savedWidth = savedLayoutParams.width;
          savedHeight = savedLayoutParams.height;
          // Pin current size so the layout params can accommodate
          // text shrink and expand.
          savedLayoutParams.width = tv.getWidth();
          savedLayoutParams.height = tv.getHeight();
          tv.setLayoutParams(savedLayoutParams);
        }
      }

      @Override
      public void onAnimationEnd(final Animator animation, final boolean isReverse) {
        if (isReverse) {
          ViewGroup.LayoutParams lp = savedLayoutParams;
          if (lp != null) {
            lp.width = savedWidth;
            lp.height = savedHeight;
            textButton.setLayoutParams(lp);
            savedLayoutParams = null;
          }
        }
      }

      @Override
      public void onAnimationCancel(final Animator animation) {
        // A cancel, such as the one restart issues, snaps the text back to its original size.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
      }
    });
  }

  @Override
  public void restart() {
    // Cancelling first resets the size, and removing the pending reverse stops it from reversing
    // the new run partway through.
    sizeAnimator.cancel();
    textButton.removeCallbacks(reverseRunnable);
    sizeAnimator.start();
  }

  @Override
  public void scheduleReverse() {
    reverseRunnable = new Runnable() {
      @Override
      public void run() {
        sizeAnimator.reverse();
      }
    };

    // The delay is the time left in the current run, so a 300 ms duration with 100 ms played
    // reverses 200 ms later.
    textButton.postDelayed(
        reverseRunnable, sizeAnimator.getDuration() - sizeAnimator.getCurrentPlayTime());
  }
}
