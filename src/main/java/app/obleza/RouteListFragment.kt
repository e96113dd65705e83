/*
 * Shows the saved routes as a searchable list on a pager page, and turns row actions (lock,
 * rename, delete, duplicate, load) into store calls and calls to an ActionsListener taken from the
 * pager's adapter. Routes from the store are kept in allRoutes, and visibleRoutes is the filtered
 * subset that the adapter draws. Every change goes through refreshRoutes and then
 * applyRouteChange, which edits visibleRoutes, notifies the adapter and recomputes which of the
 * empty, search and list views are shown. Search text and bottom sheet events trigger a RESET_LIST
 * refresh, while keyboard events adjust the list's bottom margin.
 */
package app.obleza

import weldero.zalsafen.R
import weldero.zalsafen.model.Route
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.UserProperty
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentRouteListBinding
import app.decoration.SpacingDecoration
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.KeyboardHelper
import app.util.NameInputCallback
import app.util.StringUtils
import app.util.dpToPixels
import app.util.fadeIn
import app.util.fadeOut
import app.util.setMargins
import app.util.showMaterialDialogWithSpan
import app.util.showSingleInputDialog
import zalsafen.repository.CompletionCallback
import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore
import zalsafen.repository.RoutesListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class RouteListFragment : Fragment() {

    /**
     * Tells applyRouteChange how to edit visibleRoutes: RESET_LIST rebuilds it from the given
     * routes and the query, and the other three act on a single position.
     */
    enum class ChangeType {
        RESET_LIST,
        NEW_ITEM,
        REMOVE_ITEM,
        UPDATE_ITEM
    }

    /**
     * Set from the pager adapter in onCreateView; it is lateinit, so a row action that runs before
     * then throws.
     */
    lateinit var actionsListener: ActionsListener
    lateinit var routesAdapter: SavedRouteListAdapter
    lateinit var mapDataSource: MapStore
    /**
     * Limits the list's entry layout animation to the first RESET_LIST this fragment applies.
     */
    private var layoutAnimated = false
    lateinit var v: FragmentRouteListBinding

    /**
     * Id reported by the last bottom sheet event with state 4; each reload from the store marks
     * the route with this id as loaded on the map.
     */
    var highlightedRouteId: String? = null
        private set

    /**
     * The same list instance is handed to SavedRouteListAdapter, so it is only ever changed in
     * place and never reassigned.
     */
    val visibleRoutes: ArrayList<Route> = ArrayList()
    /**
     * Holds the full result of the last store load; search filters against it, and the empty
     * layout and search box visibility are judged by its size.
     */
    val allRoutes: ArrayList<Route> = ArrayList()
    /**
     * Any non-empty value makes refreshRoutes reuse allRoutes for every change except NEW_ITEM.
     */
    var searchQuery = ""

    private val routeItemActions: RouteItemClickListener = RouteItemActions()

    private inner class RouteItemActions(): RouteItemClickListener {

        override fun toggleLocked(route: Route) {
            // The shared Route object is flipped before the store write, so the row redraws with
            // the new state straight away.
            route.isLocked = !route.isLocked
            mapDataSource.setRouteLockedById(route.id, route.isLocked)
            val position = visibleRoutes.indexOf(route)
            routesAdapter.notifyItemChanged(position)

            val msg = if (route.isLocked) {
                getString(R.string.route_list_route_locked_message)
            } else {
                getString(R.string.route_list_route_unlocked_message)
            }
            v.routeListCustomSnack.show(msg)

            actionsListener.onLockChanged(route.id, route.isLocked)
        }

        override fun renameRoute(route: Route) {
            AnalyticsLogger.logEvent(Analytics.ROUTE_RENAME_CLICKED)

            // context!! throws if the fragment is detached; the dialog starts filled with the
            // current name, and saving happens only in RenameRouteCallback.
            context!!.showSingleInputDialog(
                title = getString(R.string.rename_route_dialog_title),
                positiveText = getString(R.string.generic_word_rename),
                hint = getString(R.string.generic_word_route_name),
                callback = RenameRouteCallback(route, this@RouteListFragment),
                content = route.name,
                showKeyboard = true,
            )
        }

        override fun deleteRoute(route: Route) {
            AnalyticsLogger.logEvent(Analytics.ROUTE_DELETE_CLICKED)

            // With no activity, no dialog is shown, though the click is still logged; deletion
            // starts only from the positive button.
            activity?.showMaterialDialogWithSpan(
                title = SpannedString.valueOf(getString(R.string.delete_route_dialog_title)),
                content = StringUtils.formatBoldName(
                    getString(R.string.delete_route_dialog_message),
                    route.name
                ),
                positiveListener = { d, which -> confirmDelete(route, d, which) },
                positiveText = getString(R.string.generic_word_delete),
                negativeListener = { d, which -> dismissDialog(d, which) },
                negativeText = getString(R.string.generic_word_cancel),
                cancelable = true
            )
        }

        // Only forwards the request; the list is updated later by whatever completion the listener
        // triggers.
        override fun duplicateRoute(route: Route) {
            actionsListener.onDuplicateRequested(route.id, route.name)
        }

        override fun loadRouteOnMap(route: Route) {
            actionsListener.loadRoute(route.id, route.name)
        }

        inner class DuplicateRouteCallback(
            private val fragment: RouteListFragment
        ) : CompletionCallback {

            /**
             * NEW_ITEM always reloads from the store and inserts routes[0] of the fresh list at
             * the top, so the row shown is whatever the store lists first.
             */
            override fun onComplete() {
                AnalyticsLogger.logEvent(Analytics.ROUTE_DUPLICATED)
                fragment.refreshRoutes(ChangeType.NEW_ITEM, 0)
            }

        }

        private fun confirmDelete(
            route: Route,
            dialog: DialogInterface,
            which: Int
        ) {
            // Deletion runs asynchronously; the list is not touched until RemoveRouteAction is
            // invoked.
            val callback = RemoveRouteAction(this@RouteListFragment, route)
            mapDataSource.deleteRouteAsync(route.id, callback)
        }

        private fun dismissDialog(
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
        }

        inner class RemoveRouteAction(
            private val fragment: RouteListFragment,
            private val route: Route
        ) : () -> Unit {

            override fun invoke() {
                // The position is looked up when the delete completes, not when the dialog opened,
                // so earlier list changes are accounted for; -1 turns the removal into a no-op.
                val position = fragment.visibleRoutes.indexOf(this.route)
                // Without a search, this reloads allRoutes from the store first and then removes
                // the row at this position from visibleRoutes.
                refreshRoutes(ChangeType.REMOVE_ITEM, position)

                fragment.actionsListener.onRouteDeleted(route.id)

                val prefs = PreferenceUtils
                // Ids are recorded only after at least one sync; each id ends with a comma, so
                // deleting a and then b yields "a,b,".
                if (prefs.lastSyncTime > 0) {
                    prefs.deletedRouteIds += route.id + ","
                }

                AnalyticsLogger.logEvent(Analytics.ROUTE_DELETED)
            }

        }

        inner class RenameRouteCallback(
            private val route: Route,
            private val fragment: RouteListFragment
        ) : NameInputCallback {

            override fun accept(name: String) {
                // This changes the same object held in visibleRoutes, but the row is only redrawn
                // once the save completes.
                route.name = name
                route.setShowNameChangeAnimation(true)
                // The rename also resets the route's creation time to now.
                route.setCreationTime(Date())

                fragment.mapDataSource.saveRouteAsync(
                    route,
                    RenameRouteDoneCallback(fragment, route)
                )
            }

            inner class RenameRouteDoneCallback(
                private val fragment: RouteListFragment,
                private val route: Route
            ) : CompletionCallback {

                override fun onComplete() {
                    // Gives -1 if this route object has left visibleRoutes since the rename
                    // started.
                    val position = fragment.visibleRoutes.indexOf(route)
                    fragment.routesAdapter.notifyItemChanged(position)
                    fragment.actionsListener.onRouteRenamed(route.id)

                    AnalyticsLogger.logEvent(Analytics.ROUTE_RENAMED)
                }

            }

        }

    }

    /**
     * itemPosition is an index into visibleRoutes. The updated callback runs after the change is
     * applied; on the reload path, that happens only once loadAllRoutes delivers.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshRoutes(
        change: ChangeType,
        itemPosition: Int? = null,
        updated: () -> Unit = {}
    ) {
        // While a search is active the change is applied to the routes already held in allRoutes,
        // so typing never reloads from the database; a new item or an empty query reloads the
        // full list.
        if (searchQuery.isNotEmpty() && change != ChangeType.NEW_ITEM) {
            /**
             * if user is searching, we no longer need to re-load all routes from
             * database again and we will search based on the loaded routes in memory
             */
            applyRouteChange(change, this, itemPosition, updated, allRoutes)
        } else {
            /** reload all the routes from database */
            mapDataSource.loadAllRoutes(object : RoutesListener {
                // allRoutes is replaced wholesale before the highlight marking and the change are
                // applied.
                override fun onRoutesLoaded(routes: List<Route>) {
                    allRoutes.clear()
                    allRoutes.addAll(routes)

                    // check if this route is a previously loaded route, and set its loaded state
                    highlightedRouteId?.let { id ->
                        routes.forEach { route ->
                            if (route.id == id) {
                                // This only sets the flag; routes that were marked earlier are not
                                // cleared here.
                                route.setLoadedOnMap(true)
                            }
                        }
                    }

                    applyRouteChange(change, this@RouteListFragment, itemPosition, updated, routes)
                }
            })
        }
    }

    /**
     * method which can be re-use in multiple places above
     */
    private fun applyRouteChange(
        changeType: ChangeType,
        fragment: RouteListFragment,
        itemPosition: Int?,
        callback: () -> Unit,
        routes: List<Route>
    ) {
        // Runs on the main thread from both paths of refreshRoutes, and mutates visibleRoutes
        // before notifying the adapter, as RecyclerView requires.
        when (changeType) {
            ChangeType.RESET_LIST -> {
                fragment.visibleRoutes.clear()
                if (fragment.searchQuery.isEmpty()) {
                    fragment.visibleRoutes.addAll(routes)
                } else {
                    // Matching is a case-insensitive substring test, so the query "park" keeps a
                    // route named "Central Park Loop".
                    val matchedRoutes = arrayListOf<Route>()
                    routes.forEach { route ->
                        if (route.name.contains(fragment.searchQuery, ignoreCase = true)) {
                            matchedRoutes.add(route)
                        }
                    }
                    fragment.visibleRoutes.addAll(matchedRoutes)
                    // Jumps back to the top so the first match is visible after each keystroke.
                    fragment.v.collectionRecyclerView.scrollToPosition(0)
                }
                fragment.routesAdapter.notifyDataSetChanged()
                if (!fragment.layoutAnimated) {
                    fragment.v.collectionRecyclerView.scheduleLayoutAnimation()
                    fragment.layoutAnimated = true
                }
            }
            ChangeType.REMOVE_ITEM -> {
                // -1 comes from indexOf when the route is not in visibleRoutes; both checks skip
                // the edit and the notification.
                if (itemPosition != null && itemPosition != -1) {
                    fragment.visibleRoutes.removeAt(itemPosition)
                    fragment.routesAdapter.notifyItemRemoved(itemPosition)
                }
            }
            ChangeType.NEW_ITEM -> {
                if (itemPosition != null && itemPosition != -1) {
                    // Takes the item at the same index in routes, so the position must mean the
                    // same thing in both lists; an index past the end of routes throws.
                    fragment.visibleRoutes.add(itemPosition, routes[itemPosition])
                    fragment.routesAdapter.notifyItemInserted(itemPosition)
                    fragment.v.collectionRecyclerView.scrollToPosition(itemPosition)
                }
            }
            ChangeType.UPDATE_ITEM -> {
                if (itemPosition != null && itemPosition != -1) {
                    // Replaces the row's object with the freshly passed one, so the adapter binds
                    // the newer data.
                    fragment.visibleRoutes[itemPosition] = routes[itemPosition]
                    fragment.routesAdapter.notifyItemChanged(itemPosition)
                }
            }
        }

        // The callback runs before the visibility updates below.
        callback.invoke()

        // Stats are computed only from unfiltered lists, so a search never changes the reported
        // counts.
        if (fragment.searchQuery.isEmpty()) {
            fragment.reportRouteStats(routes)
        }

        // The empty layout depends on the total count, while the list itself depends on the
        // adapter; a search with no matches therefore hides both and shows noSearchResultsTextView
        // instead.
        fragment.v.emptyListViewLayout.visibility = if (fragment.allRoutes.size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.v.collectionRecyclerView.visibility = if (fragment.routesAdapter.itemCount == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The search box appears only at five or more routes: with 4 it is hidden, and the clear
        // button below is then hidden too.
        fragment.v.routeSearchEditText.visibility = if (fragment.allRoutes.size < 5) {
            View.GONE
        } else {
            View.VISIBLE
        }
        fragment.v.clearSearchButton.visibility = if (fragment.searchQuery.isNotEmpty() && fragment.v.routeSearchEditText.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.v.noSearchResultsTextView.visibility = if (fragment.searchQuery.isNotEmpty() && fragment.visibleRoutes.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    private fun reportRouteStats(routes: List<Route>) {
        // Buckets by count; for example, 25 routes gives "few" and 101 gives "lots".
        val savedRouteCount = when {
            routes.isEmpty() -> "none"
            routes.size in 1..10 -> "very_few"
            routes.size in 11..30 -> "few"
            routes.size in 31..100 -> "many"
            else -> "lots"
        }

        AnalyticsLogger.setUserProperty(
            UserProperty.SAVED_ROUTE_COUNT,
            savedRouteCount
        )

        // Sums totalDistance over every direction of every route.
        var totalRouteLength: Long = 0
        routes.forEach { route ->
            route.directionList.forEach { direction ->
                totalRouteLength += direction.totalDistance
            }
        }

        val savedRouteAvgLength = if (routes.isEmpty()) {
            "zero"
        } else {
            // Long division truncates the result: a total of 95 over 2 routes gives 47, which
            // lands in "good".
            when (totalRouteLength / routes.size) {
                in 0..15 -> {
                    "very_small"
                }
                in 16..40 -> {
                    "average"
                }
                in 41..90 -> {
                    "good"
                }
                in 91..150 -> {
                    "long"
                }
                in 151..300 -> {
                    "very_long"
                }
                else -> {
                    "massive"
                }
            }
        }

        AnalyticsLogger.setUserProperty(
            UserProperty.SAVED_ROUTE_AVG_LENGTH,
            savedRouteAvgLength
        )
    }

    companion object {
        /**
         * Setting empty text fires afterTextChanged, which clears searchQuery and triggers a
         * RESET_LIST that reloads from the store.
         */
        fun clearSearch(
            fragment: RouteListFragment,
            view: View
        ) {
            AnalyticsLogger.logEvent(Analytics.ROUTE_SEARCH_CLEAR)
            fragment.v.routeSearchEditText.setText("")
        }
    }

    private fun attachActionsListener(actionsListener: ActionsListener) {
        this.actionsListener = actionsListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the store created in onCreateView, which lives as long as the fragment rather
        // than its view.
        mapDataSource.close()
    }

    override fun onStart() {
        super.onStart()
        // The fragment is subscribed only between onStart and onStop, so events posted while it is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardHiddenEvent(event: KeyboardHiddenEvent) {
        AnalyticsLogger.logEvent(Analytics.ROUTE_SEARCH_CLOSED)
        // Moves focus to a hidden field so the search box loses it, then restores the default 24dp
        // bottom margin.
        v.dummyRouteListEditText.requestFocus()
        v.collectionRecyclerView.setMargins(bottom = requireContext().dpToPixels(24).toInt())

        KeyboardHelper.clearFocus(v.routeSearchEditText)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardShownEvent(event: KeyboardShownEvent) {
        AnalyticsLogger.logEvent(Analytics.ROUTE_SEARCH_OPENED)
        // A bottom margin equal to the keyboard height keeps the last rows reachable above the
        // keyboard.
        v.collectionRecyclerView.setMargins(bottom = event.keyboardHeight.toInt())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetExpanded(event: BottomSheetStateEvent) {
        // Only events with state 4 update the highlight and rebuild the list.
        if (event.state == 4) {
            highlightedRouteId = event.loadedRouteId
            refreshRoutes(ChangeType.RESET_LIST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = FragmentRouteListBinding.inflate(inflater, container, false)

        // Assumes the container is a ViewPager whose adapter is a BottomSheetPagerAdapter; a null
        // container or any other adapter type throws.
        val pagerAdapter = (container as ViewPager).adapter as BottomSheetPagerAdapter
        attachActionsListener(pagerAdapter.getActionsListener())

        // The store is created with the first view and closed in onDestroy.
        if (!::mapDataSource.isInitialized) {
            // The isInitialized check keeps a single store when the view is recreated.
            mapDataSource = RealmMapStore()
        }

        return v.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter keeps this reference to visibleRoutes, which is why applyRouteChange edits
        // it in place.
        routesAdapter = SavedRouteListAdapter(requireContext(), visibleRoutes, routeItemActions)
        v.collectionRecyclerView.layoutManager = LinearLayoutManager(context)
        v.collectionRecyclerView.addItemDecoration(SpacingDecoration(requireContext().dpToPixels(12).toInt()))
        v.collectionRecyclerView.adapter = routesAdapter

        v.routeSearchEditText.addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Every edit, including deleting the last character, triggers a RESET_LIST; an
                    // empty query takes the reload path.
                    searchQuery = it.toString()
                    refreshRoutes(ChangeType.RESET_LIST)
                }
            }

        })

        v.clearSearchButton.setOnClickListener { clicked -> clearSearch(this, clicked) }

        v.collectionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The shadow fades in once the converted offset passes 1 and fades out back at the
                // top; the visibility checks stop each scroll event from restarting the fade.
                val dp: Float = requireContext().dpToPixels(recyclerView.computeVerticalScrollOffset())

                val shadowLayout = v.routesRecyclerViewShadowLayout
                if (dp > 1f) {
                    if (shadowLayout.visibility == View.GONE) {
                        shadowLayout.fadeIn(
                            animDuration = 150,
                        )
                    }
                } else {
                    if (shadowLayout.visibility == View.VISIBLE) {
                        shadowLayout.fadeOut(
                            animDuration = 150,
                        )
                    }
                }
            }
        })

    }

}
