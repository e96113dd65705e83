/*
 * Binds a list of Direction route points to rows that show a 1-based index, address and locality,
 * the leg's distance and travel time, and a panel of options that slides open. Row state that must
 * survive view recycling lives on each Direction item, not on the view: isExpanded, the measured
 * shownTopMargin and hiddenTopMargin, and the one-shot flags highlight,
 * showDistanceChangeAnimation and showNameChangeAnimation. onBindViewHolder reads these flags,
 * plays the matching animation and clears the flag, so each effect plays once. Every tap is passed
 * to LocationListItemClickInterface with the holder's layoutPosition at the moment of the tap.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.databinding.ListRowBinding
import weldero.zalsafen.model.Direction
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.MyRecyclerViewHolder
import weldero.zalsafen.utils.ext.colorFlashAnimation
import weldero.zalsafen.utils.ext.cl
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.getDistanceText
import weldero.zalsafen.utils.ext.format
import weldero.zalsafen.utils.ext.px
import weldero.zalsafen.utils.ext.roundOff
import weldero.zalsafen.utils.ext.getTimeValueSeconds
import app.util.Side
import app.util.setHeight
import app.util.setMargins
import app.util.setWidth
import app.util.startAnimationForMargin

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormatSymbols

class LocationsRecyclerAdapter(private val mContext: Context,
                               private val directionsList: List<Direction>,
                               private val mLocationListItemClickInterface: LocationListItemClickInterface)
    : RecyclerView.Adapter<LocationsRecyclerAdapter.CustomViewHolder>() {

    /**
     * Decimal separator of the default locale, captured once. It replaces '.' in the time text
     * built by setDistanceTimeData.
     */
    private val separatorChar: Char
    /**
     * Height taken up by the options panel: the delete button size plus the panel's top and bottom
     * padding. It is used to centre the collapsed panel inside the name layout.
     */
    private val optionsLayoutHeight: Int

    init {
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        optionsLayoutHeight = mContext.px(R.dimen.location_list_delete_height_width) + mContext.px(R.dimen.location_list_options_layout_padding_top) + mContext.px(R.dimen.location_list_options_layout_padding_bottom)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(ListRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    /**
     * Blanks the texts, the minimum height and the options margin, so a reused holder shows no
     * values from its last item before it is bound again.
     */
    override fun onViewRecycled(holder: CustomViewHolder) {
        super.onViewRecycled(holder)
        holder.v.localityTextView.text = ""
        holder.v.addressTextView.text = ""
        holder.v.timeTextView.text = ""
        holder.v.distanceTextView.text = ""
        holder.v.locationIndexTextView.text = ""
        holder.v.locationListNameLayout.minimumHeight = 0
        holder.v.locationListOptionsLayout.setMargins(top = 0)
    }

    override fun onBindViewHolder(customViewHolder: CustomViewHolder, position: Int) {
        // The item is looked up by adapterPosition rather than the position argument. The click
        // lambdas below read layoutPosition when tapped, so after items move they report the row's
        // current index.
        val directionItem = directionsList[customViewHolder.adapterPosition]

        // A null outline provider means the divider draws no outline and no elevation shadow.
        customViewHolder.v.dividerView.outlineProvider = null

        // The flag is cleared at once, so a later rebind does not replay the flash. The runnable
        // is posted at 400 ms and again at 900 ms, and each run sets the pressed state for 250 ms,
        // giving two flashes.
        if (directionItem.highlight) {
            directionItem.highlight = false
            val handler = Handler()
            val runnable = Runnable {
                customViewHolder.v.addressLayout.isPressed = true
                customViewHolder.v.addressLayout.postOnAnimationDelayed({
                    customViewHolder.v.addressLayout.isPressed = false
                }, 250)
            }
            handler.postDelayed(runnable, 400)
            handler.postDelayed(runnable, 900)

        }
        if (PreferenceUtils.isUnitMetric) {
            customViewHolder.v.distanceUnitTextView.text =  mContext.getString(R.string.locations_list_km)
        } else {
            customViewHolder.v.distanceUnitTextView.text =  mContext.getString(R.string.locations_list_miles)
        }

        // The divider's ends depend on where the row sits in the list. In the first row its top
        // starts 8 dp down from addPointButtonLayout. In the last row its bottom stops at
        // positionMarkerLayout. Any other row connects both ends to id 0, which is
        // ConstraintSet.PARENT_ID. A list with one item gets both special cases.
        val set = ConstraintSet()
        set.clone(customViewHolder.v.listRowRootLayout)
        if (customViewHolder.layoutPosition == 0) {
            set.connect(customViewHolder.v.dividerView.id, ConstraintSet.TOP, customViewHolder.v.addPointButtonLayout.id, ConstraintSet.TOP, mContext.convertDpToPixel(8).toInt())
        } else {
            set.connect(customViewHolder.v.dividerView.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
        }
        if (customViewHolder.layoutPosition == directionsList.size - 1) {
            set.connect(customViewHolder.v.dividerView.id, ConstraintSet.BOTTOM, customViewHolder.v.positionMarkerLayout.id, ConstraintSet.BOTTOM, mContext.convertDpToPixel(8).toInt())
        } else {
            set.connect(customViewHolder.v.dividerView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0)
        }
        set.applyTo(customViewHolder.v.listRowRootLayout)

        customViewHolder.v.locationIndexTextView.text = (customViewHolder.adapterPosition + 1).toString()

        // With the flag set, the new distance and time are written halfway through the flip.
        // Otherwise they are written at once.
        if (directionItem.showDistanceChangeAnimation)
            flipCardAnimation(customViewHolder, directionItem)
        else
            setDistanceTimeData(customViewHolder, directionItem)

        // The first point has no leg leading into it, so its distance and time block is removed
        // from layout entirely.
        if (customViewHolder.adapterPosition == 0) {
            customViewHolder.v.distanceRelLayout.visibility = View.GONE
        } else {
            customViewHolder.v.distanceRelLayout.visibility = View.VISIBLE
        }

        customViewHolder.v.localityTextView.text = directionItem.locationField2
        customViewHolder.v.addressTextView.text = directionItem.locationField1

        customViewHolder.v.addressLayout.setOnClickListener {
            mLocationListItemClickInterface.onItemClicked(customViewHolder.layoutPosition)
        }

        // A tap on the name acts as a tap on the address. The pressed flash is posted with a 0 ms
        // delay so that it runs after the current click handling has finished.
        customViewHolder.v.locationListNameLayout.setOnClickListener {
            customViewHolder.v.addressLayout.performClick()
            Handler().postDelayed({
                customViewHolder.v.addressLayout.isPressed = true
                customViewHolder.v.addressLayout.postOnAnimationDelayed({
                    customViewHolder.v.addressLayout.isPressed = false
                }, 250)
            }, 0)
        }

        // Hidden waypoints swap the marker for a larger badge: 25 dp square with a 1 dp top
        // margin, against 18 dp and 3 dp for visible ones. Both branches set all three values, so
        // a recycled view never keeps the other state's size.
        if (directionItem.isWaypointHidden) {
            customViewHolder.v.locationIndexMarkerImageView.visibility = View.INVISIBLE
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setImageResource(R.drawable.location_index_textview_bg_hidden)
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setHeight(mContext.convertDpToPixel(25).toInt())
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setWidth(mContext.convertDpToPixel(25).toInt())
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setMargins(top = mContext.convertDpToPixel(1).toInt())
        } else {
            customViewHolder.v.locationIndexMarkerImageView.visibility = View.VISIBLE
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setImageResource(R.drawable.location_index_textview_bg)
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setHeight(mContext.convertDpToPixel(18).toInt())
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setWidth(mContext.convertDpToPixel(18).toInt())
            customViewHolder.v.locationIndexMarkerTextViewBackgroundImageView.setMargins(top = mContext.convertDpToPixel(3).toInt())
        }

        // Cleared before the flash starts, so the colour flash plays once per rename.
        if (directionItem.showNameChangeAnimation) {
            directionItem.showNameChangeAnimation = false
            customViewHolder.v.addressTextView.colorFlashAnimation(mContext.cl(R.color.md_amber_700))
        }

        customViewHolder.v.deleteButtonLayout.setOnClickListener {
            mLocationListItemClickInterface.onLocationDeleteClicked(customViewHolder.layoutPosition)
        }

        customViewHolder.v.saveLocationListButton.setOnClickListener {
            mLocationListItemClickInterface.onLocationSaveClicked(customViewHolder.layoutPosition)
        }


        customViewHolder.v.addPointButtonLayout.setOnClickListener {
            mLocationListItemClickInterface.onAddPointClicked(customViewHolder.layoutPosition)
        }


        // The !! calls depend on the margins stored by the post block further down. They are null
        // until that block has run after the row's first layout.
        customViewHolder.v.moreButtonLayout.setOnClickListener {
            onAnimate(directionItem, customViewHolder.v.locationListOptionsLayout, customViewHolder.v.moreButtonLayout,
                    customViewHolder.v.con1, customViewHolder.v.con2, directionItem.shownTopMargin!!, directionItem.hiddenTopMargin!!)
        }

        customViewHolder.v.renameLocationListButton.setOnClickListener {
            mLocationListItemClickInterface.onRenameClicked(customViewHolder.layoutPosition)
        }

        customViewHolder.v.hideLocationListButton.setOnClickListener {
            mLocationListItemClickInterface.onHideClicked(customViewHolder.layoutPosition) }

        if (directionItem.isWaypointHidden) {
            customViewHolder.v.hideLocationListTextView.text =  mContext.getString(R.string.generic_word_show)
            customViewHolder.v.hideLocationListImageView.setImageResource(R.drawable.ic_show_pass)
        } else {
            customViewHolder.v.hideLocationListTextView.text =  mContext.getString(R.string.location_list_hide)
            customViewHolder.v.hideLocationListImageView.setImageResource(R.drawable.ic_hide_pass)
        }

        // The margins can only be known after layout, so the first bind posts a measurement and
        // stores the result on the item. Expanded, the panel sits at the full name-layout height.
        // Collapsed, it is centred. Example: a height of 120 and an optionsLayoutHeight of 60 give
        // shown 120 and hidden (120 - 60) / 2 = 30.
        if (directionItem.shownTopMargin == null) {
            customViewHolder.v.locationListNameLayout.post {
                directionItem.shownTopMargin = customViewHolder.v.locationListNameLayout.height
                directionItem.hiddenTopMargin = (customViewHolder.v.locationListNameLayout.height - optionsLayoutHeight) / 2
                customViewHolder.v.locationListOptionsLayout.setMargins(top = directionItem.hiddenTopMargin)
                if (directionItem.isExpanded) {
                    customViewHolder.v.locationListOptionsLayout.setMargins(top = directionItem.shownTopMargin)
                }
            }
        }

        customViewHolder.v.directionsLocationListButton.setOnClickListener {
            mLocationListItemClickInterface.onLocationShareClicked(customViewHolder.layoutPosition)
        }

        // On later binds the stored margin is applied directly, so recycled rows open in the right
        // state without waiting for layout.
        if (directionItem.shownTopMargin != null) {
            val layoutparams = customViewHolder.v.locationListOptionsLayout.layoutParams as RelativeLayout.LayoutParams
            layoutparams.setMargins(0, (if (directionItem.isExpanded) directionItem.shownTopMargin else directionItem.hiddenTopMargin)!!, 0, 0)
            customViewHolder.v.locationListOptionsLayout.layoutParams = layoutparams
        }

        // The arrow's rotation is kept in step with isExpanded, matching the end angles used in
        // onAnimate.
        customViewHolder.v.moreButtonLayout.rotation = if (directionItem.isExpanded) 180f else 0f
    }

    /**
     * @param directionItem         - clicked item from the list
     * @param yourCustomView        - view whose top margin is animated
     * @param imageView             - view that is rotated
     * @param topButtonsLayout      - layout whose height sets the bottom layout's margin
     * @param bottomButtonsLayout   - layout whose top margin is animated as well
     * @param moreOptionsShownTopMargin - top margin of the options layout when expanded
     * @param moreOptionsHiddenTopMargin  - top margin of the options layout when collapsed
     */
    private fun onAnimate(directionItem: Direction, yourCustomView: View, imageView: ImageView, topButtonsLayout: ViewGroup,
                          bottomButtonsLayout: ViewGroup, moreOptionsShownTopMargin: Int, moreOptionsHiddenTopMargin: Int) {
        // Start and end values are read from the state before it is toggled. Example, collapsed
        // with shown 120 and hidden 30: the margin runs 30 to 120, the arrow turns 0 to 180, and
        // the bottom buttons' margin runs from 0 to con1's height plus the 4 dp value. Expanding
        // runs each of these in reverse.
        val finalTopMargin = if (directionItem.isExpanded) moreOptionsHiddenTopMargin else moreOptionsShownTopMargin
        val initialTopMargin = if (directionItem.isExpanded) moreOptionsShownTopMargin else moreOptionsHiddenTopMargin
        val fromDegree = if (directionItem.isExpanded) 180f else 0f
        val toDegree = if (directionItem.isExpanded) 0f else 180f
        val bottomLayoutMarginFrom = if (directionItem.isExpanded) topButtonsLayout.height + mContext.convertDpToPixel(4).toInt() else 0
        val bottomLayoutMarginTo = if (directionItem.isExpanded) 0 else topButtonsLayout.height + mContext.convertDpToPixel(4).toInt()

        // The toggle happens before the animations start, so a rebind during the 250 ms animation
        // already sees the new state.
        directionItem.isExpanded = !directionItem.isExpanded

        object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val p = yourCustomView.layoutParams as RelativeLayout.LayoutParams
                // The margin moves from initialTopMargin toward finalTopMargin as interpolatedTime
                // goes from 0 to 1. With 30 and 120 at t = 0.5, this gives 30 + 45 = 75.
                p.topMargin = (initialTopMargin + ((finalTopMargin - initialTopMargin) * interpolatedTime).toInt())
                yourCustomView.layoutParams = p
            }
        }.apply {
            duration = 250
            yourCustomView.startAnimation(this)
        }

        ObjectAnimator.ofFloat(imageView, "rotation", fromDegree, toDegree).apply {
            duration = 250
            start()
            interpolator = AccelerateDecelerateInterpolator()
        }

        // The bottom buttons slide over the same 250 ms, so they land just below con1 when
        // expanded and return to margin 0 when collapsed.
        bottomButtonsLayout.startAnimationForMargin(Side.TOP, bottomLayoutMarginFrom, bottomLayoutMarginTo, 250)
    }

    override fun getItemCount(): Int {
        return directionsList.size
    }

    /**
     * Distance and time are only shown once the item has an encoded polyline. With no polyline,
     * both texts are blanked.
     */
    internal fun setDistanceTimeData(customViewHolder: CustomViewHolder, directionItem: Direction) {
        if (directionItem.encodedPolyline.isNotEmpty()) {
            customViewHolder.v.distanceTextView.text =  directionItem.getDistanceText()
            val seconds = directionItem.getTimeValueSeconds().toDouble()
            val hours = seconds / 3600
            // Below one hour, time is shown in whole minutes, e.g. 1500 s gives 25. From one hour
            // up to 100 hours it uses format(1) on the hour value, e.g. 5400 s gives 1.5 before
            // the separator swap. At 360000 s or more it shows whole hours.
            if (hours < 1) {
                customViewHolder.v.timeTextView.text = (seconds / 60).roundOff(0).toInt().toString().replace('.', separatorChar)
                customViewHolder.v.timeUnitTextView.text = mContext.getString(R.string.locations_list_minutes)
            } else {
                if (seconds < 3600 * 100) {
                    customViewHolder.v.timeTextView.text = hours.format(1).replace('.', separatorChar)
                } else {
                    customViewHolder.v.timeTextView.text = hours.roundOff(0).toInt().toString().replace('.', separatorChar)
                }
                customViewHolder.v.timeUnitTextView.text = mContext.getString(R.string.locations_list_hours)
            }
        } else {
            customViewHolder.v.distanceTextView.text = ""
            customViewHolder.v.timeTextView.text = ""
        }
    }

    /**
     * The flag is cleared first, so rebinds during the 1.2 s flip do not start it again.
     */
    private fun flipCardAnimation(customViewHolder: CustomViewHolder, direction: Direction) {
        direction.showDistanceChangeAnimation = false
        customViewHolder.v.distanceRelLayout.scaleY = 1f
        // The card turns to edge-on at 90 degrees, and only then does the text change, so the swap
        // is not visible.
        val animator = ObjectAnimator.ofFloat(customViewHolder.v.distanceRelLayout, "rotationX", 0f, 90f)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 600
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) { }

            override fun onAnimationEnd(animation: Animator?) {
                setDistanceTimeData(customViewHolder, direction)
                // From 90 to 180 degrees the card would show its back, mirrored. Setting scaleY to
                // -1 turns it upright again.
                customViewHolder.v.distanceRelLayout.scaleY = -1f
                val otherAnimator = ObjectAnimator.ofFloat(customViewHolder.v.distanceRelLayout, "rotationX", 90f, 180f)
                otherAnimator.duration = 600
                otherAnimator.interpolator = DecelerateInterpolator()
                otherAnimator.start()
                otherAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // rotationX 0 with scaleY 1 looks the same as 180 with -1. Resetting both
                        // leaves the view in a neutral state for the next flip and for recycling.
                        customViewHolder.v.distanceRelLayout.scaleY = 1f
                        customViewHolder.v.distanceRelLayout.rotationX = 0f
                    }

                    override fun onAnimationRepeat(animation: Animator?) { }

                    override fun onAnimationCancel(animation: Animator?) { }

                    override fun onAnimationStart(animation: Animator?) { }
                })
            }

            override fun onAnimationCancel(animation: Animator?) { }

            override fun onAnimationRepeat(animation: Animator?) { }
        })
    }

    /**
     * Keeps the generated binding, so the adapter reaches row views as v.<id> without any lookups.
     */
    class CustomViewHolder(val v: ListRowBinding) : MyRecyclerViewHolder(v.root)
}
