package weldero.zalsafen.map

import app.zalsafen.list.FinishCallback
import android.animation.Animator
import android.view.View

/**
 * Only the end callback acts: the overlay is set GONE before callback.onFinish. Cancelled Android
 * animators also reach onAnimationEnd.
 */
internal fun hideOnAnimationEndListener(
  activity: MapsActivity,
  callback: FinishCallback
) =
  object : Animator.AnimatorListener {
    override fun onAnimationRepeat(arg: Animator) {
      // Nothing
    }

    override fun onAnimationEnd(arg: Animator) {
      // Hide edit overlay layout
      activity.v.editOverlayLayout.visibility = View.GONE
      // Notify that the animation finished
      callback.onFinish()
    }

    override fun onAnimationCancel(arg: Animator) {
      // Nothing
    }

    override fun onAnimationStart(arg: Animator) {
      // Nothing
    }
  }
