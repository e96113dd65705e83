package weldero.zalsafen.map

import androidx.viewpager.widget.b_2

internal fun viewPagerPageListener(activity: MapsActivity) =
  object : b_2.j_2 {
    override fun a(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int
    ) {
    }

    override fun b(position: Int) {
    }

    // Any state other than 4 turns elevation mode off; a and b do nothing.
    override fun c(state: Int) {
      if (state != 4) {
        activity.setElevationMode(false)
      }
    }
  }
