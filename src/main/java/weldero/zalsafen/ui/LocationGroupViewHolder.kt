/*
 * Finds the row's name text, marker icon, already-saved label and root layout by id once, when the
 * holder is created, so LocationGroupAdapter can set them on each bind without searching the view
 * tree again.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LocationGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var locationGroupNameTextView: TextView =
        view.findViewById(R.id.locationGroupNameTextView)
    var locationGroupMarkerIconImageView: ImageView =
        view.findViewById(R.id.locationGroupMarkerIconImageView)
    var locationAlreadySavedTextView: TextView =
        view.findViewById(R.id.locationAlreadySavedTextView)
    var savedLocationItemRootLayout: ViewGroup =
        view.findViewById(R.id.savedLocationItemRootLayout)
}
