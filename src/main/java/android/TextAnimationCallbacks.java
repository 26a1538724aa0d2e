/*
 * A press animation for a TextButton: bind attaches it to a button, then restart and
 * scheduleReverse drive the run forward and back.
 */
package android;

import top.defaults.view.TextButton;

/**
 * Animates a TextButton's text while it is pressed.
 */
public interface TextAnimationCallbacks {

  /**
   * Attaches the animation to the button whose text it animates.
   */
  void bind(TextButton button);

  /** Starts the press animation from the beginning. */
  void restart();

  /** Plays the animation back once the forward run would be done. */
  void scheduleReverse();
}
