/*
 * Supplies the five bottom-sheet pages as fragments; only the current page gets resumed.
 */
package weldero.zalsafen.bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BottomSheetPagerAdapter(fm: FragmentManager, val listener: BottomSheetActionsListener) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Each call builds a new fragment, and any position outside 0 to 4 falls back to the route
     * options page.
     */
    override fun getItem(position: Int): Fragment {

        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> RouteOptionsFragment()
            1 -> DisplayOptionsFragment()
            2 -> MapOptionsFragment()
            3 -> NavigationFragment()
            4 -> RouteListFragment()
            else -> RouteOptionsFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are one-based, so position 0 gives "OBJECT 1".
        return "OBJECT ${(position + 1)}"
    }

    override fun getCount(): Int {
        // Must match the cases in getItem, which are positions 0 to 4.
        return 5
    }
}
