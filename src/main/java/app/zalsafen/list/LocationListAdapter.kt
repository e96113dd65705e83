/*
 * Binds a list of Direction items to route rows in a RecyclerView. Each row shows a one-based
 * index, locality and address, leg distance and travel time, and a panel of options that slides
 * open and closed. Every button hands the row's current bindingAdapterPosition to the
 * MapEventListener, so the adapter itself never edits the list. Per-row UI state is stored on each
 * Direction and read on every bind: isExpanded, the one-shot flags highlight,
 * showDistanceChangeAnimation and showNameChangeAnimation, and the cached shownTopMargin and
 * hiddenTopMargin. The margins are measured after the first layout of a row, and toggleOptions
 * relies on them already being set.
 */
package app.zalsafen.list

import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.utils.Analytics
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import app.base.BaseViewHolder
import app.binding.ListRowBinding
import app.directions.formatDistance
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.ext.getTimeValueSeconds
import app.util.Side
import app.util.animateMargin
import app.util.animateTextColor
import app.util.dimenToPixelSize
import app.util.dpToPixels
import app.util.formatDecimal
import app.util.getThemeColor
import app.util.roundFloat
import app.util.setHeight
import app.util.setMargins
import app.util.setWidth
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class LocationListAdapter(
    private val mContext: Context,
    private val directionsList: List<Direction>,
    private val mLocationListItemClickInterface: MapEventListener
) : RecyclerView.Adapter<LocationListAdapter.ViewHolder>() {
    /**
     * Read once from the default locale when the adapter is built; it is swapped in for '.' in the
     * formatted travel time.
     */
    private val decimalSeparator: Char = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * Total pixel height of the options block: button size plus top and bottom padding.
     * bindOptionsMargins uses it to centre the collapsed options inside the name row.
     */
    private val optionsHeight: Int =
        dimenToPixelSize(mContext, R.dimen.location_list_delete_height_width) + dimenToPixelSize(
            mContext, R.dimen.location_list_options_layout_padding_top
        ) + dimenToPixelSize(mContext, R.dimen.location_list_options_layout_padding_bottom)

    /**
     * Every view access goes through the generated row binding.
     */
    internal class ViewHolder(val binding: ListRowBinding) : BaseViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        val binding = ListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    /**
     * Clears texts, the name row's minimum height and the options top margin, so a reused holder
     * does not briefly show the previous item before onBindViewHolder runs again.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.localityTextView.text = ""
        holder.binding.addressTextView.text = ""
        holder.binding.timeTextView.text = ""
        holder.binding.distanceTextView.text = ""
        holder.binding.locationIndexTextView.text = ""
        holder.binding.locationListNameLayout.minimumHeight = 0
        holder.binding.locationListOptionsLayout.setMargins(top = 0)
    }

    /**
     * The leg's travel time in seconds is divided by 60 for minutes and 3600 for
     * hours. For example, 1800 shows "30" minutes and 5400 shows "1.5" hours. From 360000 (100
     * hours) upward, hours are rounded to a whole number. With no polyline, distance and time are
     * blanked and the unit labels are left as they were.
     */
    fun bindDistanceText(customViewHolder: ViewHolder, directionItem: Direction) {
        if (directionItem.encodedPolyline.isNotEmpty()) {
            customViewHolder.binding.distanceTextView.text = directionItem.formatDistance()
            // Converted to Float so the divisions below keep their fraction.
            val seconds = directionItem.getTimeValueSeconds().toFloat()
            val hour = seconds / 3600
            if (hour < 1) {
                // Below one hour the minutes go through roundFloat with zero places and then
                // toInt. For example, 2700 s gives 45.0, which shows as "45".
                customViewHolder.binding.timeTextView.text = roundFloat(seconds / 60, 0).toInt().toString()
                    .replace('.', decimalSeparator)
                customViewHolder.binding.timeUnitTextView.text =
                    mContext.getString(R.string.locations_list_minutes)
            } else {
                if (seconds < 100 * 60 * 60) {
                    // One decimal place for values from 1 up to 100 hours. For example, 9000 s
                    // gives 2.5.
                    customViewHolder.binding.timeTextView.text = hour.formatDecimal(1)
                        .replace('.', decimalSeparator)

                } else {
                    customViewHolder.binding.timeTextView.text = roundFloat(hour, 0).toInt().toString()
                        .replace('.', decimalSeparator)
                }
                customViewHolder.binding.timeUnitTextView.text =
                    mContext.getString(R.string.locations_list_hours)
            }
        } else {
            customViewHolder.binding.distanceTextView.text = ""
            customViewHolder.binding.timeTextView.text = ""
        }
    }

    override fun onBindViewHolder(customViewHolder: ViewHolder, position: Int) {
        // The item is looked up by the holder's bindingAdapterPosition; the position parameter is
        // not read.
        val directionItem =
            directionsList[customViewHolder.bindingAdapterPosition]
        // A null outline provider gives the divider no outline, so it casts no elevation shadow.
        customViewHolder.binding.dividerView.outlineProvider = null
        // highlight is one-shot and is cleared at once, so a later rebind does not replay the
        // effect. Two 250 ms press flashes start at 400 ms and 900 ms. If the row is collapsed at
        // bind time, its options also open at 500 ms.
        if (directionItem.highlight) {
            directionItem.highlight = false
            Handler(Looper.getMainLooper()).postDelayed({
                pressFeedbackDelayed(customViewHolder)
            }, 400)
            Handler(Looper.getMainLooper()).postDelayed({
                pressFeedbackDelayed(customViewHolder)
            }, 900)
            if (!directionItem.isExpanded)
                Handler(Looper.getMainLooper()).postDelayed({
                    toggleOptions(
                        directionItem,
                        customViewHolder
                    )
                }, 500)
        }
        // Metric uses the kilometers string upper-cased in the default locale; otherwise the miles
        // string is used unchanged.
        if (PreferenceUtils.isUnitMetric) {
            customViewHolder.binding.distanceUnitTextView.text =
                mContext.getString(R.string.unit_kilometers).uppercase(Locale.getDefault())
        } else {
            customViewHolder.binding.distanceUnitTextView.text =
                mContext.getString(R.string.locations_list_miles)
        }

        // The divider anchors are rewritten on every bind so a recycled holder never keeps the
        // previous row's anchors. A target id of 0 is ConstraintSet.PARENT_ID.
        val constraintSet = ConstraintSet()
        constraintSet.clone(customViewHolder.binding.rootLayout)
        // The first row starts its divider 8dp into addPointButtonLayout instead of at the row's
        // top. A one-item list gets both this and the last-row rule.
        if (customViewHolder.bindingAdapterPosition == 0) {
            constraintSet.connect(
                customViewHolder.binding.dividerView.id,
                ConstraintSet.TOP, customViewHolder.binding.addPointButtonLayout.id,
                ConstraintSet.TOP, dpToPixels(mContext, 8).toInt()
            )
        } else {
            constraintSet.connect(
                customViewHolder.binding.dividerView.id,
                ConstraintSet.TOP, 0,
                ConstraintSet.TOP, 0
            )
        }
        // The last row ends its divider 8dp into positionMarkerLayout instead of at the row's
        // bottom.
        if (customViewHolder.bindingAdapterPosition == directionsList.size - 1) {
            constraintSet.connect(
                customViewHolder.binding.dividerView.id,
                ConstraintSet.BOTTOM, customViewHolder.binding.positionMarkerLayout.id,
                ConstraintSet.BOTTOM, dpToPixels(mContext, 8).toInt()
            )
        } else {
            constraintSet.connect(
                customViewHolder.binding.dividerView.id,
                ConstraintSet.BOTTOM, 0,
                ConstraintSet.BOTTOM, 0
            )
        }
        constraintSet.applyTo(customViewHolder.binding.rootLayout)


        // The index is one-based, so position 0 shows "1".
        val number = (customViewHolder.bindingAdapterPosition + 1).toString()
        customViewHolder.binding.locationIndexTextView.text = number
        // The flip animation binds the new distance text itself at its midpoint; otherwise the
        // text is bound straight away.
        if (directionItem.showDistanceChangeAnimation) {
            animateDistanceChange(customViewHolder, directionItem)
        } else {
            bindDistanceText(customViewHolder, directionItem)
        }
        // The first row always hides the distance and time block, whatever its Direction holds.
        if (customViewHolder.bindingAdapterPosition == 0) {
            customViewHolder.binding.distanceRelLayout.visibility = View.GONE
        } else {
            customViewHolder.binding.distanceRelLayout.visibility = View.VISIBLE
        }
        // locationField2 fills the locality line and locationField1 fills the address line.
        customViewHolder.binding.localityTextView.text = directionItem.locationField2
        customViewHolder.binding.addressTextView.text = directionItem.locationField1
        // Tapping the address reports onRouteCleared and then toggles the options. The listener is
        // set again on every bind, so it always captures the item currently shown.
        customViewHolder.binding.addressLayout.setOnClickListener {
            onExpandClick(
                customViewHolder,
                directionItem,
                it
            )
        }
        // A tap on the name row is forwarded to the address row. The same callback and toggle run,
        // plus a press flash.
        customViewHolder.binding.locationListNameLayout.setOnClickListener {
            triggerPress(
                customViewHolder,
                it
            )
        }


        // Hidden waypoints keep the marker's space (INVISIBLE, not GONE) and use a 25dp index
        // badge with a 1dp top margin. Visible waypoints use 18dp with 3dp. Both branches set
        // every value so recycled rows reset.
        if (directionItem.isWaypointHidden) {
            customViewHolder.binding.locationIndexMarkerImageView.visibility = View.INVISIBLE
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setImageResource(
                R.drawable.location_index_textview_bg_hidden
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setHeight(
                dpToPixels(mContext, 25).toInt()
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setWidth(
                dpToPixels(mContext, 25).toInt()
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setMargins(
                top = dpToPixels(mContext, 1).toInt()
            )
        } else {
            customViewHolder.binding.locationIndexMarkerImageView.visibility = View.VISIBLE
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setImageResource(
                R.drawable.location_index_textview_bg
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setHeight(
                dpToPixels(mContext, 18).toInt()
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setWidth(
                dpToPixels(mContext, 18).toInt()
            )
            customViewHolder.binding.locationIndexMarkerTextViewBackgroundImageView.setMargins(
                top = dpToPixels(mContext, 3).toInt()
            )
        }

        // The flag is one-shot and is cleared before the address text animates toward the theme's
        // amber colour.
        if (directionItem.showNameChangeAnimation) {
            directionItem.showNameChangeAnimation = false
            animateTextColor(
                customViewHolder.binding.addressTextView,
                getThemeColor(
                    mContext,
                    R.color.md_amber_700
                )
            )
        }

        // The button names do not match their callbacks. Delete goes to onCameraMoved, save to
        // onLocationRemoved, add point to onZoomChanged, rename to onLocationSelected, hide to
        // onRouteStepChanged and directions to onModeChanged. Each reads bindingAdapterPosition at
        // click time, so the value can be RecyclerView.NO_POSITION (-1) while a row is being
        // removed.
        customViewHolder.binding.deleteButtonLayout.setOnClickListener {
            onMoveUpClick(
                customViewHolder,
                it
            )
        }
        customViewHolder.binding.saveLocationListButton.setOnClickListener {
            onMoveDownClick(
                customViewHolder,
                it
            )
        }
        customViewHolder.binding.addPointButtonLayout.setOnClickListener {
            onDetailsClick(
                customViewHolder,
                it
            )
        }
        customViewHolder.binding.moreButtonLayout.setOnClickListener {
            onToggleClick(
                customViewHolder,
                directionItem,
                it
            )
        }
        customViewHolder.binding.renameLocationListButton.setOnClickListener {
            onInfoClick(
                customViewHolder,
                it
            )
        }
        customViewHolder.binding.hideLocationListButton.setOnClickListener {
            onRemoveClick(
                customViewHolder,
                it
            )
        }
        // The button offers the opposite action: a hidden waypoint shows "show" and its icon.
        if (directionItem.isWaypointHidden) {
            customViewHolder.binding.hideLocationListTextView.text =
                mContext.getString(R.string.generic_word_show)
            customViewHolder.binding.hideLocationListImageView.setImageResource(R.drawable.ic_show_pass)
        } else {
            customViewHolder.binding.hideLocationListTextView.text =
                mContext.getString(R.string.location_list_hide)
            customViewHolder.binding.hideLocationListImageView.setImageResource(R.drawable.ic_hide_pass)
        }

        // Margins depend on the measured row height, so they are computed once it is laid out
        if (directionItem.shownTopMargin == null) {
            // Only runs until the item's margins are cached. post runs after layout, so the name
            // row's measured height is real rather than 0.
            customViewHolder.binding.locationListNameLayout.post {
                bindOptionsMargins(
                    directionItem,
                    customViewHolder
                )
            }
        }
        customViewHolder.binding.directionsLocationListButton.setOnClickListener {
            onSelectClick(
                customViewHolder,
                it
            )
        }

        // Once margins are cached, the options margin is set directly without animation. The !!
        // relies on bindOptionsMargins setting hiddenTopMargin together with shownTopMargin. The
        // cast requires the options layout to sit in a RelativeLayout.
        val shownTopMargin = directionItem.shownTopMargin
        if (shownTopMargin != null) {
            val params =
                customViewHolder.binding.locationListOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0, (if (directionItem.isExpanded)
                    directionItem.shownTopMargin
                else
                    directionItem.hiddenTopMargin)!!, 0, 0
            )
            customViewHolder.binding.locationListOptionsLayout.layoutParams = params
        }
        // Set without animation so a recycled holder does not keep the angle from another row's
        // rotation.
        customViewHolder.binding.moreButtonLayout.rotation =
            if (directionItem.isExpanded) 180f else 0f


    }


    private fun triggerPress(
        customViewHolder: ViewHolder,
        it: View?
    ) {
        // performClick runs the address listener, so onRouteCleared fires and the options toggle.
        // The zero-delay post sets the pressed flash after the current click handling returns.
        customViewHolder.binding.addressLayout.performClick()
        Handler(Looper.getMainLooper()).postDelayed({
            setPressedDelayed(customViewHolder)
        }, 0)
    }

    private fun onMoveUpClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onCameraMoved(customViewHolder.bindingAdapterPosition)
    }

    private fun onMoveDownClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onLocationRemoved(customViewHolder.bindingAdapterPosition)
    }

    private fun onSelectClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onModeChanged(customViewHolder.bindingAdapterPosition)
    }


    /**
     * Start and end values are derived from isExpanded before it is flipped, then three 250 ms
     * animations run: options top margin, more-button rotation and con2 top margin. Example:
     * collapsed with hidden 20 and shown 120 gives margin 20→120, rotation 0→180 and con2
     * 0→con1.height+4dp. hiddenTopMargin must already be measured, and an unmeasured
     * shownTopMargin falls back to 90dp.
     */
    private fun toggleOptions(
        directionItem: Direction,
        customViewHolder: ViewHolder
    ) {
        val locationListOptionsLayout: ConstraintLayout =
            customViewHolder.binding.locationListOptionsLayout
        val moreButtonLayout: AppCompatImageView = customViewHolder.binding.moreButtonLayout
        val con1: View = customViewHolder.binding.con1
        val con2: ConstraintLayout = customViewHolder.binding.con2
        val shownTopMargin =
            directionItem.shownTopMargin ?: dpToPixels(mContext, 90).toInt()
        val hiddenTopMargin = directionItem.hiddenTopMargin!!
        if (directionItem.isExpanded) {
            // The event names the action being taken: hide when the options are currently open.
            AnalyticsLogger.logEvent(Analytics.LOCATION_LIST_ITEM_OPTIONS_HIDE)
        } else {
            AnalyticsLogger.logEvent(Analytics.LOCATION_LIST_ITEM_OPTIONS_SHOW)
        }
        val startMargin = if (directionItem.isExpanded)
            shownTopMargin else hiddenTopMargin
        val endMargin = if (directionItem.isExpanded)
            hiddenTopMargin else shownTopMargin
        val startRotation: Int = if (directionItem.isExpanded) 180 else 0
        val endRotation: Int = if (directionItem.isExpanded) 0 else 180
        // These values are applied to con2's top margin. Closing moves it from con1's height plus
        // 4dp to 0, and opening does the reverse.
        val startMarginBottom = if (directionItem.isExpanded)
            con1.height + dpToPixels(mContext, 4).toInt() else 0
        val endMarginBottom = if (directionItem.isExpanded) 0 else
            con1.height + dpToPixels(mContext, 4).toInt()
        // Flipped before the animations start, so a rebind during them already sees the new state.
        directionItem.isExpanded = !directionItem.isExpanded

        // This is a view Animation that rewrites layout params on each frame, unlike the two
        // property animators below.
        val marginAnimation =
            MarginAnimation(locationListOptionsLayout, startMargin, endMargin)
        marginAnimation.duration = 250
        locationListOptionsLayout.startAnimation(marginAnimation)

        val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            moreButtonLayout, "rotation", startRotation.toFloat(),
            endRotation.toFloat()
        )
        rotateAnimator.duration = 250

        rotateAnimator.start()
        rotateAnimator.interpolator = AccelerateDecelerateInterpolator()

        con2.animateMargin(
            Side.TOP,
            startMarginBottom,
            endMarginBottom,
            250L
        )
    }


    /**
     * The expanded margin equals the name row's height, placing the options just below it. The
     * collapsed margin centres them: a row height of 200 and an optionsHeight of 60 give 70, and a
     * row shorter than optionsHeight gives a negative margin. The collapsed margin is applied
     * first and then overridden if the row is expanded.
     */
    private fun bindOptionsMargins(
        directionItem: Direction,
        customViewHolder: ViewHolder
    ) {
        directionItem.shownTopMargin = customViewHolder.binding.locationListNameLayout.height

        // Collapsed options are centred vertically within the name row
        directionItem.hiddenTopMargin =
            (customViewHolder.binding.locationListNameLayout.height - optionsHeight) / 2

        customViewHolder.binding.locationListOptionsLayout.setMargins(
            top = directionItem.hiddenTopMargin
        )

        if (directionItem.isExpanded) {
            customViewHolder.binding.locationListOptionsLayout.setMargins(
                top = directionItem.shownTopMargin
            )
        }
    }

    override fun getItemCount(): Int {
        // The adapter reads the size of the list it was given on each call.
        return directionsList.size
    }

    // Flips the distance view around its X axis, swapping in the new text at the halfway point
    private fun animateDistanceChange(
        customViewHolder: ViewHolder,
        directionItem: Direction
    ) {
        // Cleared first so that any rebind during the flip binds the text directly.
        directionItem.showDistanceChangeAnimation = false

        // Resets a mirrored scale that an earlier flip may have left behind.
        customViewHolder.binding.distanceRelLayout.setScaleY(1f)
        // First half: rotationX goes 0→90° over 600 ms and accelerates. At 90° the block is
        // edge-on, so the text swap is not visible.
        val unfoldAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            customViewHolder.binding.distanceRelLayout, "rotationX", 0f,
            90f
        )
        unfoldAnimator.interpolator = AccelerateInterpolator()
        unfoldAnimator.duration = 600
        unfoldAnimator.start()
        unfoldAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                bindDistanceText(customViewHolder, directionItem)
                // A scaleY of -1 cancels the upside-down effect of rotating past 90°, so the new
                // text reads upright while it turns to 180°.
                customViewHolder.binding.distanceRelLayout.setScaleY(-1f)

                val foldBackAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                    customViewHolder.binding.distanceRelLayout, "rotationX", 90f,
                    180f
                )
                foldBackAnimator.duration = 600
                foldBackAnimator.interpolator = DecelerateInterpolator()
                foldBackAnimator.start()
                // Once the second 600 ms half ends, the block returns to scaleY 1 and rotationX 0,
                // which looks the same as its end pose. The whole flip takes 1200 ms.
                foldBackAnimator.addListener(
                    RotationResetListener(customViewHolder)
                )
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    private fun pressFeedbackDelayed(
        customViewHolder: ViewHolder
    ) {
        // Showing the pressed state draws the row's pressed look. It is released 250 ms later on
        // an animation frame.
        customViewHolder.binding.addressLayout.isPressed = true

        customViewHolder.binding.addressLayout.postOnAnimationDelayed(
            { releasePressFeedback(customViewHolder) },
            250
        )
    }

    private fun releasePressFeedback(
        customViewHolder: ViewHolder
    ) {
        customViewHolder.binding.addressLayout.isPressed = false
    }


    /**
     * Same 250 ms pressed flash as pressFeedbackDelayed; it is used by triggerPress.
     */
    private fun setPressedDelayed(
        customViewHolder: ViewHolder
    ) {
        customViewHolder.binding.addressLayout.isPressed = true
        customViewHolder.binding.addressLayout.postOnAnimationDelayed({
            releasePress(
                customViewHolder
            )
        }, 250)
    }

    private fun releasePress(
        customViewHolder: ViewHolder
    ) {
        customViewHolder.binding.addressLayout.isPressed = false
    }

    private fun onRemoveClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onRouteStepChanged(customViewHolder.bindingAdapterPosition)
    }

    private fun onInfoClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onLocationSelected(customViewHolder.bindingAdapterPosition)
    }

    /**
     * Toggles the options without telling the listener, unlike onExpandClick.
     */
    private fun onToggleClick(
        customViewHolder: ViewHolder,
        directionItem: Direction,
        view: View
    ) {
        toggleOptions(directionItem, customViewHolder)
    }

    private fun onDetailsClick(customViewHolder: ViewHolder, view: View) {
        mLocationListItemClickInterface.onZoomChanged(customViewHolder.bindingAdapterPosition)
    }

    private fun onExpandClick(
        customViewHolder: ViewHolder,
        directionItem: Direction,
        view: View
    ) {
        // The listener is told before the options toggle.
        mLocationListItemClickInterface.onRouteCleared(customViewHolder.bindingAdapterPosition)
        toggleOptions(directionItem, customViewHolder)
    }
}
