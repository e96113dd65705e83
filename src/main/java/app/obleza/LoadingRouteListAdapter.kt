/*
 * Fills a RecyclerView with placeholder rows. The row count is fixed, and every row is the same
 * inflated route loading layout with nothing bound to it.
 */
package app.obleza

import weldero.zalsafen.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LoadingRouteListAdapter : RecyclerView.Adapter<LoadingRouteListAdapter.LoadingViewHolder>() {

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LoadingViewHolder {
        val loadingView = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.strava_route_loading_view, viewGroup, false)
        return LoadingViewHolder(loadingView)
    }

    override fun getItemCount(): Int {
        // The count does not depend on any data, so the list always shows exactly twenty loading
        // rows.
        return 20
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
