/*
 * A ViewPager whose pages are its own child views declared in layout, with a fixed page-change
 * speed and swiping that can be turned off. Attributes read at construction set the child count,
 * scroll duration and swipe flag, and the scroll duration takes effect at once by swapping in a
 * FixedSpeedScroller. initAdapter must be called after the children exist; it serves those
 * children by position and keeps all of them attached.
 */
package weldero.zalsafen.utils.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import weldero.zalsafen.R
import app.widget.FixedSpeedScroller
import com.google.firebase.crashlytics.FirebaseCrashlytics

class StaticViewPager @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
)
	: ViewPager(context, attrs) {

	var providedChildCount: Int = 0
	var swipingEnabled: Boolean = true
	var scrollDuration: Int = 0

	init {
		val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.StaticViewPager, 0, 0)
		// styleable indices: 0 = child count, 1 = scroll duration, 2 = swiping enabled
		providedChildCount = attributes.getInt(0, 1)
		swipingEnabled = attributes.getBoolean(2, true)
		scrollDuration = attributes.getInt(1, 150)
		attributes.recycle()
		setDurationScroll(scrollDuration)
	}

	private fun setDurationScroll(duration: Int) {
		try {
			val viewpager = ViewPager::class.java
			// Reaches ViewPager's private scroller by reflection; on any failure the stack trace
			// is printed and the default scroller stays in place.
			val scroller = viewpager.getDeclaredField("mScroller")
			scroller.isAccessible = true
			scroller.set(this, FixedSpeedScroller(context, duration))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	@Suppress("unused")
	fun initAdapter() {
		// Keeps every other page alive offscreen; for example, 3 children give a limit of 2.
		offscreenPageLimit = providedChildCount - 1
		if (adapter == null) {
			adapter = object : PagerAdapter() {
				override fun getCount(): Int {
					return providedChildCount
				}

				override fun instantiateItem(container: ViewGroup, position: Int): Any {
					if (container.getChildAt(position) == null)
						FirebaseCrashlytics.getInstance().recordException(NullPointerException(
							"getChildAt is null. position = $position, providedChildCount = $providedChildCount, childCount = $childCount"))
					return container.getChildAt(position)
				}

				override fun isViewFromObject(view: View, `object`: Any): Boolean {
					return view === `object`
				}

				// Nothing is removed, because the pages are the pager's own children rather than
				// views created in instantiateItem.
				override fun destroyItem(container: View, position: Int, `object`: Any) { }
			}
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		// Returning false when swiping is off means the pager neither intercepts nor consumes the
		// drag, which leaves it to child or parent views.
		return if (swipingEnabled) super.onInterceptTouchEvent(ev)
		else false
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent?): Boolean {
		return if (swipingEnabled) super.onTouchEvent(ev)
		else false
	}
}
