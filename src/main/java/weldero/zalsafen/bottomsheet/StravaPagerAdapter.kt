/*
 * Supplies a two-page ViewPager2: position 0 builds StravaRoutesFragment2 and position 1 builds
 * StravaRoutesFragment, each fresh from newInstance, and any other position throws
 * IllegalArgumentException.
 */
package weldero.zalsafen.bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class StravaPagerAdapter(
    private val activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> StravaRoutesFragment2.newInstance()
            1 -> StravaRoutesFragment.newInstance()
            else -> throw IllegalArgumentException("Incorrect value")
        }
    }
}
