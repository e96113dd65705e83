/*
 * Fills one map row per Route2, showing a premium icon and guarding the import button behind
 * premium. With premium the click listener gets the route's id and name. Without it, a premium
 * plans dialog for the source is shown. addRoutes appends to the list given to the constructor, so
 * the caller's list changes too. A recycler listener added on attach clears each row's map when
 * the row is recycled.
 */
package app.obleza

import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.showPremiumPlansDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StravaRouteLogRowBinding
import weldero.zalsafen.utils.PreferenceUtils

class RouteAdapter(
  private val context: Context,
  private val clickListener: RouteClickListener,
  private val items: ArrayList<Route2>,
  private val from: ActivitySource,
) : RecyclerView.Adapter<RouteMapViewHolder>() {

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RouteMapViewHolder {
    val binding = StravaRouteLogRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    return RouteMapViewHolder(context, binding)
  }

  override fun onBindViewHolder(holder: RouteMapViewHolder, position: Int) {
    val item = items[holder.bindingAdapterPosition]
    holder.bindRoute(context, item)
        // The icon is gone with premium and visible without it, checked again on every bind.
        holder.v.stravaListPremiumIconImageView.visibility = if (PreferenceUtils.isPremiumActive) View.GONE else View.VISIBLE

    // Set again on each bind, so a recycled row imports its current route and not the one it
    // showed before.
    holder.v.importRouteButton.setOnClickListener { onRouteClicked(item, it) }
  }

  fun addRoutes(routes: List<Route2>) {
    val previousSize = items.size
    items.addAll(routes)
    // New rows start at the old size. Example: with 10 items, adding 5 reports an insert at
    // positions 10 to 14, and an empty list reports a count of 0.
    notifyItemRangeInserted(previousSize, routes.size)
  }

  private fun onRouteClicked(item: Route2, view: View) {
    if (PreferenceUtils.isPremiumActive) {
      clickListener.onRouteClick(item.routeId, item.routeName)
    } else {
      // The source picks which premium feature the dialog is opened for.
      context.showPremiumPlansDialog(when(from) {
        ActivitySource.RIDE_WITH_GPS -> MapsActivity.PremiumFeature.RIDE_WITH_GPS_ROUTES
        ActivitySource.STRAVA -> MapsActivity.PremiumFeature.STRAVA_ROUTES
      })
    }
  }

  override fun getItemCount() = items.size

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // releaseMap runs whenever a row is recycled, so a reused row does not keep the previous
    // route's polyline.
    recyclerView.addRecyclerListener(this::releaseMap)
  }

  /**
   * Every holder in the attached RecyclerView must be a RouteMapViewHolder, or the cast throws.
   */
  private fun releaseMap(holder: RecyclerView.ViewHolder) {
    (holder as RouteMapViewHolder).reset()
  }

}
