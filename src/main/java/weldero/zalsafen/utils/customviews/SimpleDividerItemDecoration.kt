package weldero.zalsafen.utils.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider item decoration that draws a horizontal divider line below each item.
 *
 * @param showAfterLastItem - True by default shows after last item in recyclerview. false is
 * not showing after last item, eg - a ok/cancel button after last item
 */
class SimpleDividerItemDecoration(
    context: Context, @DrawableRes resId: Int,
    val paddingLeft: Int? = null,
    val paddingRight: Int? = null,
    private val showAfterLastItem: Boolean = true
) : RecyclerView.ItemDecoration() {
    /**
     * Throws at construction if resId does not resolve to a drawable.
     */
    private val mDivider: Drawable = ResourcesCompat.getDrawable(context.resources, resId, null)!!

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // left and right bounds from the given padding, or the parent's padding
        val left = paddingLeft ?: parent.paddingLeft
        // A paddingRight is measured in from the parent's right edge, not given as an x position.
        val right = parent.width - (paddingRight ?: parent.paddingRight)
        // Only children currently laid out are counted. With showAfterLastItem false the last
        // visible child gets no divider, and with no children the range is empty.
        val childCount = if (!showAfterLastItem) parent.childCount - 1 else parent.childCount

        (0 until childCount).forEach {
            val child = parent.getChildAt(it)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider begins below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val childTopWithPadding = child.bottom + params.bottomMargin
            val childBottomWithPadding = childTopWithPadding + mDivider.intrinsicHeight
            mDivider.setBounds(left, childTopWithPadding, right, childBottomWithPadding)
            mDivider.draw(c)
        }
    }
}
