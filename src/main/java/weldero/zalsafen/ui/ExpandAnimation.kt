/*
 * Animates a view's top margin from startMargin to endMargin, and
 * SavedLocationAdapter.toggleExpand uses it to slide a row's options in or out.
 */
package weldero.zalsafen.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout

internal class ExpandAnimation(
	private val view: View,
	private val startMargin: Int,
	private val endMargin: Int
) : Animation() {

	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		// The cast throws unless the view's parent is a ConstraintLayout.
		val params = view.layoutParams as ConstraintLayout.LayoutParams

		// Linear step: start 40 and end 10 at time 0.5 give 40 + (-30 × 0.5) = 25.
		params.topMargin = startMargin + ((endMargin - startMargin) * interpolatedTime).toInt()
		view.layoutParams = params
	}

}
