package weldero.zalsafen.map

import android.animation.Animator
import android.view.View

/**
 * Only the end callback acts: the overlay is set GONE before callback.animationEnd. Cancelled Android
 * animators also reach onAnimationEnd.
 */
internal fun hideOnAnimationEndListener(
  activity: MapsActivity,
  callback: MapScreenContract.AnimationEndCallback
) =
  object : Animator.AnimatorListener {
    override fun onAnimationRepeat(arg: Animator) {
      // Nothing
    }

    override fun onAnimationEnd(arg: Animator) {
      // Hide the snapshot overlay layout
      activity.v.snapshotAnimationLayout.visibility = View.GONE
      // Notify that the animation finished
      callback.animationEnd()
    }

    override fun onAnimationCancel(arg: Animator) {
      // Nothing
    }

    override fun onAnimationStart(arg: Animator) {
      // Nothing
    }
  }
