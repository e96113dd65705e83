/*
 * Shared slide callback for three sheets, which it tells apart by the id of the sheet that moved.
 * Each slide sets the header, buttons, snack, helper text and map padding by linear interpolation
 * on slideOffset, between their resting values and targets that depend on the moved sheet. The
 * data sheet also moves the camera zoom. onStateChanged stores the camera target and zoom that
 * later slides start from.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.utils.customviews.anchorsheetbehaviour.AnchorBottomSheetBehavior
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.directions.getCameraTarget
import app.directions.getCameraZoom
import com.google.android.gms.maps.CameraUpdateFactory
import app.util.dimenToPixelSize
import app.util.dpToPixels
import app.util.setHeight
import app.util.setWidth
import app.util.statusBarHeight
import app.util.setMargins

internal fun sheetSlideCallback(activity: MapsActivity) =
    object : AnchorBottomSheetBehavior.BottomSheetCallback() {

    // Dimensions are read once, when the callback is built.
    private val elevationPeekHeight = activity.dimenToPixelSize(
        R.dimen.elevation_layout_bottom_sheet_peek_height
    )
        private val optionsMarginBottom = activity.dimenToPixelSize(
            R.dimen.options_button_margin_bottom
        )
        private val toolbarLayoutHeight = activity.dimenToPixelSize(
            R.dimen.map_activity_toolbar_layout_height
        )

        // These three are computed on the first slide instead of at construction, and lazy keeps
        // that first value, so a later change in those heights is not seen.
        private val progressBarOffset by lazy(progressBarOffsetProvider(activity))
        private val navigationTopOffset by lazy(navigationTopOffsetProvider(activity))
        private val measuredToolbarHeight by lazy(measuredToolbarHeightProvider(activity))
        private val mapPaddingBottom = activity.dimenToPixelSize(
            R.dimen.map_padding_bottom
        )
        private val expandButtonSize =
            activity.dimenToPixelSize(R.dimen.expand_bottom_sheet_width_height)

        // The header's top margin moves from the status bar height at 0 to minus the toolbar
        // height at 1, so status 60 and toolbar 150 give -45 at 0.5.
        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
            // Header position
            activity
                .v
                .headerInclude
                .root
                .setMargins(
                    top = ((-activity.statusBarHeight - toolbarLayoutHeight) * slideOffset).toInt() +
                            activity.statusBarHeight
                )
            // Options button scale
            activity
                .v
                .optionsButton
                .apply {
                    // The options button shrinks to 0 in both dimensions at 1.
                    setWidth((expandButtonSize * (1 - slideOffset)).toInt())
                    setHeight((expandButtonSize * (1 - slideOffset)).toInt())
                }
            // Defaults for any sheet id not matched below: the snack heads for the progress bar
            // offset and map padding for the data sheet height.
            var cameraUpdatePadding = progressBarOffset
            var mapPadding = activity.dataSheetHeight()

            val changedId = bottomSheet.id
            when (changedId) {
                activity.v.bottomSheetInclude.root.id -> {
                    // Drag map button
                    activity
                        .v
                        .mapButtonsInclude
                        .elevationDragMapButton
                        .setMargins(
                            bottom =
                            -activity.dpToPixels(10).toInt() -
                                    (
                                            activity
                                                .v
                                                .mapButtonsInclude
                                                .elevationDragMapButton
                                                .height * (1 - slideOffset)
                                        ).toInt()
                        )
                    mapPadding = activity.dataSheetHeight()

                    // The camera does not move until onStateChanged has stored a center. Zoom runs
                    // from the stored zoom at 0 to that value minus dragZoomOffset at 1, so zoom
                    // 14 with offset 1 gives 13.5 at 0.5.
                    activity.mapCenterBeforeDragging?.let {
                        activity.mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                it,
                                activity.mapZoomBeforeDragging + -activity.dragZoomOffset * slideOffset,
                            ),
                        )
                    }
                    // Attributions padding
                    activity
                        .v
                        .mapAttributionsTextView
                        .setMargins(
                            bottom = mapPaddingBottom + activity.dpToPixels(6).toInt() +
                                    (
                                            ((mapPadding - mapPaddingBottom) * slideOffset)
                                                .toInt()
                                    ),
                        )
                    // The options button and the button container rise from the peek height toward
                    // the data sheet height, so peek 200 and sheet 800 put the container margin at
                    // 500 at 0.5.
                    activity
                        .v
                        .optionsButton
                        .setMargins(
                            bottom = optionsMarginBottom + (
                                    ((activity.dataSheetHeight() - elevationPeekHeight) * slideOffset)
                                        .toInt()
                                    ),
                        )
                    // Map buttons container
                    activity
                        .v
                        .mapButtonContainerLayout
                        .setMargins(
                            bottom = elevationPeekHeight + (
                                    (activity.dataSheetHeight() - elevationPeekHeight) * slideOffset
                                ).toInt(),
                        )
                    // Map button bias
                    val mapButtonLayout = activity.v.mapButtonsInclude.root
                    // Reassigning layoutParams is what applies the new bias, since setLayoutParams
                    // requests a layout. The bias goes from 0.3 at 0 to 0.5 at 1.
                    mapButtonLayout.layoutParams =
                        (mapButtonLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            verticalBias = (slideOffset * 0.2f) + 0.3f
                        }
                }

                // Navigation sheet: the button container slides right off screen by its own width,
                // and the data sheet peek shrinks toward 0 as this sheet opens.
                activity.v.navigationInclude.root.id -> {
                    // Map buttons container
                    activity
                        .v
                        .mapButtonContainerLayout
                        .setMargins(right = (-activity.v.mapButtonContainerLayout.width * slideOffset).toInt())
                    // Map bottom padding heads for the measured navigation layout height, and the
                    // snack heads for the navigation top offset.
                    mapPadding = measuredToolbarHeight
                    activity
                        .dataSheetBehavior
                        .setPeekHeight(
                            ((1 - slideOffset) * elevationPeekHeight).toInt(),
                        )
                    cameraUpdatePadding = navigationTopOffset
                }

                // Main sheet: the data sheet peek shrinks the same way, and map bottom padding
                // heads for 1 px.
                activity.v.mainBottomSheetInclude.root.id -> {
                    activity
                        .dataSheetBehavior
                        .setPeekHeight(
                            ((1 - slideOffset) * elevationPeekHeight).toInt(),
                        )
                    mapPadding = 1
                }
            }

            // Elevation save and close button
            if (activity.v.helperTextInclude.saveTextView.isVisible) {
                // Only visible helper texts fade, reaching alpha 0 at 1.
                activity.v.helperTextInclude.saveTextView.alpha = (1 - slideOffset)
            }
            if (activity.v.helperTextInclude.closeTextView.isVisible) {
                activity.v.helperTextInclude.closeTextView.alpha = (1 - slideOffset)
            }
            // Main Snack
            activity
                .v
                .customSnack
                .setMargins(
                    top = (
                            activity.snackTopMargin() + (
                                    (cameraUpdatePadding - activity.snackTopMargin()) * slideOffset
                                ).toInt()
                            ),
                )

            // The snack top margin and the map bottom padding both move from their resting value
            // toward the branch's target, so resting 100 and target 800 give 450 at 0.5.
            val mapTotal = mapPaddingBottom + (mapPadding - mapPaddingBottom) * slideOffset

            // Padding is applied only once the map is ready; earlier slides change the views
            // alone.
            if (activity.isMapReady()) {
                // Top padding moves to navigationMapTopPadding for the navigation sheet and
                // otherwise drops by the toolbar height. Right padding swaps from the right value
                // to the left value as the navigation sheet opens, so right 40 and left 16 give 28
                // at 0.5.
                activity.setMapPadding(
                    left = activity.dimenToPixelSize(R.dimen.map_padding_left),
                    top = if (changedId == activity.v.navigationInclude.root.id) {
                        activity.defaultMapTopPadding() +
                                ((activity.navigationMapTopPadding() - activity.defaultMapTopPadding()) * slideOffset)
                                    .toInt()
                    } else {
                        activity.defaultMapTopPadding() -
                                (
                                        (
                                                activity.dimenToPixelSize(
                                                    R.dimen.map_activity_toolbar_layout_height
                                                ) * slideOffset
                                                ).toInt()
                                        )
                    },
                    right = if (changedId == activity.v.navigationInclude.root.id) {
                        (
                                activity.dimenToPixelSize(R.dimen.map_padding_left) +
                                        ((activity.dimenToPixelSize(R.dimen.map_padding_right) -
                                                activity.dimenToPixelSize(R.dimen.map_padding_left)) * (1 - slideOffset))
                                            .toInt()
                                )
                    } else {
                        activity
                            .dimenToPixelSize(R.dimen.map_padding_right)
                    },
                    bottom = mapTotal.toInt(),
                )
            }
        }

        override fun onStateChanged(
            bottomSheet: View,
            previousStableState: Int,
            newState: Int
        ) {
            when (newState) {
                // State 4 stores the current camera as the zoom for slide offset 0.
                4 -> {
                    activity.mapCenterBeforeDragging = activity.mMap.getCameraTarget()
                    activity.mapZoomBeforeDragging = activity.mMap.getCameraZoom()
                }

                // State 3 adds dragZoomOffset back because slides at offset 1 subtract it, so the
                // zoom at 1 equals the current zoom and dragging starts without a jump.
                3 -> {
                    activity.mapCenterBeforeDragging = activity.mMap.getCameraTarget()
                    activity.mapZoomBeforeDragging = activity.mMap.getCameraZoom() + activity.dragZoomOffset
                }
            }
        }
    }
