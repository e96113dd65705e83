/*
 * Shows route options inside a bottom-sheet pager and keeps them in sync with PreferenceUtils. In
 * onCreateView the fragment takes its listener from the hosting ViewPager's adapter. When the view
 * is created it restores the radio selections from preferences and then attaches handlers that
 * write changes back and notify that listener. Between onStart and onStop it is registered on the
 * default EventBus, so a sticky route-mode event re-syncs the radio buttons. A customise dialog
 * toggles which route action buttons appear, saving each switch at once and asking the listener to
 * refresh when it closes.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.databinding.FragmentRouteOptionsBinding
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.openUrlInApp
import app.util.setGone
import app.util.setWidth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RouteOptionsFragment : Fragment() {
	/**
	 * Receives profile changes and action clicks; it is lateinit, so it must be assigned in
	 * onCreateView before any handler set up in onViewCreated can run.
	 */
	internal lateinit var actionsListener: BottomSheetActionsListener

	/**
	 * The view binding, assigned in onCreateView; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var v: FragmentRouteOptionsBinding

	private fun setListener(actionsListener: BottomSheetActionsListener) {
		this.actionsListener = actionsListener
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		v = FragmentRouteOptionsBinding.inflate(inflater, container, false)

		// The fragment assumes it sits directly in a ViewPager whose adapter is a
		// BottomSheetPagerAdapter; a null or differently typed container or adapter makes these
		// casts throw.
		val parent: ViewPager = container as ViewPager
		val pagerAdapter: BottomSheetPagerAdapter = parent.adapter as BottomSheetPagerAdapter
		setListener(pagerAdapter.listener)

		return v.root
	}

	override fun onStart() {
		super.onStart()
		// Registering here delivers any pending sticky UpdateRouteModeEvent right away;
		// unregistering in onStop stops deliveries while the fragment is not started.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// region Make both segments take the same width
		v.shortestRoutingTypeRadioButton.post {
			// The nested post runs after both buttons are laid out, so both widths are measured
			// values; the narrower button takes the wider width, e.g. 120 px vs 96 px sets the
			// recommended button to 120 px.
			v.recommendedRoutingTypeRadioButton.post {
				if (v.shortestRoutingTypeRadioButton.width > v.recommendedRoutingTypeRadioButton.width) {
					v.recommendedRoutingTypeRadioButton.setWidth(v.shortestRoutingTypeRadioButton.width)
				} else
					v.shortestRoutingTypeRadioButton.setWidth(v.recommendedRoutingTypeRadioButton.width)
			}
		}
		// endregion

		// Restore previous selections
		when (PreferenceUtils.routingAlgorithmType) {
			// Only these two stored values check a button; any other value leaves both
			// routing-type buttons unchecked.
			902 -> v.shortestRoutingTypeRadioButton.isChecked = true
			903 -> v.recommendedRoutingTypeRadioButton.isChecked = true
		}
		// Restoring happens before the change listeners are attached, so the initial checks
		// neither write preferences back nor call routeProfileChanged.
		setRouteMode()

		v.routeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
			when (checkedId) {
				R.id.routeCarRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CAR
				R.id.routeCycleRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR
				R.id.routeHikingRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_HIKING
				R.id.routeMtbRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_MTB
				R.id.routeRoadCycleRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
				R.id.routeStraightLineRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_STRAIGHT_LINE
				R.id.routeWalkingRadioButton -> PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_WALKING
			}
			// Called for every checked change, including ids outside the when, where the
			// preference stays unchanged; it also fires when a later sticky event makes
			// setRouteMode change the checked button.
			actionsListener.routeProfileChanged()
		}
		// A routing-type change only updates the preference; the listener is not notified.
		v.routingTypeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
			when (checkedId) {
				R.id.recommendedRoutingTypeRadioButton -> PreferenceUtils.routingAlgorithmType = PreferenceUtils.ROUTING_TYPE_RECOMMENDED
				R.id.shortestRoutingTypeRadioButton -> PreferenceUtils.routingAlgorithmType = PreferenceUtils.ROUTING_TYPE_SHORTEST
			}
		}

		// Setup 'Powered by OpenRouteService' text
		v.poweredByOpenRouteServiceTextView.apply {
			val spannableString = SpannableStringBuilder().append(" ")
			// The leading space makes this index 1, so the underline covers only the service name,
			// e.g. a 10-character name gives the span [1, 11).
			val firstStartIndex = spannableString.length
			val underlineSpan = UnderlineSpan()

			// Underline the service name
			spannableString.append(getString(R.string.routing_profile_open_route_service))
			// INCLUSIVE_EXCLUSIVE means text inserted at the start of the span would be
			// underlined, while text appended after it would not.
			spannableString.setSpan(
				underlineSpan,
				firstStartIndex,
				spannableString.length,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE
			)
			text = spannableString
		}

		// Open the service's website
		v.poweredByOpenRouteServiceTextView.setOnClickListener {
			requireContext().openUrlInApp("https://openrouteservice.org/")
		}

		// Setup actions buttons
		v.reverseRouteButton.setOnClickListener { actionsListener.reverseRoute() }
		v.closeRouteLoopButton.setOnClickListener { actionsListener.closeRouteLoop() }
		v.undoRouteButton.setOnClickListener { actionsListener.undoRoute() }
		v.customiseRouteActionsButton.setOnClickListener { customiseMapOptionsDialog() }
	}

	// region Restore Route Mode
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onUpdateRouteMode(event: UpdateRouteModeEvent) {
		// Removing the sticky event consumes it once; otherwise each re-registration in onStart
		// would redeliver it and reset the radio buttons again.
		EventBus.getDefault().removeStickyEvent(UpdateRouteModeEvent::class.java)

		setRouteMode()
	}

	private fun setRouteMode() {
		// An unknown mode checks nothing and leaves the current selection as it is.
		when (PreferenceUtils.routeMode) {
			PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR -> {
				v.routeCycleRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_CYCLING_MTB -> {
				v.routeMtbRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_CYCLING_ROAD -> {
				v.routeRoadCycleRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_CAR -> {
				v.routeCarRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_STRAIGHT_LINE -> {
				v.routeStraightLineRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_WALKING -> {
				v.routeWalkingRadioButton.isChecked = true
			}
			PreferenceUtils.ROUTE_MODE_HIKING -> {
				v.routeHikingRadioButton.isChecked = true
			}
		}// Nothing needs to be done
	}
	// endregion

	// region Customise Route Actions Dialog
	private fun customiseMapOptionsDialog() {
		// The dialog is cancelable, so back or an outside tap dismisses it, and that also triggers
		// the dismiss listener below.
		val mapOptionsDialog = AlertDialog.Builder(requireContext(), R.style.CustomiseMapOptionsDialogStyle).apply {
			setTitle(null)
			setMessage(null)
			setView(R.layout.dialog_customise_map_options)
			setCancelable(true)
		}.create()
		// A transparent window background lets the inflated layout define the dialog's visible
		// shape.
		mapOptionsDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		mapOptionsDialog.setOnDismissListener {
			// Runs however the dialog closes, so the listener re-reads the visibility preferences
			// once per dialog.
			actionsListener.refreshMapOptionsButtons()
		}
		mapOptionsDialog.setOnShowListener {
			// These views are looked up in the show listener because the dialog content exists
			// only after show(); each !! throws if the layout lacks that id.
			val optionReverseRoute = mapOptionsDialog.findViewById<SwitchCompat>(R.id.mapOptions_reverseRouteSwitch)!!
			val optionCloseRoute = mapOptionsDialog.findViewById<SwitchCompat>(R.id.mapOptions_closeRouteSwitch)!!
			val optionUndoRoute = mapOptionsDialog.findViewById<SwitchCompat>(R.id.mapOptions_undoRouteSwitch)!!

			val toolbarBackButton = mapOptionsDialog.findViewById<ImageView>(R.id.mapOptions_backButton)!!
			val cardBottom = mapOptionsDialog.findViewById<CardView>(R.id.cardView2)!!

			// Buttons to customise
			val showReverseRoute = mapOptionsDialog.findViewById<ImageView>(R.id.reverseRouteImageButton)!!
			val showCloseRoute = mapOptionsDialog.findViewById<ImageView>(R.id.closeRouteImageButton)!!
			val showUndoRoute = mapOptionsDialog.findViewById<ImageView>(R.id.undoImageButton)!!

			// Setup MapLite View
			val mapLiteView = mapOptionsDialog.findViewById<MapView>(R.id.customiseMapLiteMapView)!!

			// Common stuff
			val dp16 = requireContext().convertDpToPixel(16).toInt()

			toolbarBackButton.setOnClickListener {
				mapOptionsDialog.dismiss()
			}

			// Setup options
			if (PreferenceUtils.showRouteActionReverse) {
				optionReverseRoute.isChecked = true
			} else {
				// Each switch starts unchecked, so only enabled actions are checked, and disabled
				// ones hide their preview icon. This runs before the change listeners are
				// attached, so setup does not rewrite preferences.
				showReverseRoute.setGone()
			}
			if (PreferenceUtils.showRouteActionClose) {
				optionCloseRoute.isChecked = true
			} else {
				showCloseRoute.setGone()
			}
			if (PreferenceUtils.showRouteActionUndo) {
				optionUndoRoute.isChecked = true
			} else {
				showUndoRoute.setGone()
			}

			// Each switch mirrors its preview icon and saves immediately, so changes persist even
			// if the dialog is cancelled.
			optionReverseRoute.setOnCheckedChangeListener { _, enabled ->
				showReverseRoute.visibility = if (enabled) View.VISIBLE else View.GONE

				PreferenceUtils.showRouteActionReverse = enabled
			}
			optionCloseRoute.setOnCheckedChangeListener { _, enabled ->
				showCloseRoute.visibility = if (enabled) View.VISIBLE else View.GONE

				PreferenceUtils.showRouteActionClose = enabled
			}
			optionUndoRoute.setOnCheckedChangeListener { _, enabled ->
				showUndoRoute.visibility = if (enabled) View.VISIBLE else View.GONE

				PreferenceUtils.showRouteActionUndo = enabled
			}

			// Prepare MapLiteView
			mapLiteView.onCreate(null)
			// onCreate(null) must come before getMapAsync; it is the only lifecycle call forwarded
			// to this MapView here.
			mapLiteView.getMapAsync { googleMap ->
				MapsInitializer.initialize(requireContext())
				// A fixed camera target at zoom 4, independent of the current route.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(45.4628329, 9.1076923), 4F))
				googleMap.uiSettings.apply {
					isMapToolbarEnabled = false
				}
				// Clicks on the preview map do nothing
				googleMap.setOnMapClickListener { _ ->
				}
				// The bottom padding is the card height plus 16 dp, e.g. a 200 px card with dp16 =
				// 48 px gives 248 px, so the map's own controls stay above the card; the card
				// height is read after layout.
				googleMap.setPadding(dp16, 0, 0, cardBottom.height + dp16)
			}
		}

		// Showing the dialog fires the show listener above, which binds all the views.
		mapOptionsDialog.show()
	}
	// endregion
}
