package weldero.zalsafen.utils.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * The pager of the map screen's options sheet.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
