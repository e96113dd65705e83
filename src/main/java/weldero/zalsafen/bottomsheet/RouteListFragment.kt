/*
 * Shows the saved routes in a bottom-sheet list with search filtering and lock, rename, duplicate
 * and delete actions. Routes fetched from the data source are cached in unfilteredRoutesList, then
 * filtered by searchTerm into routesList, which the adapter displays; typing in the search box
 * refilters from that cache without a new fetch. Item actions call the data source asynchronously,
 * then in their callbacks refresh the list, notify the adapter and report the change to a
 * BottomSheetActionsListener taken from the hosting ViewPager's adapter. EventBus events, received
 * between onStart and onStop, reload the list when the sheet expands from collapsed and pad the
 * list around the keyboard. onCreateView must run before onViewCreated, because the binding and
 * listener are set there.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.data.MapDataRepository
import weldero.zalsafen.data.MapDataSource
import weldero.zalsafen.data.RouteListInterface
import weldero.zalsafen.data.RouteSavedInterface
import weldero.zalsafen.databinding.FragmentRouteListBinding
import weldero.zalsafen.model.Route
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.UserProperty
import weldero.zalsafen.utils.customviews.VerticalSpaceItemDecoration
import weldero.zalsafen.utils.ext.SingleTextInputDialogInterface
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.hideKeyboard
import app.util.setPaddings
import weldero.zalsafen.utils.ext.showMaterialDialogWithSpan
import weldero.zalsafen.utils.ext.showSingleInputDialog
import app.preferences.AnalyticsLogger.logEvent
import app.preferences.AnalyticsLogger.setUserProperty

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.inSpans
import androidx.core.text.toSpanned
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RouteListFragment : Fragment() {

    /**
     * Set in onCreateView from the ViewPager's adapter; every item action and the export button
     * report through it.
     */
    internal lateinit var actionsListener: BottomSheetActionsListener
    internal lateinit var v: FragmentRouteListBinding
    /**
     * Filled in place with clear and addAll rather than reassigned; this same instance is handed
     * to the adapter in onViewCreated.
     */
    internal var routesList: ArrayList<Route> = ArrayList()
    /**
     * Full result of the last data source fetch, with no search filter; the empty view, search box
     * and export button decide visibility from it.
     */
    internal var unfilteredRoutesList: ArrayList<Route> = ArrayList()
    internal lateinit var routesAdapter: RoutesRecyclerAdapter
    /**
     * Updated from BottomSheetExpandedEvent; on the next fetch the route with this id gets
     * isLoadedOnMap set.
     */
    internal var currentLoadedRouteId: String? = null
    /**
     * Makes the layout animation run only the first time the list is notified.
     */
    private var animationShown = false
    /**
     * Empty means no filter; otherwise a case-insensitive substring matched against route names.
     */
    internal var searchTerm = ""
    /**
     * Only created in onCreateView when not already set, so a data source assigned before then is
     * kept.
     */
    internal lateinit var mapDataSource: MapDataSource

    private val routeListInterface = object : RouteListItemClickInterface {
        override fun onLockRouteClicked(route: Route) {
            // The flag is flipped on the shown Route itself and the row is redrawn at once,
            // without waiting for the async save.
            route.isLocked = !route.isLocked
            mapDataSource.changeRouteLockingAsync(route.id!!, route.isLocked)
            val routeIndex = routesList.indexOf(route)
            routesAdapter.notifyItemChanged(routeIndex)
            v.routeListCustomSnack.show(
                if (route.isLocked) {
                    logEvent(Analytics.ROUTE_LOCK)
                    getString(R.string.route_list_route_locked_message)
                } else {
                    logEvent(Analytics.ROUTE_UNLOCK)
                    getString(R.string.route_list_route_unlocked_message)
                }
            )
            actionsListener.routeLockChanged(route.id!!, route.isLocked)
        }

        override fun onRouteSelected(route: Route) {
            logEvent(Analytics.ROUTE_OPEN)
            // Both id and name are asserted non-null; a null throws here.
            actionsListener.loadRoute(route.id!!, route.name!!)
        }

        override fun onRouteDeleted(route: Route) {
            logEvent(Analytics.ROUTE_DELETE_CLICKED)
            // Show delete route confirmation dialog
            activity?.showMaterialDialogWithSpan(
                getString(R.string.delete_route_dialog_title).toSpanned(),
                SpannableStringBuilder(getString(R.string.delete_route_dialog_message))
                    .append(" ")
                    .inSpans(StyleSpan(Typeface.BOLD)) {
                        append(route.name)
                    }
                    .append("?"),
                DialogInterface.OnClickListener { _, _ ->
                    mapDataSource.deleteRouteAsync(route.id!!) {
                        val routeIndex = routesList.indexOf(route)
                        routesList.removeAt(routeIndex)
                        // Refetch without a full notify, so the callback can animate the single
                        // removal at the old index; the full refresh 500 ms later rebinds every
                        // row.
                        fetchRoutesAndUpdateList(false) {
                            routesAdapter.notifyItemRemoved(routeIndex)
                            Handler().postDelayed({
                                routesAdapter.notifyDataSetChanged()
                            }, 500)
                        }
                        // Evaluated at once here and again when the refetch completes, because
                        // onRoutesFetched also calls it.
                        showOrHideExportAllButton()
                        // Shows the empty state immediately; the fetch callback recomputes both
                        // visibilities afterwards.
                        if (routesAdapter.itemCount == 0) {
                            v.emptyListViewLayout.visibility = View.VISIBLE
                            v.collectionRecyclerView.visibility = View.GONE
                        }
                        actionsListener.routeDeleted(route.id!!)
                        // Deleted ids are recorded only once a Google Drive sync time is stored,
                        // each one followed by a comma, e.g. "a," then "a,b,".
                        if (PreferenceUtils.lastGoogleDriveSyncTime > 0) {
                            PreferenceUtils.deletedRouteIds =
                                StringBuilder(PreferenceUtils.deletedRouteIds)
                                    .append(route.id!!).append(",").toString()
                        }
                    }
                }, getString(R.string.generic_word_delete),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }, getString(R.string.generic_word_cancel),
                true
            )
        }

        override fun onRouteRename(route: Route) {
            logEvent(Analytics.ROUTE_RENAMED)
            // Throws if the fragment is no longer attached to a context.
            context!!.showSingleInputDialog(
                getString(R.string.rename_route_dialog_title),
                getString(R.string.generic_word_rename),
                getString(R.string.rename_route_dialog_hint),
                singleTextInputDialogInterface = object :
                    SingleTextInputDialogInterface {
                    override fun validationComplete(text: String) {
                        // Name, animation flag and creationTime are changed on the object before
                        // saving; the row is redrawn only after the save callback.
                        route.name = text
                        route.showNameChangeAnimation = true
                        route.creationTime = Date()
                        mapDataSource.saveOrUpdateRouteAsync(route, object : RouteSavedInterface {
                            override fun routeSaved() {
                                val routeIndex = routesList.indexOf(route)
                                routesAdapter.notifyItemChanged(routeIndex)
                                actionsListener.routeRenamed(route.id!!)
                            }
                        })
                    }
                },
                preFilledText = route.name
            )
        }

        override fun onRouteDuplicateClicked(route: Route) {
            // After the copy is saved the list is refetched without a full notify, so an insertion
            // at position 0 can be animated while the list scrolls to the top, followed 500 ms
            // later by a full refresh.
            mapDataSource.duplicateRouteAsync(route, object :
                RouteSavedInterface {
                override fun routeSaved() {
                    logEvent(Analytics.ROUTE_DUPLICATED)
                    fetchRoutesAndUpdateList(false) {
                        // Scroll list to top
                        v.savedRoutesNestedScrollView.scrollTo(0, 0)
                        routesAdapter.notifyItemInserted(0)
                        Handler().postDelayed({
                            routesAdapter.notifyDataSetChanged()
                        }, 500)
                    }
                }
            })
        }
    }

    private fun setListener(actionsListener: BottomSheetActionsListener) {
        this.actionsListener = actionsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = FragmentRouteListBinding.inflate(inflater, container, false)
        // Requires the container to be a ViewPager whose adapter is a BottomSheetPagerAdapter;
        // anything else throws on the cast or the non-null assertion.
        setListener((container as ViewPager).adapter!!.let { (it as BottomSheetPagerAdapter).listener })
        if (!::mapDataSource.isInitialized) {
            mapDataSource = MapDataRepository()
        }
        return v.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the subscriber methods below fire only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The data source is created once in the first onCreateView and closed only here, so it
        // must not be used after this point.
        mapDataSource.closeRealm()
    }

    /**
     * Buckets the route count and the average direction distance into coarse user-property labels.
     */
    private fun logRouteData(list: List<Route>) {
        // Log number of saved routes in user properties
        val size = list.size
        setUserProperty(
            UserProperty.SAVED_ROUTE_COUNT,
            when (size) {
                // For example, 12 saved routes fall in 11..30 and are logged as "few".
                0 -> "none"
                in 1..10 -> "very_few"
                in 11..30 -> "few"
                in 31..100 -> "many"
                else -> "lots"
            }
        )
        // Log length of saved routes in user properties
        var totalLength = 0L
        for (route in list) {
            for (direction in route.directionList) {
                totalLength += direction.totalDistance
            }
        }
        setUserProperty(
            UserProperty.SAVED_ROUTE_AVG_LENGTH,
            if (list.isEmpty()) {
                "zero"
            } else {
                // Integer division of the summed totalDistance of all directions by the route
                // count, e.g. a total of 100 over 3 routes gives 33, logged as "average".
                val avgKm = (totalLength / list.size)
                when (avgKm) {
                    in 0..15 -> "very_small"
                    in 16..40 -> "average"
                    in 41..90 -> "good"
                    in 91..150 -> "long"
                    in 151..300 -> "very_long"
                    else -> "massive"
                }
            }
        )
    }

    /**
     * notifyDataSetChange false lets the caller do its own fine-grained notify inside updated;
     * useLocalList refilters the cached full list instead of querying the data source.
     */
    internal fun fetchRoutesAndUpdateList(
        notifyDataSetChange: Boolean = true,
        useLocalList: Boolean = false,
        updated: () -> Unit = {}
    ) {
        fun onRoutesFetched(list: List<Route>) {
            routesList.clear()
            if (searchTerm.isEmpty()) {
                routesList.addAll(list)
            } else {
                val filteredList = ArrayList<Route>()
                for (route in list) {
                    // Case-insensitive substring match, e.g. "lake" keeps "Lakeside Loop"; a route
                    // with a null name throws.
                    if (route.name!!.contains(searchTerm, ignoreCase = true)) {
                        filteredList.add(route)
                    }
                }
                routesList.addAll(filteredList)
            }
            if (notifyDataSetChange) {
                routesAdapter.notifyDataSetChanged()
                if (!animationShown) {
                    v.collectionRecyclerView.scheduleLayoutAnimation()
                    animationShown = true
                }
            }
            // Runs after routesList is refilled but before the visibilities below are recomputed.
            updated()
            showOrHideExportAllButton()
            if (searchTerm.isEmpty()) {
                // Logged only with no search term, so the properties always describe the whole
                // saved set.
                logRouteData(list)
            }
            // The empty view follows the full list while the recycler follows the adapter, so a
            // search with no matches hides the recycler and shows the no-results text instead of
            // the empty view.
            v.emptyListViewLayout.visibility = if (unfilteredRoutesList.size == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            v.collectionRecyclerView.visibility = if (routesAdapter.itemCount == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Show search edit text only if at least 5 routes exist
            v.routeSearchEditText.visibility =
                if (unfilteredRoutesList.size < 5) View.GONE else View.VISIBLE
            // Show clear button when there is a search term and search edit text is visible
            v.clearSearchButton.visibility =
                if (searchTerm.isNotEmpty() && v.routeSearchEditText.visibility == View.VISIBLE)
                    View.VISIBLE else View.GONE
            // Show no results text view when there is a search term but no route matches it
            v.noSearchResultsTextView.visibility =
                if (searchTerm.isNotEmpty() && routesList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // The local path is synchronous; the other path completes later in the data source
        // callback.
        if (useLocalList) {
            onRoutesFetched(unfilteredRoutesList)
        } else {
            mapDataSource.getAllRoutesAsync(object : RouteListInterface {
                override fun routeListFetched(list: List<Route>) {
                    // The cache is replaced before filtering, so later searches refilter this
                    // latest fetch.
                    unfilteredRoutesList.clear()
                    unfilteredRoutesList.addAll(list)
                    if (currentLoadedRouteId != null) {
                        for (item in list) {
                            if (item.id == currentLoadedRouteId) {
                                item.isLoadedOnMap = true
                            }
                        }
                    }
                    onRoutesFetched(list)
                }

            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is built on routesList, which every fetch clears and refills.
        routesAdapter = RoutesRecyclerAdapter(requireContext(), routesList, routeListInterface)
        v.collectionRecyclerView.layoutManager = LinearLayoutManager(context)
        v.collectionRecyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(
                requireContext().convertDpToPixel(12).toInt()
            )
        )
        v.collectionRecyclerView.adapter = routesAdapter

        v.exportAllRoutesButton.setOnClickListener {
            actionsListener.exportAllRoutesClicked()
        }

        // Here we listen to text view used to filter routes
        v.routeSearchEditText.addTextChangedListener(object : TextWatcher {
            // Each edit refilters synchronously from the cached full list; the data source is not
            // queried.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    searchTerm = s.toString()
                    fetchRoutesAndUpdateList(useLocalList = true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        v.clearSearchButton.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty term, which restores the full
            // list.
            v.routeSearchEditText.setText("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardHiddenEvent(event: HideKeyboardForRouteSearchEvent) {
        // Focus moves to the dummy field so the search box loses it, and the bottom padding added
        // for the keyboard is removed.
        v.dummyRouteListEditText.requestFocus()
        v.collectionRecyclerView.setPaddings(bottom = 0)
        requireContext().hideKeyboard(v.routeSearchEditText)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardShownEvent(event: KeyboardForRouteSearchShownEvent) {
        // Bottom padding is the keyboard height minus the export button height, e.g. 800 - 120 =
        // 680 pixels, so the last rows stay above the keyboard.
        v.collectionRecyclerView.setPaddings(
            bottom = event.keyboardHeight.toInt() - v.exportAllRoutesButton.height
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetExpanded(event: BottomSheetExpandedEvent) {
        // A reload happens only when the sheet expands from the collapsed state; other transitions
        // leave the list as it is.
        if (event.bottomSheetOldState == BottomSheetBehavior.STATE_COLLAPSED) {
            currentLoadedRouteId = event.loadedRouteId
            fetchRoutesAndUpdateList()
        }
    }

    fun showOrHideExportAllButton() {
        v.exportAllRoutesButton.visibility =
            if (unfilteredRoutesList.size > 1 && searchTerm.isEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        v.exportAllStarIcon.visibility =
            if (v.exportAllRoutesButton.visibility != View.VISIBLE
                || PreferenceUtils.isSubscriptionActive
            ) View.GONE else View.VISIBLE
    }
}
