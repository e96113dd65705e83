/*
 * Drives the route-options page of a bottom-sheet pager. It mirrors stored routing preferences
 * into radio groups and a round-trip length slider, writes the user's choices back to
 * PreferenceUtils, and forwards route actions to the ActionsListener taken from the pager's
 * adapter. EventBus subscriptions are live only between onStart and onStop, and they refresh the
 * premium badges, distance units and selected route mode when other parts of the app post events.
 * A customise dialog lets the user toggle which route action buttons are shown; its switches write
 * preferences immediately, and dismissing it notifies the listener. Views are reached through a
 * binding created in onCreateView, so that method must run before any other member touches the UI.
 */
package app.obleza

import weldero.zalsafen.R
import timber.log.Timber
import weldero.zalsafen.utils.Analytics
import app.binding.RouteOptionsBinding
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.util.dpToPixels
import app.util.metersToMiles
import app.util.milesToMeters
import app.util.openUrl
import app.util.roundToMultiple
import app.util.setGone
import app.util.setInvisible
import app.util.setTextColorRes
import app.util.setVisible
import app.util.setWidth
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.taldetix.ultraradiobutton.UltraRadioGroup
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomiseMapOptionsFragment : androidx.fragment.app.Fragment() {

	private lateinit var binding: RouteOptionsBinding
	/**
	 * Set once in onCreateView from the pager adapter; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var actionsListener: ActionsListener

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = RouteOptionsBinding.inflate(inflater, container, false)

		// Assumes the fragment is hosted directly in a ViewPager whose adapter is a
		// BottomSheetPagerAdapter; any other container, or a null one, fails the cast with an
		// exception.
		val viewPager = container as ViewPager
		val pagerAdapter = viewPager.adapter as BottomSheetPagerAdapter
		initActionsListener(pagerAdapter.actionsListener)

		return binding.root
	}

	/**
	 * Sticky, so the most recent premium event is delivered again each time onStart registers, and
	 * the badges match the current state when the fragment comes back.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onPremiumActive(event: PremiumActiveEvent) {
		event.value += 1

		updatePremiumIndicators()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onPremiumInactive(event: PremiumInactiveEvent) {
		event.value += 1

		updatePremiumIndicators()
	}

	override fun onStart() {
		super.onStart()
		// Registration is limited to the started state, so these main-thread handlers, which touch
		// binding views, run only while the view exists.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Not sticky, so a unit change posted while this fragment is stopped is not delivered here;
	 * onViewCreated calls updateDistanceUnits for a fresh view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUnitChanged(event: UnitChangedEvent) {
		updateDistanceUnits()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onUpdateRouteMode(event: UpdateRouteModeEvent) {
		// Removed at once so the same request is not replayed on the next register in onStart.
		EventBus.getDefault().removeStickyEvent(event)

		updateRouteModeSelection()
		updateDistanceUnits()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Posting defers the width matching until after layout, when both routing buttons have
		// measured widths.
		binding.shortestRoutingTypeRadioButton.post { postAdjustRadioButtons() }

		// 902 = shortest routing, 903 = recommended routing
		when (PreferenceUtils.routingAlgorithmType) {
			902 -> binding.shortestRoutingTypeRadioButton.isChecked = true
			903 -> binding.recommendedRoutingTypeRadioButton.isChecked = true
		}

		updateRouteModeSelection()

		binding.routeRadioGroup.setOnCheckedChangeListener(object : UltraRadioGroup.OnGroupCheckedChangeListener {
			override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
				// This branch stores no route mode, so updateRouteModeSelection re-checks
				// whichever button matches PreferenceUtils.routeMode after the listener has acted.
				if (checkedId == R.id.routeDrawRadioButton) {
					actionsListener.onDrawRouteSelected()

					updateRouteModeSelection()
				}
				else {
					// An id not in this list leaves routeMode unchanged, but onRouteModeChanged is
					// still called.
					when (checkedId) {
						R.id.routeCycleRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR
						R.id.routeMtbRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_MTB
						R.id.routeRoadCycleRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
						R.id.routeCarRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CAR
						R.id.routeWalkingRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_WALKING
						R.id.routeStraightLineRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_STRAIGHT_LINE
					}

					actionsListener.onRouteModeChanged()
				}
			}
		})

		binding.routingTypeRadioGroup.setOnCheckedChangeListener(RoutingTypeListener())

		val builder = SpannableStringBuilder()

		val unde = UnderlineSpan()

		// The leading space stays outside the underline: the span starts at index 1, after the
		// space, and ends after the service name.
		builder.append(" ")

		var startIndex = builder.length
		builder.append(getString(R.string.routing_profile_open_route_service))
		var endIndex = builder.length
		builder.setSpan(unde, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

		binding.poweredByOpenRouteServiceTextView.text = builder

		binding.poweredByOpenRouteServiceTextView.setOnClickListener {
			openRouteServiceSite(it)
		}

		binding.reverseRouteButton.setOnClickListener {
			onReverseRouteClicked(it)
		}

		binding.closeRouteLoopButton.setOnClickListener {
			onCloseRouteClicked(it)
		}

		binding.undoRouteButton.setOnClickListener {
			onUndoRouteClicked(it)
		}

		binding.customiseRouteActionsButton.setOnClickListener {
			onCustomiseOptionsClicked(it)
		}

		// The stored length is applied before units and button state are refreshed, so
		// updateRoundTripButton reads the restored value.
		binding.routeLengthSeekBar.setProgress(PreferenceUtils.roundTripRouteLength.toFloat())

		updateDistanceUnits()
		updateRoundTripButton()

		binding.routeLengthSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
			override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

			}

			// The length is persisted only when the thumb is released; values passed while
			// dragging only refresh the button.
			override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
				AnalyticsLogger.logEvent(Analytics.ROUND_TRIP_DISTANCE_CHANGED)

				PreferenceUtils.roundTripRouteLength = seekBar.progress
			}

			override fun onSeeking(seekParams: SeekParams) {
				Timber.tag("seekbar").d(seekParams.b.toString())

				updateRoundTripButton()
			}
		})

		binding.createRoundTripTextView.setOnClickListener {
			onCreateRoundTripClicked(it)
		}

		updatePremiumIndicators()
	}

	private fun initActionsListener(actionsListener: ActionsListener) {
		this.actionsListener = actionsListener
	}

	private fun updatePremiumIndicators() {
		// Premium badges appear only when premium is not active.
		if (PreferenceUtils.isPremiumActive) {
			binding.roundTripPremiumImageView.setInvisible()
			binding.drawRoutingProfilePremiumImageView.setInvisible()
		}
		else {
			binding.roundTripPremiumImageView.setVisible()
			binding.drawRoutingProfilePremiumImageView.setVisible()
		}
	}

	private fun updateDistanceUnits() {
		// The backslash escapes the dollar sign, so the indicator format is the literal
		// ${PROGRESS} token followed by the unit name.
		binding.routeLengthSeekBar.setIndicatorTextFormat("\${PROGRESS} " + getString(if (PreferenceUtils.isUnitMetric) R.string.unit_kilometers else R.string.unit_miles))
		// The metric maximum is 100; otherwise the maximum is metersToMiles of 100000 metres,
		// which keeps the ceiling at the same distance.
		binding.routeLengthSeekBar.setMax(if (PreferenceUtils.isUnitMetric) 100.0f else metersToMiles(100000.0).toFloat())
	}

	private fun onCreateRoundTripClicked(view: View) {
		// Converts slider progress to metres. For metric, 25 becomes 25 * 1000 = 25000. Otherwise
		// the value goes through milesToMeters and roundToMultiple with step 1000, then is
		// truncated to Int.
		actionsListener.createRoundTrip(if (PreferenceUtils.isUnitMetric) binding.routeLengthSeekBar.progress * 1000 else roundToMultiple(milesToMeters(binding.routeLengthSeekBar.progress.toDouble()), 1000).toInt())
	}

	private fun onCustomiseOptionsClicked(view: View) {
		AnalyticsLogger.logEvent(Analytics.ROUTE_FUNCTIONS_CUSTOMISE)

		showCustomiseDialog()
	}

	private fun showCustomiseDialog() {
		val builder = AlertDialog.Builder(requireContext(), R.style.CustomiseMapOptionsDialogStyle)
		builder.n(null)
		builder.g(null)
		builder.o(R.layout.dialog_customise_map_options)
		builder.d(true)

		val dialog = builder.create()
		// Clears the window background to transparent so only the dialog's own layout is drawn.
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		// Dismissal by any route calls onRouteActionsCustomised, after the switches may have
		// changed the show-route-action preferences.
		dialog.setOnDismissListener {
			onDialogDismissed(it)
		}

		// Views from the dialog layout are looked up in the show listener, because an AlertDialog
		// builds its content only when it is shown.
		dialog.setOnShowListener {
			setupDialogSwitches(dialog, it)
		}

		dialog.show()
	}

	private fun setupDialogSwitches(dialog: AlertDialog, dialogInterface: DialogInterface) {
		// Each !! throws if the id is missing from the shown dialog's layout.
		val reverseRouteSwitch = dialog.findViewById<SwitchCompat>(R.id.mapOptions_reverseRouteSwitch)!!
		val closeRouteSwitch = dialog.findViewById<SwitchCompat>(R.id.mapOptions_closeRouteSwitch)!!
		val undoRouteSwitch = dialog.findViewById<SwitchCompat>(R.id.mapOptions_undoRouteSwitch)!!

		val backImageButton = dialog.findViewById<ImageView>(R.id.mapOptions_backButton)!!
		val cardView = dialog.findViewById<CardView>(R.id.cardView2)!!

		val reverseRouteImageButton = dialog.findViewById<ImageView>(R.id.reverseRouteImageButton)!!
		val closeRouteImageButton = dialog.findViewById<ImageView>(R.id.closeRouteImageButton)!!
		val undoRouteImageButton = dialog.findViewById<ImageView>(R.id.undoImageButton)!!

		val liteMapView = dialog.findViewById<MapView>(R.id.customiseMapLiteMapView)!!

		// 16 dp converted to pixels, used as map padding on the left and above the card.
		val animatorDistance = dpToPixels(requireContext(), 16).toInt()

		backImageButton.setOnClickListener {
			onDialogBackClicked(dialog, it)
		}

		// Initial switch states are set before the change listeners are attached, so opening the
		// dialog neither logs analytics nor rewrites preferences. A preference that is off hides
		// its preview icon instead.
		if (PreferenceUtils.showRouteActionReverse) {
			reverseRouteSwitch.isChecked = true
		}
		else {
			reverseRouteImageButton.setGone()
		}

		if (PreferenceUtils.showRouteActionClose) {
			closeRouteSwitch.isChecked = true
		}
		else {
			closeRouteImageButton.setGone()
		}

		if (PreferenceUtils.showRouteActionUndo) {
			undoRouteSwitch.isChecked = true
		}
		else {
			undoRouteImageButton.setGone()
		}

		reverseRouteSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
			onReverseRouteToggled(reverseRouteImageButton, compoundButton, isChecked)
		}

		closeRouteSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
			onCloseRouteToggled(closeRouteImageButton, compoundButton, isChecked)
		}

		undoRouteSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
			onUndoToggled(undoRouteImageButton, compoundButton, isChecked)
		}

		liteMapView.b(null)

		liteMapView.a {
			setupMap(it, animatorDistance, cardView)
		}
	}

	private fun setupMap(googleMap: GoogleMap, animatorDistance: Int, cardView: CardView) {
		// Initialised before the camera is moved on this map.
		MapsInitializer.initialize(requireContext())

		googleMap.l(CameraUpdateFactory.newLatLngZoom(LatLng(45.4628329, 9.1076923), 4.0f))

		val settings = googleMap.k()
		settings.b(false)

		googleMap.w {
			onMapClicked(it)
		}

		// Bottom padding is the card's height plus 16 dp, so map content sits above the card. The
		// height is read at this call, so a card not yet laid out contributes 0.
		googleMap.setPadding(animatorDistance, 0, 0, cardView.height + animatorDistance)
	}

	// Clicks on the preview map are ignored
	private fun onMapClicked(latLng: LatLng) {

	}

	private fun onDialogDismissed(dialog: DialogInterface) {
		actionsListener.onRouteActionsCustomised()
	}

	/**
	 * Each toggle logs its own event, shows or removes the preview icon, and stores the new state,
	 * which keeps the preference and the dialog in step.
	 */
	private fun onReverseRouteToggled(reverseRouteImageButton: ImageView, compoundButton: CompoundButton, isChecked: Boolean) {
		AnalyticsLogger.logEvent(Analytics.ROUTE_FUNCTIONS_CUSTOMISE_REVERSE_ROUTE)

		reverseRouteImageButton.visibility = if (isChecked) View.VISIBLE else View.GONE

		PreferenceUtils.showRouteActionReverse = isChecked
	}

	private fun onCloseRouteToggled(closeRouteImageButton: ImageView, compoundButton: CompoundButton, isChecked: Boolean) {
		AnalyticsLogger.logEvent(Analytics.ROUTE_FUNCTIONS_CUSTOMISE_CLOSE_ROUTE)

		closeRouteImageButton.visibility = if (isChecked) View.VISIBLE else View.GONE

		PreferenceUtils.showRouteActionClose = isChecked
	}

	private fun onUndoToggled(undoRouteImageButton: ImageView, compoundButton: CompoundButton, isChecked: Boolean) {
		AnalyticsLogger.logEvent(Analytics.ROUTE_FUNCTIONS_CUSTOMISE_UNDO)

		undoRouteImageButton.visibility = if (isChecked) View.VISIBLE else View.GONE

		PreferenceUtils.showRouteActionUndo = isChecked
	}

	private fun onDialogBackClicked(dialog: AlertDialog, view: View) {
		dialog.dismiss()
	}

	private fun onReverseRouteClicked(view: View) {
		actionsListener.reverseRoute()
	}

	private fun onCloseRouteClicked(view: View) {
		actionsListener.closeRoute()
	}

	private fun onUndoRouteClicked(view: View) {
		actionsListener.undoRoute()
	}

	fun updateRoundTripButton() {
		// The slider must reach at least 3. Progress 2 disables the button and greys its text;
		// progress 3 enables it with the accent colour. This runs on every seek step as well as
		// during view setup.
		if (binding.routeLengthSeekBar.progress < 3) {
			binding.createRoundTripTextView.isEnabled = false

			binding.createRoundTripTextView.setTextColorRes(R.color.md_grey_400)
		}
		else {
			binding.createRoundTripTextView.isEnabled = true

			binding.createRoundTripTextView.setTextColorRes(R.color.accent)
		}
	}

	private fun openRouteServiceSite(view: View) {
		requireContext().openUrl("https://openrouteservice.org/")
	}

	fun updateRouteModeSelection() {
		// Checks the button for the stored mode; an unrecognised mode leaves the current check as
		// it is.
		when (PreferenceUtils.routeMode) {
			PreferenceUtils.ROUTE_MODE_CYCLING_MTB -> binding.routeMtbRadioButton.isChecked = true
			PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR -> binding.routeCycleRadioButton.isChecked = true
			PreferenceUtils.ROUTE_MODE_CYCLING_ROAD -> binding.routeRoadCycleRadioButton.isChecked = true
			PreferenceUtils.ROUTE_MODE_CAR -> binding.routeCarRadioButton.isChecked = true
			PreferenceUtils.ROUTE_MODE_WALKING -> binding.routeWalkingRadioButton.isChecked = true
			PreferenceUtils.ROUTE_MODE_STRAIGHT_LINE -> binding.routeStraightLineRadioButton.isChecked = true
		}
	}

	private fun postAdjustRadioButtons() {
		// The second post queues the width check behind any layout still pending for the
		// recommended button.
		binding.recommendedRoutingTypeRadioButton.post { adjustRoutingButtonWidths() }
	}

	private fun adjustRoutingButtonWidths() {
		// Gives both buttons the larger width. With widths 120 and 90, the recommended button is
		// set to 120; with equal widths, the shortest button is rewritten with its own value.
		if (binding.shortestRoutingTypeRadioButton.width > binding.recommendedRoutingTypeRadioButton.width) {
			binding.recommendedRoutingTypeRadioButton.setWidth(binding.shortestRoutingTypeRadioButton.width)
		}
		else {
			binding.shortestRoutingTypeRadioButton.setWidth(binding.recommendedRoutingTypeRadioButton.width)
		}
	}
}
