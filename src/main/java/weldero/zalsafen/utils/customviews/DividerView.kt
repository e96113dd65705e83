package weldero.zalsafen.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The line that joins the markers of the route points in the locations list; its colour is its
 * background and the list adapters place its ends.
 */
class DividerView(context: Context, attrs: AttributeSet?) : View(context, attrs)
