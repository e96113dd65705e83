/*
 * An animator listener that, when an animation ends, sets the holder's distance block back to
 * scaleY 1 and rotationX 0, clearing the flip's mirrored end pose. The other callbacks do nothing.
 */
package app.zalsafen.list

import android.animation.Animator

internal class RotationResetListener(
    private val customViewHolder: LocationListAdapter.ViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        customViewHolder.binding.distanceRelLayout.setScaleY(1f)
        customViewHolder.binding.distanceRelLayout.setRotationX(0f)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
