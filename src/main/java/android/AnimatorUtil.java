/*
 * Copies a text button's animation settings onto a ValueAnimator before the animator is started.
 */
package android;

import android.animation.ValueAnimator;

import top.defaults.view.TextButton;

/**
 * Animator helpers.
 */
public final class AnimatorUtil {

  /** Gives the animator the button's animation settings. */
  public static void applySettings(ValueAnimator animator, TextButton.Settings settings) {
    // Only the duration is carried over here.
    animator.setDuration(settings.duration);
  }
}
