/*
 * Placeholder adapter that always shows 20 rows of the Strava loading layout. The rows hold no
 * data, so binding leaves them unchanged.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StravaDummyDataAdapter : RecyclerView.Adapter<StravaDummyDataAdapter.DummyViewHolder>() {

    class DummyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DummyViewHolder {
        return DummyViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.strava_route_loading_view, viewGroup, false))
    }

    /**
     * Fixed count that does not depend on any data.
     */
    override fun getItemCount(): Int = 20

    override fun onBindViewHolder(holder: DummyViewHolder, position: Int) {

    }
}
