/*
 * Binds a list of saved routes into rows that show name, distance, elevation gain, point count,
 * and lock and map state, and passes each row's button clicks to a RouteItemClickListener. Each
 * Route object carries its own row state (isExpanded, showNameChangeAnimation), which bind reads
 * and the click handlers change, so that state stays with the route when row views are recycled.
 * The more-options button slides a second options layout by animating its top margin between
 * moreOptionsTopMargin and zero, and bind restores that margin from isExpanded. Units are picked
 * from PreferenceUtils each time a row is bound.
 */
package app.obleza

import weldero.zalsafen.R
import weldero.zalsafen.model.Route
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RouteListRowBinding
import app.directions.formatTotalDistance
import weldero.zalsafen.utils.PreferenceUtils
import app.util.animateTextColor
import app.util.disableBriefly
import app.util.getThemeColor
import app.util.gone
import app.util.metersToFeetFloat
import app.util.visible
import kotlin.math.roundToInt

/**
 * Rows are read from savedRouteList by position, and its size is the row count; the adapter itself
 * never adds to or removes from it.
 */
internal class SavedRouteListAdapter(
    private val context: Context,
    private val savedRouteList: List<Route>,
    private val routeListItemClickInterface: RouteItemClickListener
) : RecyclerView.Adapter<RouteViewHolder>() {

    /**
     * This is the collapsed top margin of the second options layout in pixels, read once from a
     * dimension resource and truncated to Int; a margin of zero means the layout is expanded.
     */
    private val moreOptionsTopMargin: Int

    init {
        moreOptionsTopMargin = context.resources
            .getDimension(R.dimen.route_list_more_options_top_margin).toInt()
    }

    private fun toggleOptions(route: Route, view: View) {
        view.visible()

        val animation: Animation
        // From and to are taken before the flag flips, so a collapsed route (isExpanded false)
        // animates from moreOptionsTopMargin to 0 and an expanded one animates from 0 back to
        // moreOptionsTopMargin.
        val from = if (!route.isExpanded) moreOptionsTopMargin else 0
        val to = if (route.isExpanded) moreOptionsTopMargin else 0
        route.isExpanded = !route.isExpanded

        // slides the options layout between collapsed and expanded top margin
        animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                val params = view.layoutParams as RelativeLayout.LayoutParams
                // This is a linear step between the two margins: collapsing from 48 to 0,
                // interpolatedTime 0.5 gives 48 + (-48 * 0.5) = 24, and the last frame at 1.0
                // leaves the margin at the target.
                val dy = from + ((to - from) * interpolatedTime).toInt()
                params.topMargin = dy
                view.layoutParams = params
            }
        }

        animation.duration = 200L
        view.startAnimation(animation)
    }

    override fun getItemCount(): Int {
        return savedRouteList.size
    }

    override fun onBindViewHolder(customViewHolder: RouteViewHolder, position: Int) {
        val route = savedRouteList[position]
        customViewHolder.v.routeNameTextView.text = route.name
        customViewHolder.v.totalDistanceText.text = formatTotalDistance(route.directionList)

        customViewHolder.v.totalDistanceUnitText.text = context.getString(
            if (PreferenceUtils.isUnitMetric)
                R.string.unit_kilometers else R.string.unit_miles
        )

        // A negative elevation gain hides both the text and the icon; zero or more shows them,
        // rounded to whole meters, or converted to feet first when units are not metric.
        if (route.elevationGain >= 0) {

            customViewHolder.v.elevationGainTextView.visible()
            customViewHolder.v.elevationGainImageView.visible()

            customViewHolder.v.elevationGainTextView.text =
                if (PreferenceUtils.isUnitMetric) {
                    "${(route.elevationGain).roundToInt()} ${context.getString(R.string.unit_meters)}"
                } else {
                    "${(route.elevationGain.metersToFeetFloat()).roundToInt()} ${context.getString(R.string.unit_feet)}"
                }
        } else {
            customViewHolder.v.elevationGainTextView.gone()
            customViewHolder.v.elevationGainImageView.gone()
        }

        // The location count is the number of entries in the route's direction list, put into a
        // format string resource.
        customViewHolder.v.pointsText.text =
            String.format(context.getString(R.string.route_list_location_count), route.directionList.size)

        customViewHolder.v.lockButtonText.text =
            if (route.isLocked) context.getString(R.string.route_list_unlock) else context.getString(R.string.route_list_lock)
        customViewHolder.v.lockButtonIcon.setImageResource(
            if (route.isLocked) R.drawable.ic_unlock else R.drawable.ic_lock
        )

        customViewHolder.v.routeLockedIndicator.visibility = if (route.isLocked) View.VISIBLE else View.GONE

        if (route.showNameChangeAnimation) {
            // The flag is cleared before animating so the color animation runs on a single bind
            // and not on every later rebind of this route.
            route.showNameChangeAnimation = false

            animateTextColor(
                customViewHolder.v.routeNameTextView,
                getThemeColor(context, R.color.md_amber_700)
            )
        }

        customViewHolder.v.loadedOnMapText.visibility =
            if (route.isLoadedOnMap) View.VISIBLE else View.GONE

        // Listeners are set again on every bind because a recycled holder would otherwise keep
        // lambdas that capture an earlier route.
        customViewHolder.v.lockRouteButton.setOnClickListener { view ->
            onLockClick(customViewHolder, this, route, view)
        }
        customViewHolder.v.deleteRouteButton.setOnClickListener { view ->
            onDeleteClick(customViewHolder, this, route, view)
        }
        customViewHolder.v.loadRouteToMapButton.setOnClickListener { view ->
            onLoadClick(customViewHolder, this, route, view)
        }
        customViewHolder.v.renameRouteMapButton.setOnClickListener { view ->
            onRenameClick(customViewHolder, this, route, view)
        }
        customViewHolder.v.duplicateRouteListButton.setOnClickListener { view ->
            onDuplicateClick(customViewHolder, this, route, view)
        }
        customViewHolder.v.moreOptionsListButton.setOnClickListener { view ->
            onMoreOptionsClick(customViewHolder, this, route, view)
        }

        //reset options layout margin
        val params = customViewHolder.v.optionsLayout2.layoutParams as RelativeLayout.LayoutParams
        // A recycled row may still hold another route's animated margin, so the margin is set from
        // this route's isExpanded: 0 when expanded, moreOptionsTopMargin when collapsed.
        params.setMargins(0, if (route.isExpanded) 0 else moreOptionsTopMargin, 0, 0)
        customViewHolder.v.optionsLayout2.layoutParams = params
    }

    private fun onMoreOptionsClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.moreOptionsListButton)
        adapter.toggleOptions(route, holder.v.optionsLayout2)
    }

    private fun onDuplicateClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.duplicateRouteListButton)
        // Clicking the more-options button runs onMoreOptionsClick, which toggles the options
        // layout (collapsing it if it is expanded) before the listener is told to duplicate the
        // route.
        holder.v.moreOptionsListButton.performClick()
        adapter.routeListItemClickInterface.onDuplicateRouteClicked(route)
    }

    private fun onRenameClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.renameRouteMapButton)
        adapter.routeListItemClickInterface.onRenameRouteClicked(route)
    }

    private fun onLoadClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.loadRouteToMapButton)
        adapter.routeListItemClickInterface.onLoadRouteClicked(route)
    }

    private fun onDeleteClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.deleteRouteButton)
        adapter.routeListItemClickInterface.onDeleteRouteClicked(route)
    }

    private fun onLockClick(
        holder: RouteViewHolder,
        adapter: SavedRouteListAdapter,
        route: Route,
        view: View
    ) {
        disableBriefly(holder.v.lockRouteButton)
        adapter.routeListItemClickInterface.onLockRouteClicked(route)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RouteViewHolder {
        val binding = RouteListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        return RouteViewHolder(binding)
    }

    override fun onViewRecycled(holder: RouteViewHolder) {
        super.onViewRecycled(holder)

        // Only these four texts are cleared here; onBindViewHolder sets them again along with
        // every other view in the row.
        holder.v.totalDistanceText.text = ""
        holder.v.totalDistanceUnitText.text = ""
        holder.v.pointsText.text = ""
        holder.v.routeNameTextView.text = ""

    }
}
