/*
 * Lists LocationGroup entries, each with its name and a marker icon tinted with the group's
 * colour, and passes the tapped row's position to itemClickedCallback. Groups already holding the
 * location are dimmed, disabled and labelled. When showSelectedOnClick is true, the adapter also
 * keeps a single selection by changing isSelected directly on the caller's list items, then
 * redraws every row so only the chosen one shows the highlight colour.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.utils.ext.setTint
import app.util.setGone
import app.util.setVisible
import weldero.zalsafen.utils.ext.cl
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LocationGroupAdapter(
    val context: Context,
    val locationGroupList: List<LocationGroup>,
    val showSelectedOnClick: Boolean,
    val itemClickedCallback: (groupPosition: Int) -> Unit
) : RecyclerView.Adapter<LocationGroupViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.location_group_search_list_row, parent, false)
        return LocationGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: LocationGroupViewHolder, position: Int) {
        val locGroup = locationGroupList[position]
        holder.run {
            locationGroupNameTextView.text = locGroup.groupName

            // Without selection mode the background is never set here, so the layout's own
            // background stays.
            if (showSelectedOnClick) {
                savedLocationItemRootLayout.setBackgroundColor(
                    context.cl(
                        if (locGroup.isSelected)
                            R.color.md_blue_100
                        else
                            R.color.white
                    )
                )
            }
            // Both branches set the enabled state, both alphas and the label's visibility, so a
            // recycled holder never keeps the dimmed look of the row it showed before.
            if (locGroup.locationAlreadySaved) {
                itemView.isEnabled = false
                locationGroupMarkerIconImageView.alpha = 0.4f
                locationGroupNameTextView.alpha = 0.4f
                locationAlreadySavedTextView.setVisible()
            } else {
                itemView.isEnabled = true
                locationGroupMarkerIconImageView.alpha = 1.0f
                locationGroupNameTextView.alpha = 1.0f
                locationAlreadySavedTextView.setGone()
            }

            locationGroupMarkerIconImageView.setTint(locGroup.markerColor)

            // The callback runs before the selection changes. For example, tapping row 2 calls
            // itemClickedCallback(2), clears isSelected on every group and sets it on the group
            // bound to this holder.
            itemView.setOnClickListener {
                itemClickedCallback(adapterPosition)
                if (showSelectedOnClick) {
                    locationGroupList.forEach {
                        it.isSelected = false
                    }
                    locGroup.isSelected = true
                    // Redraws all rows so the previously selected row goes back to white as well
                    // as the new row turning blue.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount() = locationGroupList.size
}
