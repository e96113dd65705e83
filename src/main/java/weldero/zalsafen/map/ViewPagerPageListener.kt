package weldero.zalsafen.map

import androidx.viewpager.widget.ViewPager

internal fun viewPagerPageListener(activity: MapsActivity) =
  object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Any page but the route list (4) turns elevation mode off; the other two do nothing.
    override fun onPageSelected(position: Int) {
      if (position != 4) {
        activity.setElevationMode(false)
      }
    }
  }
