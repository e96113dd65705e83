/*
 * Shows saved routes as rows with name, total distance, unit, location count, lock state and a
 * loaded-on-map marker, and passes each button tap to RouteListItemClickInterface. The adapter
 * reads and changes two flags on each Route, isExpanded and showNameChangeAnimation, so row state
 * lives in the data rather than the view holder. An extra options panel is opened and closed by
 * animating its top margin between a hidden value and zero. Binding sets the final margin straight
 * from isExpanded, so a recycled row shows the right state without animating.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.databinding.RoutesListRowBinding
import weldero.zalsafen.model.Route
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.ext.cl
import weldero.zalsafen.utils.ext.colorFlashAnimation
import weldero.zalsafen.utils.ext.getTotalDistanceText
import app.util.disableBriefly

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

class RoutesRecyclerAdapter(
        private val context: Context,
        private val savedRouteList: List<Route>,
        private val routeListItemClickInterface: RouteListItemClickInterface)
    : RecyclerView.Adapter<CustomViewHolder>() {
    /**
     * Top margin that hides the options panel, converted to whole pixels with any fraction
     * truncated; a margin of zero means the panel is open.
     */
    private val moreOptionsHiddenTopMargin: Int = context.resources.getDimension(R.dimen.route_list_more_options_top_margin).toInt()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(RoutesListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    /**
     * Blanks the texts so a reused row does not briefly show another route's values before it is
     * bound again.
     */
    override fun onViewRecycled(holder: CustomViewHolder) {
        super.onViewRecycled(holder)
        holder.v.totalDistanceTextView.text = ""
        holder.v.totalDistanceUnitTextView.text = ""
        holder.v.pointsTextView.text = ""
        holder.v.routeNameTextView.text = ""
    }

    override fun onBindViewHolder(customViewHolder: CustomViewHolder, position: Int) {
        val route = savedRouteList[position]
        customViewHolder.v.routeNameTextView.text = route.name
        customViewHolder.v.totalDistanceTextView.text = route.directionList.getTotalDistanceText()
        // The unit label is read from the preference only at bind time, so a changed unit setting
        // shows after the rows are bound again.
        customViewHolder.v.totalDistanceUnitTextView.text = context.getString(if (PreferenceUtils.isUnitMetric) R.string.route_list_unit_kilometers else R.string.route_list_unit_miles)
        // The count shown is the number of entries in directionList.
        customViewHolder.v.pointsTextView.text = String.format(context.getString(R.string.route_list_location_count), route.directionList.size)
        customViewHolder.v.lockRouteButtonTextView.text = when {
            route.isLocked -> context.getString(R.string.route_list_unlock)
            else -> context.getString(R.string.route_list_lock)
        }
        customViewHolder.v.routeLockedImageView.setImageResource(when {
            route.isLocked -> R.drawable.ic_unlock
            else -> R.drawable.ic_lock
        })
        customViewHolder.v.routeLockedIndicatorImageView.visibility = when {
            route.isLocked -> View.VISIBLE
            else -> View.GONE
        }
        // The flag is cleared before the flash starts, so the highlight plays once even if the row
        // is bound again later.
        if (route.showNameChangeAnimation) {
            route.showNameChangeAnimation = false
            customViewHolder.v.routeNameTextView.colorFlashAnimation(context.cl(R.color.md_amber_700))
        }
        customViewHolder.v.loadedOnMapTextView.visibility = if (route.isLoadedOnMap) View.VISIBLE else View.GONE
        // Each listener captures the route from this bind, and a later bind replaces it, so a
        // reused holder never acts on its previous route.
        customViewHolder.v.lockRouteButton.setOnClickListener {
            customViewHolder.v.lockRouteButton.disableBriefly()
            routeListItemClickInterface.onLockRouteClicked(route)
        }

        customViewHolder.v.deleteRouteButton.setOnClickListener {
            customViewHolder.v.deleteRouteButton.disableBriefly()
            routeListItemClickInterface.onRouteDeleted(route)
        }

        customViewHolder.v.loadRouteToMapButton.setOnClickListener {
            customViewHolder.v.loadRouteToMapButton.disableBriefly()
            routeListItemClickInterface.onRouteSelected(route)
        }

        customViewHolder.v.renameRouteMapButton.setOnClickListener {
            customViewHolder.v.renameRouteMapButton.disableBriefly()
            routeListItemClickInterface.onRouteRename(route)
        }

        customViewHolder.v.duplicateRouteListButton.setOnClickListener {
            customViewHolder.v.duplicateRouteListButton.disableBriefly()
            // Clicking the more-options button runs its listener, which toggles the panel through
            // onAnimate before the duplicate callback is sent.
            customViewHolder.v.moreOptionsListButton.performClick()
            routeListItemClickInterface.onRouteDuplicateClicked(route)
        }

        customViewHolder.v.moreOptionsListButton.setOnClickListener {
            customViewHolder.v.moreOptionsListButton.disableBriefly()
            onAnimate(route, customViewHolder.v.optionsLayout2)
        }

        // Sets the margin directly, without animation, so a bound row starts fully open or fully
        // hidden to match isExpanded.
        with(customViewHolder.v.optionsLayout2.layoutParams as RelativeLayout.LayoutParams) {
            setMargins(0, if (route.isExpanded) 0 else moreOptionsHiddenTopMargin, 0, 0)
            customViewHolder.v.optionsLayout2.layoutParams = this
        }
    }

    // Shows or hides the options layout by animating its top margin
    private fun onAnimate(route: Route, yourCustomView: View) {
        // An open panel animates from 0 to the hidden margin and a closed one does the reverse.
        // The flag is flipped before the animation starts, so a bind during the animation already
        // uses the new state.
        val toHeight = if (route.isExpanded) moreOptionsHiddenTopMargin else 0
        val fromHeight = if (route.isExpanded) 0 else moreOptionsHiddenTopMargin
        route.isExpanded = !route.isExpanded

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                with(yourCustomView.layoutParams as RelativeLayout.LayoutParams) {
                    // Linear step between the two margins. For example, opening with a hidden
                    // margin of 40 at interpolatedTime 0.5 gives 40 + (0 - 40) * 0.5 = 20.
                    topMargin = fromHeight + ((toHeight - fromHeight) * interpolatedTime).toInt()
                    yourCustomView.layoutParams = this
                }
            }
        }

        animation.duration = 200L
        yourCustomView.startAnimation(animation)
    }

    override fun getItemCount(): Int = savedRouteList.size
}
