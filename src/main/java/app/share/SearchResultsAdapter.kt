/*
 * Shows a mixed list of LocationEntity and PoiCategory results in one RecyclerView and picks the
 * row holder by each item's runtime class. getItemViewType maps the class to a view type.
 * onCreateViewHolder inflates the same ResultListRowBinding for both and wraps it in the matching
 * holder. onBindViewHolder sets a background by list position and then hands off to that holder's
 * bind. Location rows make the parts of the name and area that findWordMatches finds for the
 * current search term bold and colored. Taps go to the ResultClickListener. setSearchList and
 * setSearchTerm only store values, so rows show them only after a rebind.
 */
package app.share

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.ui.PoiCategory
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ResultListRowBinding
import app.util.capitalize
import app.util.findWordMatches
import app.util.dpToPixels
import app.util.getThemeColor
import app.util.setPaddings
import app.util.setTintHex
import app.util.setTintResource

/**
 * searchList may hold only LocationEntity and PoiCategory instances. Any other item makes
 * getItemViewType throw.
 */
class SearchResultsAdapter(
    private val context: Context,
    private var searchList: List<Any>,
    private val resultClickInterface: ResultClickListener
) : RecyclerView.Adapter<SearchResultsAdapter.BaseSearchViewHolder<*>>() {
    /**
     * Passed to findWordMatches on every location bind. Only rows bound after setSearchTerm use a
     * new value.
     */
    private var searchTerm: String = ""

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_LOCATION = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }

    /**
     * A shared parent type, so the adapter can hold both row kinds. The type parameter only
     * records which item class a subclass binds.
     */
    abstract class BaseSearchViewHolder<T : Any>(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LocationViewHolder(private val binding: ResultListRowBinding) :
        BaseSearchViewHolder<LocationEntity>(binding) {

        /**
         * Icon, tint, padding, background and both listeners are set in every branch, so a
         * recycled row that switches between saved and unsaved shows no styling left from before.
         */
        fun bind(
            context: Context,
            item: LocationEntity,
            searchTerm: String,
            clickInterface: ResultClickListener
        ) {
            item.locationName?.let {
                // findWordMatches yields pairs of matched term and start index in the name. Each
                // pair becomes one highlighted range.
                val matches = findWordMatches(it, searchTerm)
                if (matches.isNotEmpty()) {
                    val spannableString = SpannableStringBuilder(it)
                    // Example: a match ("park", 5) gives endIndex 9, so the spans cover characters
                    // 5 to 8.
                    matches.forEach { (term, startIndex) ->
                        val endIndex = startIndex + term.length
                        // Bold and accent color are two separate spans over the same range, both
                        // exclusive at their ends.
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                context.getThemeColor(R.color.colorAccentDarker)
                            ),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.locationNameTextView.text = spannableString
                } else {
                    // With no match, plain text is set, which also drops spans left over from a
                    // recycled row.
                    binding.locationNameTextView.text = it
                }
            }

            // The area line is highlighted the same way as the name.
            item.areaName?.let {
                val matches = findWordMatches(it, searchTerm)
                if (matches.isNotEmpty()) {
                    val spannableString = SpannableStringBuilder(it)
                    matches.forEach { (term, startIndex) ->
                        val endIndex = startIndex + term.length
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                context.getThemeColor(R.color.colorAccentDarker)
                            ),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.locationAreaTextView.text = spannableString
                } else {
                    binding.locationAreaTextView.text = it
                }
            }

            // A saved location shows a marker in its own color. Any other location shows a save
            // button tinted with the accent color.
            if (item.type == LocationEntity.Type.SAVED_LOCATION) {
                binding.locationSavedImageButton.setImageResource(R.drawable.ic_map_marker)
                binding.locationSavedImageButton.setTintHex(item.markerColor)
                // getDimension returns a float in pixels. toInt truncates it, and the same value
                // is then used on all four sides.
                context.resources.getDimension(
                    R.dimen.unsaved_location_search_icon_padding
                ).toInt().let { binding.locationSavedImageButton.setPaddings(it, it, it, it) }
                binding.locationSavedImageButton.setBackgroundResource(R.drawable.back_button_bg)
            } else {
                binding.locationSavedImageButton.setImageResource(R.drawable.ic_marker_save)
                binding.locationSavedImageButton.setTintResource(R.color.accent)
                // Unsaved rows use a fixed 10 dp padding instead of the dimension resource.
                context.dpToPixels(10).toInt().let { binding.locationSavedImageButton.setPaddings(it, it, it, it) }
                binding.locationSavedImageButton.setBackgroundResource(R.drawable.save_location_button_bg)
            }

            binding.searchListViewItemRootLayout.setOnClickListener {
                clickInterface.onLocationClicked(item)
            }
            // The button has its own listener, so a tap on it calls onLocationSaveClicked, not the
            // row's onLocationClicked.
            binding.locationSavedImageButton.setOnClickListener {
                clickInterface.onLocationSaveClicked(item)
            }
        }
    }

    /**
     * Category rows reuse the location row layout: the title goes in the name line, the
     * capitalized type in the area line and the category icon in the button.
     */
    class CategoryViewHolder(private val binding: ResultListRowBinding) :
        BaseSearchViewHolder<PoiCategory>(binding) {

        fun bind(
            context: Context,
            item: PoiCategory,
            searchTerm: String,
            clickInterface: ResultClickListener
        ) {
            binding.locationNameTextView.text = item.title
            binding.locationAreaTextView.text = item.type.capitalize()
            binding.locationSavedImageButton.setImageResource(item.icon)
            // Holders are pooled by view type, so this holder never carries a save listener from a
            // location row.
            context.dpToPixels(10).toInt().let { binding.locationSavedImageButton.setPaddings(it, it, it, it) }
            // The button background comes from createCategoryDrawable for this item, not from a
            // drawable resource.
            binding.locationSavedImageButton.background =
                createCategoryDrawable(context, item, false)
            binding.searchListViewItemRootLayout.setOnClickListener {
                clickInterface.onCategoryClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseSearchViewHolder<*> {
        val binding =
            ResultListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        // Both holders wrap the same binding type. Only viewType decides which bind logic the row
        // gets.
        return when (viewType) {
            VIEW_TYPE_LOCATION -> LocationViewHolder(binding)
            VIEW_TYPE_CATEGORY -> CategoryViewHolder(binding)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: BaseSearchViewHolder<*>, position: Int) {
        // bindingAdapterPosition indexes searchList here, both for the item and for the background
        // choice below.
        val item = searchList[holder.bindingAdapterPosition]

        // Rounded backgrounds depend on the row's place in the list
        if (searchList.size == 1) {
            holder.itemView.setBackgroundResource(R.drawable.search_list_bg_only)
        } else {
            // Example: with three items, positions 0, 1 and 2 get the first, middle and last
            // backgrounds.
            holder.itemView.setBackgroundResource(
                when (holder.bindingAdapterPosition) {
                    0 -> R.drawable.search_list_bg_first
                    // With one item, size - 1 would equal 0 and the first branch would win. That
                    // is why the single-item case is handled above.
                    searchList.size - 1 -> R.drawable.search_list_bg_last
                    else -> R.drawable.search_list_bg_middle
                }
            )
        }

        // The casts hold because getItemViewType chose the holder from this same item's class.
        when (holder) {
            is LocationViewHolder -> holder.bind(context, item as LocationEntity, searchTerm, resultClickInterface)
            is CategoryViewHolder -> holder.bind(context, item as PoiCategory, searchTerm, resultClickInterface)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only swaps the reference. getItemCount sees the new size at once, but rows on screen stay as
     * they are until the caller notifies the adapter.
     */
    fun setSearchList(locationsList: List<Any>) {
        searchList = locationsList
    }

    /**
     * Stored for the next binds. No rows are refreshed here.
     */
    fun setSearchTerm(text: String) {
        searchTerm = text
    }

    override fun getItemCount(): Int {
        return searchList.size
    }

    /**
     * An item of any other class fails here, before any holder is created.
     */
    override fun getItemViewType(position: Int) = when (searchList[position]) {
        is LocationEntity -> VIEW_TYPE_LOCATION
        is PoiCategory -> VIEW_TYPE_CATEGORY
        else -> throw IllegalArgumentException("Invalid type of data $position")
    }
}
