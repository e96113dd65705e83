/*
 * Feeds a growing list of routes into StravaRouteViewHolder rows. Each bind fills the row, shows a
 * premium icon when no subscription is active, and wires the import button. With premium active,
 * the button passes the route id and name to the click listener. Otherwise it opens the premium
 * plans dialog for the feature that matches where the list was opened. Holders have their maps
 * cleared when they are recycled.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.databinding.StravaRouteLogRowBinding
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.showPremiumPlansDialog
import weldero.zalsafen.utils.PreferenceUtils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StravaRoutesRecyclerAdapter(
  private val context: Context,
  private val clickListener: StravaRouteClickListener,
  private val items: ArrayList<CommonRouteInterface>,
  private val from: RouteAdapterOpenFrom
) : RecyclerView.Adapter<StravaRouteViewHolder>() {

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Runs each time a holder is recycled, clearing its map before reuse.
    recyclerView.setRecyclerListener {
      (it as StravaRouteViewHolder).clearMap()
    }
  }

  override fun getItemCount(): Int = items.size

  fun addRoutes(routes: List<CommonRouteInterface>) {
    // Appends only, so with 10 items, adding 5 notifies an insert at positions 10 to 14.
    val positionStart = items.size
    items.addAll(routes)
    notifyItemRangeInserted(positionStart, routes.size)
  }

  override fun onBindViewHolder(holder: StravaRouteViewHolder, position: Int) {
    val stravaRoute = items[holder.adapterPosition]

    holder.bindView(context, stravaRoute)

    // The icon depends on isSubscriptionActive, while the button below checks isPremiumActive.
    holder.v.stravaListPremiumIconImageView.visibility =
      if (PreferenceUtils.isSubscriptionActive) View.GONE else View.VISIBLE

    holder.v.importRouteButton.setOnClickListener {
      if (PreferenceUtils.isPremiumActive) {
        clickListener.routeClicked(stravaRoute.routeId, stravaRoute.routeName)
      } else {
        // The source of the list selects which premium feature the dialog offers.
        val feature = when (from) {
          RouteAdapterOpenFrom.STRAVA -> MapsActivity.PremiumFeature.STRAVA_ROUTES
          RouteAdapterOpenFrom.RIDE_WITH_GPS -> MapsActivity.PremiumFeature.RIDE_WITH_GPS_ROUTES
        }
        context.showPremiumPlansDialog(feature)
      }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StravaRouteViewHolder {
    val binding = StravaRouteLogRowBinding
      .inflate(LayoutInflater.from(viewGroup.context))
    return StravaRouteViewHolder(binding)
  }
}
