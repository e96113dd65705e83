/*
 * Looks up the views of one location group row once, when the row is inflated, so that
 * LocationGroupAdapter can bind them without searching the view tree again.
 */
package app.share

import weldero.zalsafen.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LocationGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val groupNameTextView: TextView = view.findViewById(R.id.locationGroupNameTextView)
    val markerIconImageView: ImageView = view.findViewById(R.id.locationGroupMarkerIconImageView)
    val alreadySavedTextView: TextView = view.findViewById(R.id.locationAlreadySavedTextView)
    /**
     * Gets the selection background color in single-selection mode.
     */
    val rootLayout: ViewGroup = view.findViewById(R.id.savedLocationItemRootLayout)
}
