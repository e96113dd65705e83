/*
 * A view Animation that moves a layout's top margin in a straight line from startMargin to
 * endMargin. For example, 20 to 120 at an interpolatedTime of 0.5 gives 70. The layout's parent
 * must be a RelativeLayout.
 */
package app.zalsafen.list

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

class MarginAnimation(
    private val layout: ConstraintLayout,
    private val startMargin: Int,
    private val endMargin: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val params =
            layout.layoutParams as RelativeLayout.LayoutParams
        params.topMargin =
            startMargin + ((endMargin - startMargin) * interpolatedTime).toInt()
        layout.layoutParams = params
    }
}
