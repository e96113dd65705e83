/*
 * Shows nine tutorial sections in a RecyclerView and lets the adapter open one section full screen
 * and close it again. Opening goes through the IndexHolder passed to TutorialAdapter. setIndex
 * hides the toolbar, darkens the background and status bar, and shrinks the list container's
 * margins to cardInset; it then scrolls the chosen position into view and locks vertical scrolling
 * once the list settles. clear undoes each step with the same 500 ms durations and unlocks
 * scrolling. isPlaying and isScrollEnabled are the shared state, and both the back button and the
 * toolbar icon check isPlaying, so back closes an open item before it leaves the screen.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TutorialBinding
import app.preferences.AnalyticsLogger
import app.share.IndexHolder
import app.share.TutorialData
import app.util.Side
import app.util.animateBackgroundColor
import app.util.startAnimationForMargin
import app.util.animateColor
import app.util.animateHeight
import app.util.dpToPixels
import weldero.zalsafen.utils.customviews.SimpleDividerItemDecoration

class TutorialActivity : AppCompatActivity() {

    companion object {
        /**
         * One flag shared by every instance. onStart sets it true and onStop sets it false, so it
         * tells whether an instance is between those two callbacks.
         */
        private var isStarted = false

        /**
         * The navigation click goes through the back dispatcher rather than finishing directly.
         * That way it reaches the callback registered in onCreate, which closes an open item
         * first. The view argument is not used.
         */
        private fun navigateBack(activity: TutorialActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Gives read-only access to isStarted.
         */
        fun isTutorialStarted() = isStarted
    }

    /**
     * Built lazily because getString needs the activity's resources, which are not ready while
     * properties are initialised at construction. The first read happens in onCreate, when the
     * adapter is created.
     */
    private val items by lazy {
        // Each TutorialData pairs a section heading string with a list of steps. Every step is a
        // three-entry list: an identifier such as s1_1, its text, and a keyword such as top_left.
        // All three go to TutorialAdapter unchanged.
        val createRouteData = TutorialData(
            getString(R.string.app_tutorial_create_route_0),
            arrayListOf(
                arrayListOf(
                    "s1_1",
                    getString(R.string.app_tutorial_create_route_1),
                    "top_left"
                ),
                arrayListOf(
                    "s1_2",
                    getString(R.string.app_tutorial_create_route_2),
                    "mid_left"
                ),
                arrayListOf(
                    "s1_3",
                    getString(R.string.app_tutorial_create_route_3),
                    "mid_left"
                )
            )
        )

        val editRouteData = TutorialData(
            getString(R.string.app_tutorial_edit_route_0),
            arrayListOf(
                arrayListOf(
                    "s2_1",
                    getString(R.string.app_tutorial_edit_route_1),
                    "top_left"
                ),
                arrayListOf(
                    "s2_2",
                    getString(R.string.app_tutorial_edit_route_2),
                    "top_left"
                ),
                arrayListOf(
                    "s2_3",
                    getString(R.string.app_tutorial_edit_route_3),
                    "top_left"
                ),
                arrayListOf(
                    "s2_4",
                    getString(R.string.app_tutorial_edit_route_4),
                    "mid_right"
                )
            )
        )

        val elevationData = TutorialData(
            getString(R.string.app_tutorial_elevation_0),
            arrayListOf(
                arrayListOf("s3_1", getString(R.string.app_tutorial_elevation_1), "top_left"),
                arrayListOf("s3_2", getString(R.string.app_tutorial_elevation_2), "top_left"),
                arrayListOf("s3_3", getString(R.string.app_tutorial_elevation_3), "top_left"),
                arrayListOf("s3_4", getString(R.string.app_tutorial_elevation_4), "top_left"),
                arrayListOf("s3_5", getString(R.string.app_tutorial_elevation_5), "top_left")
            )
        )

        val importingData = TutorialData(
            getString(R.string.app_tutorial_importing_0),
            arrayListOf(
                arrayListOf("s4_1", getString(R.string.app_tutorial_importing_1), "mid_left"),
                arrayListOf("s4_2", getString(R.string.app_tutorial_importing_2), "mid_left"),
                arrayListOf("s4_3", getString(R.string.app_tutorial_importing_3), "mid_left"),
                arrayListOf("s4_4", getString(R.string.app_tutorial_importing_4), "mid_left")
            )
        )

        val mapsData = TutorialData(
            getString(R.string.app_tutorial_maps_0),
            arrayListOf(
                arrayListOf("s5_1", getString(R.string.app_tutorial_maps_1), "top_left"),
                arrayListOf("s5_2", getString(R.string.app_tutorial_maps_2), "top_left"),
                arrayListOf("s5_3", getString(R.string.app_tutorial_maps_3), "top_left"),
                arrayListOf("s5_4", getString(R.string.app_tutorial_maps_4), "mid_left")
            )
        )

        val routesData = TutorialData(
            getString(R.string.app_tutorial_routes_0),
            arrayListOf(
                arrayListOf("s6_1", getString(R.string.app_tutorial_routes_1), "top_left"),
                arrayListOf("s6_2", getString(R.string.app_tutorial_routes_2), "top_left"),
                arrayListOf("s6_3", getString(R.string.app_tutorial_routes_3), "top_left")
            )
        )

        val searchData = TutorialData(
            getString(R.string.app_tutorial_search_0),
            arrayListOf(
                arrayListOf("s7_1", getString(R.string.app_tutorial_search_1), "mid_left"),
                arrayListOf("s7_2", getString(R.string.app_tutorial_search_2), "mid_left"),
                arrayListOf("s7_3", getString(R.string.app_tutorial_search_3), "mid_right"),
                arrayListOf("s7_4", getString(R.string.app_tutorial_search_4), "top_right"),
                arrayListOf("s7_5", getString(R.string.app_tutorial_search_5), "bottom_right")
            )
        )

        val locationsData = TutorialData(
            getString(R.string.app_tutorial_locations_0),
            arrayListOf(
                arrayListOf("s8_1", getString(R.string.app_tutorial_locations_1), "mid_left"),
                arrayListOf("s8_2", getString(R.string.app_tutorial_locations_2), "top_right"),
                arrayListOf("s8_3", getString(R.string.app_tutorial_locations_3), "top_right"),
                arrayListOf("s8_4", getString(R.string.app_tutorial_locations_4), "top_left")
            )
        )

        val backupData = TutorialData(
            getString(R.string.app_tutorial_backup_0),
            arrayListOf(
                arrayListOf("s9_1", getString(R.string.app_tutorial_backup_1), "bottom_center"),
                arrayListOf("s9_2", getString(R.string.app_tutorial_backup_2), "top_right"),
                arrayListOf("s9_3", getString(R.string.app_tutorial_backup_3), "top_left")
            )
        )
        // This order is the adapter order, so position 0 is the route-creation section and
        // position 8 is the backup section. clear scrolls back to position 0.
        arrayListOf(
            createRouteData,
            editRouteData,
            elevationData,
            importingData,
            mapsData,
            routesData,
            searchData,
            locationsData,
            backupData
        )
    }

    /**
     * True from setIndex until clear. The back callback uses it to choose between closing the open
     * item and leaving the screen.
     */
    var isPlaying = false

    /**
     * Measured once, on the first read, which happens inside the first setIndex. Every later clear
     * therefore animates the toolbar back to the height it had when the first item was opened.
     */
    val toolbarHeight by lazy { binding.toolbarLayout.toolbar.height }

    /**
     * The four margins are captured the same way, on first read inside setIndex and before the
     * margin animation starts, so they hold the layout's original values. A layout without
     * MarginLayoutParams gives 0. With a left margin of 16 px, opening animates it from 16 to 0
     * and closing from 0 back to 16.
     */
    val leftMargin by lazy { (binding.recyclerViewLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0 }

    val topMargin by lazy { (binding.recyclerViewLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 }

    val rightMargin by lazy { (binding.recyclerViewLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0 }

    val bottomMargin by lazy { (binding.recyclerViewLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 }

    /**
     * The target margin on every side while an item is open. At 0 the list container fills the
     * root layout.
     */
    val cardInset by lazy { 0 }

    /**
     * Read by canScrollVertically in the layout manager. The scroll listener in setIndex sets it
     * false once the list is idle, and clear sets it true again.
     */
    var isScrollEnabled = true

    /**
     * Inflated once and reused. Every other member reaches views through it, so it must be set as
     * content before anything else in onCreate.
     */
    val binding by lazy { TutorialBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        binding.toolbarLayout.toolbar.run {
            setTitleTextColor(Color.WHITE)
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { navigateBack(this@TutorialActivity, it) }
        }
        // Lets the window draw the status bar background itself, which window.statusBarColor needs
        // in order to take effect in the color animations below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.tutorialRecyclerView.run {
            layoutManager =
                object : SpeedyLinearLayoutManager(this@TutorialActivity) {
                    override fun canScrollVertically(): Boolean = isScrollEnabled
                }

            adapter = TutorialAdapter(
                this@TutorialActivity,
                items,
                object : IndexHolder {
                    // Reverses setIndex. isScrollEnabled is set true before
                    // smoothScrollToPosition(0), so the layout manager reports vertical scrolling
                    // as allowed when the scroll back to the top begins.
                    override fun clear() {
                        AnalyticsLogger.logEvent(Analytics.TUTORIAL_ITEM_CLOSE)
                        isPlaying = false
                        isScrollEnabled = true
                        binding.tutorialRecyclerView.smoothScrollToPosition(0)
                        // The toolbar grows from 0 back to toolbarHeight. The background, the
                        // status bar and the four margins run alongside it over the same 500 ms.
                        binding.toolbarLayout.toolbar.animateHeight(
                            0,
                            toolbarHeight,
                            500L
                        )
                        binding.tutorialRootLayout.animateBackgroundColor(
                            R.color.md_grey_900,
                            R.color.screen_bg_color,
                            500L
                        )
                        this@TutorialActivity.animateColor(
                            R.color.md_grey_900,
                            R.color.primary_dark,
                            500L
                        ) { color ->
                            window.statusBarColor = color
                        }
                        // The margins grow from cardInset back to the values captured when the
                        // first item was opened.
                        binding.recyclerViewLayout.run {
                            startAnimationForMargin(Side.LEFT, cardInset, leftMargin, 500L)
                            startAnimationForMargin(Side.TOP, cardInset, topMargin, 500L)
                            startAnimationForMargin(Side.RIGHT, cardInset, rightMargin, 500L)
                            startAnimationForMargin(Side.BOTTOM, cardInset, bottomMargin, 500L)
                        }
                    }

                    // index is the adapter position to open. The toolbar, colors and margins all
                    // start at once. The scroll is started only from the lambda given to the
                    // bottom-margin animation, not directly here.
                    override fun setIndex(index: Int) {
                        AnalyticsLogger.logEvent(Analytics.TUTORIAL_ITEM_OPEN)
                        isPlaying = true
                        binding.toolbarLayout.toolbar.animateHeight(
                            toolbarHeight,
                            0,
                            500L
                        )
                        binding.tutorialRootLayout.animateBackgroundColor(
                            R.color.screen_bg_color,
                            R.color.md_grey_900,
                            500L
                        )
                        this@TutorialActivity.animateColor(
                            R.color.primary_dark,
                            R.color.md_grey_900,
                            500L
                        ) { color ->
                            window.statusBarColor = color
                        }
                        binding.recyclerViewLayout.run {
                            startAnimationForMargin(Side.LEFT, leftMargin, cardInset, 500L)
                            startAnimationForMargin(Side.TOP, topMargin, cardInset, 500L)
                            startAnimationForMargin(Side.RIGHT, rightMargin, cardInset, 500L)
                            startAnimationForMargin(Side.BOTTOM, bottomMargin, cardInset, 500L) {
                                // Scrolls to the position, then waits for the list to become idle.
                                // The listener removes itself at the first idle state, so each
                                // open adds one listener and it runs once.
                                binding.tutorialRecyclerView.run {
                                    smoothScrollToPosition(index)
                                    addOnScrollListener(
                                        object : RecyclerView.OnScrollListener() {
                                            override fun onScrollStateChanged(
                                                recyclerView: RecyclerView,
                                                newState: Int
                                            ) {
                                                super.onScrollStateChanged(
                                                    recyclerView,
                                                    newState
                                                )
                                                // Only the change to idle matters; dragging and
                                                // settling states fall through without action.
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                    binding.tutorialRecyclerView.removeOnScrollListener(
                                                        this
                                                    )
                                                    // Once the item is in place, nudge the list by one dp and lock scrolling
                                                    binding.tutorialRecyclerView.smoothScrollBy(
                                                        0,
                                                        this@TutorialActivity.dpToPixels(-1).toInt()
                                                    )
                                                    // This is read by canScrollVertically() in the layout manager above.
                                                    // clear() is the only place that turns it back on.
                                                    isScrollEnabled = false
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // Returns the root layout's height minus cardInset on both sides. With
                    // cardInset 0 and a 1920 px root, the result is 1920.
                    override fun getIndex(): Int =
                        binding.tutorialRootLayout.height.minus(cardInset.times(2))
                }
            )

            // showAfterLastItem = false stops a divider from being drawn under the last section.
            addItemDecoration(
                SimpleDividerItemDecoration(
                    this@TutorialActivity,
                    R.drawable.tutorial_list_divider,
                    showAfterLastItem = false
                )
            )
        }

        // Registered with this activity as the lifecycle owner, so the callback is dropped when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While an item is open, back is handled as a click on the play button of the
                    // item at the first visible position. If no view holder is bound there, the call
                    // chain ends at null and nothing happens.
                    if (this@TutorialActivity.isPlaying) {
                        ((binding.tutorialRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            .let { pos -> binding.tutorialRecyclerView.findViewHolderForAdapterPosition(pos) }
                            ?.itemView?.findViewById<AppCompatImageView>(R.id.tutorialPlayButton)
                            ?.performClick())
                    } else {
                        // Taking this callback out first makes the re-dispatched back press go to
                        // the next handler and, from there, to the default finish. Without it the
                        // press would come straight back here.
                        remove()
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Makes isTutorialStarted report true while this screen is started.
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        // Cleared on stop. Because the flag is shared, any instance stopping sets it false.
        isStarted = false
    }
}
