package app.util

import android.view.animation.Animation

/**
 * Adds callbacks for the start, end, and repeat events of an [Animation].
 *
 * @param onStart A lambda function to be executed when the animation starts.
 *                Defaults to a no-op function.
 * @param onEnd A lambda function to be executed when the animation ends.
 * @param onRepeat A lambda function to be executed when the animation repeats.
 *                 Defaults to a no-op function.
 */
fun Animation.addAnimationCallbacks(
  onStart: () -> Unit = {},
  onEnd: () -> Unit,
  onRepeat: () -> Unit = {}
) {
  // An Animation holds a single listener, so this replaces any listener set earlier; only onEnd
  // has no default.
  this.setAnimationListener(object : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = onStart()
    override fun onAnimationEnd(animation: Animation?)   = onEnd()
    override fun onAnimationRepeat(animation: Animation?) = onRepeat()
  })
}
