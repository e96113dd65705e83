/*
 * Binds LocationEntity search results into rows. Each row gets a background by its place in the
 * list (first, middle, last or only), and the side button is drawn differently for a saved
 * location than for an unsaved one. A tap on the row or on the button is passed to the
 * SearchResultsListItemClickInterface, together with the entity at the holder's current position.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.databinding.ResultListRowBinding
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.setTint
import weldero.zalsafen.utils.ext.setTintColorId

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SearchListRecyclerAdapter(
    val context: Context,
    private var mLocationsList: List<LocationEntity>,
    private val mSearchResultsListItemClickInterface: SearchResultsListItemClickInterface
) : RecyclerView.Adapter<CustomViewHolder>() {
    
    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards, or
     * RecyclerView keeps showing the old rows.
     */
    fun setLocationsList(locationsList: List<LocationEntity>) {
        mLocationsList = locationsList
    }
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CustomViewHolder {
        // Inflated against the parent (not attached), so the row root's layout params apply.
        val binding = ResultListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CustomViewHolder(binding)
    }
    
    override fun onBindViewHolder(customViewHolder: CustomViewHolder, i: Int) {
        val basicInfoEntity = mLocationsList[customViewHolder.adapterPosition]
        // With three results, positions 0, 1 and 2 get the first, middle and last backgrounds; a
        // single result gets the "only" background instead.
        if (mLocationsList.size == 1)
            customViewHolder.itemView.setBackgroundResource(R.drawable.search_list_bg_only)
        else customViewHolder.itemView.setBackgroundResource(
            when (customViewHolder.adapterPosition) {
                0 -> R.drawable.search_list_bg_first
                mLocationsList.size - 1 -> R.drawable.search_list_bg_last
                else -> R.drawable.search_list_bg_middle
            }
        )
            
        customViewHolder.binding.locationNameTextView.text = basicInfoEntity.locationName
        customViewHolder.binding.locationLatlngTextView.text = basicInfoEntity.areaName
        // A saved location shows a marker tinted with its own color and padding from a dimension
        // resource. Any other type shows the save icon in the accent color with 10dp padding.
        if (basicInfoEntity.type == LocationEntity.Type.SAVED_LOCATION) {
            customViewHolder.binding.locationSavedImageButton.setImageResource(R.drawable.ic_map_marker)
            customViewHolder.binding.locationSavedImageButton.setTint(basicInfoEntity.markerColor)
            val padding = context.resources.getDimension(R.dimen.unsaved_location_search_icon_padding).toInt()
            customViewHolder.binding.locationSavedImageButton.setPadding(padding, padding, padding, padding)
            customViewHolder.binding.locationSavedImageButton
                .setBackgroundResource(R.drawable.back_button_bg)
        } else {
            customViewHolder.binding.locationSavedImageButton.setImageResource(R.drawable.ic_marker_save)
            customViewHolder.binding.locationSavedImageButton.setTintColorId(R.color.accent)
            val padding = context.convertDpToPixel(10).toInt()
            customViewHolder.binding.locationSavedImageButton.setPadding(padding, padding, padding, padding)
            customViewHolder.binding.locationSavedImageButton
                .setBackgroundResource(R.drawable.save_location_button_bg)
        }
        
        // The position is read again at click time. A holder being removed reports -1, which fails
        // the indices check, so that click is dropped.
        customViewHolder.binding.searchListViewItemRootLayout.setOnClickListener {
            val position = customViewHolder.adapterPosition
            if (position !in mLocationsList.indices) return@setOnClickListener
            mSearchResultsListItemClickInterface
                .onLocationSelected(mLocationsList[position])
        }
        // Same position check as the row click, but this reports a tap on the save button.
        customViewHolder.binding.locationSavedImageButton.setOnClickListener {
            val position = customViewHolder.adapterPosition
            if (position !in mLocationsList.indices) return@setOnClickListener
            mSearchResultsListItemClickInterface
                .onLocationStarClicked(mLocationsList[position])
        }
    }
    
    override fun getItemCount(): Int {
        return mLocationsList.size
    }
}
