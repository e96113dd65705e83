/*
 * Shows the map display options on a bottom-sheet page: the weather overlay and its mode, the ride
 * start time (now or later), the hills and gradient-on-route switches, and the marker mode. Each
 * control writes its choice to PreferenceUtils and then asks actionsListener to refresh the route,
 * weather, weather type or markers. The listener is taken from the ViewPager adapter in
 * onCreateView, before onViewCreated fills the controls from stored preferences and then attaches
 * their listeners. For non-premium users, a premium switch shows an overlay and snaps back off
 * after 150 ms without its listener firing. EventBus subscribers, registered only between onStart
 * and onStop, react to premium changes, bottom-sheet state and start-time updates.
 */
package app.obleza

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.utils.Analytics
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.DisplayOptionsBinding
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.util.calendarToEpochMillis
import app.util.formatEpochMillis
import app.util.gone
import app.util.invisible
import app.util.isSameDay
import app.util.openUrl
import app.util.visible
import com.taldetix.ultraradiobutton.UltraRadioGroup
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class DisplayOptionsFragment : Fragment() {

    /**
     * Assigned in onCreateView; every method here reads it, so none may run before the view is
     * inflated.
     */
    lateinit var binding: DisplayOptionsBinding
    /**
     * Comes from the BottomSheetPagerAdapter in onCreateView; every refresh and overlay request
     * goes through it.
     */
    lateinit var actionsListener: ActionsListener

    /**
     * Kept so onUpdateStartTime can detach it, change the radio, then reattach it. It stays null
     * until late in onViewCreated, so the call from onViewCreated skips that step.
     */
    private var startTimeRadioListener: UltraRadioGroup.OnGroupCheckedChangeListener? = null

    companion object

    private fun bindActionsListener(listener: ActionsListener) {
        actionsListener = listener
    }

    /**
     * First of two steps for choosing a later start. It opens at the current hour and minute in
     * 12-hour mode and passes the choice on to the date picker. Cancelling stores nothing.
     */
    fun showTimePicker() {
        TimePickerDialog(
            requireContext(),
            { _, hour, minute -> showDatePicker(hour, minute) },
            Calendar.getInstance()[Calendar.HOUR_OF_DAY],
            Calendar.getInstance()[Calendar.MINUTE],
            false
        ).show()
    }

    /**
     * The date picker opens on today's date. Its confirmation hands all five values to onDateSet,
     * which does the actual check and save.
     */
    private fun showDatePicker(hour: Int, minute: Int) {
        DatePickerDialog(
            requireContext(),
            { _, year, month, day -> onDateSet(hour, minute, year, month, day) },
            Calendar.getInstance()[Calendar.YEAR],
            Calendar.getInstance()[Calendar.MONTH],
            Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        ).apply {
            // Only allow start times within the coming week
            datePicker.minDate = System.currentTimeMillis()
            // 604800000 is 7 × 24 × 60 × 60 × 1000 ms. Both bounds are taken when the dialog is
            // built. minDate only limits the day, so an hour already past today gets through here
            // and is rejected in onDateSet.
            datePicker.maxDate = System.currentTimeMillis() + 604800000L
        }.show()
    }

    /**
     * Builds the time from a fresh Calendar, so seconds and milliseconds come from the current
     * moment. Example: at 10:00, choosing today at 09:00 gives an epoch before now, so the error
     * snackbar shows and nothing is stored.
     */
    private fun onDateSet(hour: Int, minute: Int, year: Int, month: Int, day: Int) {
        Timber.i("time selected -> year = $year, month = $month, day = $day, hour = $hour, minute = $minute")
        val cal = Calendar.getInstance().apply { set(year, month, day, hour, minute) }
        val epochMillis = cal.calendarToEpochMillis()
        Timber.i("epoch = $epochMillis")
        if (epochMillis > System.currentTimeMillis()) {
            AnalyticsLogger.logEvent(Analytics.WEATHER_LATER_TIME_SELECTED)
            // Stored before the later radio is checked, so startTimeRadioListener finds a future
            // time and marks the start as later instead of reopening the picker.
            PreferenceUtils.rideStartLaterTime = epochMillis
            updateTimeLabel()
            binding.startTimeLaterRadioButton.isChecked = true
            binding.changeTimeButton.visibility = View.VISIBLE
            actionsListener.refreshWeather()
        } else {
            AnalyticsLogger.logEvent(Analytics.WEATHER_LATER_TIME_ERROR)
            binding.customSnackDisplayOptions.show(getString(R.string.display_options_weather_time_range_error))
        }
    }

    /**
     * Picks the label format from whether the stored time falls today and from the device's
     * 24-hour setting. For example, 18:30 tomorrow on a 12-hour device uses "h:mm a - dd MMM" and
     * so adds the day and month.
     */
    private fun updateTimeLabel() {
        val epoch = PreferenceUtils.rideStartLaterTime
        val etaFormat = if (epoch.isSameDay(System.currentTimeMillis())) {
            if (DateFormat.is24HourFormat(requireContext())) "HH:mm" else "h:mm a"
        } else {
            if (DateFormat.is24HourFormat(requireContext())) "HH:mm - dd MMM" else "h:mm a - dd MMM"
        }
        val time = epoch.formatEpochMillis(etaFormat)
        binding.startTimeLaterRadioButton.text = time
    }

    /**
     * Unchecks the gradient switch with its listener detached, so nothing is logged, stored or
     * refreshed. The hills listener calls it so that the two switches are not both checked.
     */
    fun resetGradientSwitch() {
        binding.gradientOnRouteSwitch.setOnCheckedChangeListener(null)
        binding.gradientOnRouteSwitch.isChecked = false
        binding.gradientOnRouteSwitch.setOnCheckedChangeListener(gradientOnRouteListener)
    }

    /**
     * Does the same for the hills switch; the gradient listener calls it when the gradient switch
     * is turned on.
     */
    fun resetHillsSwitch() {
        binding.hillsOnRouteSwitch.setOnCheckedChangeListener(null)
        binding.hillsOnRouteSwitch.isChecked = false
        binding.hillsOnRouteSwitch.setOnCheckedChangeListener(hillsOnRouteListener)
    }

    /**
     * General form of the two resets above, used for the delayed snap-back in applySwitchChange.
     */
    private fun resetSwitch(
        switchMaterial: SwitchCompat,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        switchMaterial.setOnCheckedChangeListener(null)
        switchMaterial.isChecked = false
        switchMaterial.setOnCheckedChangeListener(listener)
    }

    /**
     * Used when a non-premium user toggles a switch and when premium ends. The overlay is shown
     * only when a type is given and applyOverlay is true; onPremiumInactive passes false. The
     * switch stays as the user left it for 150 ms and then is silently turned off, so the stored
     * preference is not changed.
     */
    fun applySwitchChange(
        switchMaterial: SwitchCompat,
        listener: CompoundButton.OnCheckedChangeListener,
        mapOverlayType: MapsActivity.MapOverlayType? = null,
        applyOverlay: Boolean = true
    ) {
        if (mapOverlayType != null && applyOverlay) {
            actionsListener.showOverlay(mapOverlayType)
        }
        // Turn the switch back off shortly afterwards without notifying its listener
        Handler().postDelayed({
            resetSwitch(switchMaterial, listener)
        }, 150)
    }

    /**
     * These three let a tap anywhere on a row act like a tap on its switch: performClick toggles
     * the switch and fires its listener.
     */
    private fun clickShowWeatherSwitch(view: View) {
        binding.showWeatherSwitch.performClick()
    }

    private fun clickHillsSwitch(view: View) {
        binding.hillsOnRouteSwitch.performClick()
    }

    private fun clickGradientSwitch(view: View) {
        binding.gradientOnRouteSwitch.performClick()
    }

    /**
     * The change-time button reopens the picker flow even when a later time is already stored.
     */
    private fun onTimeRowClick(view: View) {
        showTimePicker()
    }

    /**
     * invisible() hides the stars but keeps their layout space, so the rows do not shift when
     * premium changes.
     */
    private fun updatePremiumStars() {
        if (PreferenceUtils.isPremiumActive) {
            binding.doPremiumStar1.invisible()
            binding.doPremiumStar2.invisible()
            binding.doPremiumStar3.invisible()
        } else {
            binding.doPremiumStar1.visible()
            binding.doPremiumStar2.visible()
            binding.doPremiumStar3.visible()
        }
    }

    /**
     * Logs the help request, then opens the climb-categorisation help page through openUrl.
     */
    private fun openClimbInfo(view: View) {
        AnalyticsLogger.logEvent(Analytics.SHOW_HILLS_ON_ROUTE_INFO)
        requireContext().openUrl("https://velovation.co.uk/climb-categorisation/")
    }

    /**
     * Reads the stored isShowWeather, not the switch state. The weather mode and start-time
     * controls are usable only while weather display is stored as on.
     */
    fun updateWeatherControls() {
        val isEnabled = PreferenceUtils.isShowWeather
        binding.apply {
            weatherTemperatureRadioButton.isEnabled = isEnabled
            weatherPrecipitationRadioButton.isEnabled = isEnabled
            weatherWindRadioButton.isEnabled = isEnabled
            startTimeNowRadioButton.isEnabled = isEnabled
            startTimeLaterRadioButton.isEnabled = isEnabled
            changeTimeButton.isEnabled = isEnabled
        }
    }

    /**
     * Every toggle is logged with the premium bundle, including blocked ones. With premium,
     * turning this on while the flag is already set first clears it and silently unchecks the
     * hills switch, then stores isChecked and refreshes the route. Without premium, the switch
     * snaps back and the gradient overlay is shown.
     */
    private val gradientOnRouteListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            AnalyticsLogger.logEvent(
                if (isChecked) Analytics.SHOW_GRADIENTS_ON else Analytics.SHOW_GRADIENTS_OFF,
                AnalyticsLogger.buildPremiumBundle()
            )
            if (PreferenceUtils.isPremiumActive) {
                if (isChecked && PreferenceUtils.isShowGradientsOnPolyline) {
                    PreferenceUtils.isShowGradientsOnPolyline = false
                    resetHillsSwitch()
                }
                PreferenceUtils.isShowGradientsOnPolyline = isChecked
                actionsListener.refreshRoute()
            } else {
                applySwitchChange(
                    binding.gradientOnRouteSwitch,
                    this,
                    MapsActivity.MapOverlayType.GRADIENT_ON_ROUTE
                )
            }
        }
    }

    /**
     * Mirrors gradientOnRouteListener with the switches swapped. It silently unchecks the gradient
     * switch, and without premium it shows the hills overlay.
     */
    private val hillsOnRouteListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            AnalyticsLogger.logEvent(
                if (isChecked) Analytics.SHOW_HILLS_ON else Analytics.SHOW_HILLS_OFF,
                AnalyticsLogger.buildPremiumBundle()
            )
            if (PreferenceUtils.isPremiumActive) {
                if (isChecked && PreferenceUtils.isShowGradientsOnPolyline) {
                    PreferenceUtils.isShowGradientsOnPolyline = false
                    resetGradientSwitch()
                }
                PreferenceUtils.isShowGradientsOnPolyline = isChecked
                actionsListener.refreshRoute()
            } else {
                applySwitchChange(
                    binding.hillsOnRouteSwitch,
                    this,
                    MapsActivity.MapOverlayType.HILLS_ON_ROUTE
                )
            }
        }
    }

    /**
     * Unlike the other two switches, this one logs no analytics. With premium, it stores the
     * choice, re-enables or disables the weather controls and refreshes the weather. Without
     * premium, it shows the weather overlay.
     */
    private val showWeatherListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (PreferenceUtils.isPremiumActive) {
                PreferenceUtils.isShowWeather = isChecked
                updateWeatherControls()
                actionsListener.refreshWeather()
            } else {
                applySwitchChange(
                    binding.showWeatherSwitch,
                    this,
                    MapsActivity.MapOverlayType.WEATHER
                )
            }
        }
    }

    /**
     * The container must be the ViewPager whose adapter is a BottomSheetPagerAdapter. A null
     * container or any other type makes the casts throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DisplayOptionsBinding.inflate(inflater, container, false)
        bindActionsListener(((container as ViewPager).adapter as BottomSheetPagerAdapter).actionsListener)
        return binding.root
    }

    /**
     * Runs on the main thread and acts only if the preference now says premium is off. Each
     * checked premium switch is silently turned off after 150 ms without an overlay, and the route
     * or weather controls are updated at once, before that delayed reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumInactive(event: PremiumInactiveEvent) {
        event.value++
        if (!PreferenceUtils.isPremiumActive) {
            if (binding.hillsOnRouteSwitch.isChecked) {
                applySwitchChange(
                    binding.hillsOnRouteSwitch,
                    hillsOnRouteListener,
                    applyOverlay = false
                )
                actionsListener.refreshRoute()
            }
            if (binding.gradientOnRouteSwitch.isChecked) {
                applySwitchChange(
                    binding.gradientOnRouteSwitch,
                    gradientOnRouteListener,
                    applyOverlay = false
                )
                actionsListener.refreshRoute()
            }
            if (binding.showWeatherSwitch.isChecked) {
                applySwitchChange(
                    binding.showWeatherSwitch,
                    showWeatherListener,
                    applyOverlay = false
                )
                updateWeatherControls()
            }
            updatePremiumStars()
        }
    }

    /**
     * Because it is sticky, the last posted PremiumActiveEvent is delivered right away on
     * registration in onStart, so the stars match the state whenever the page starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumActive(event: PremiumActiveEvent) {
        event.value++
        updatePremiumStars()
    }

    /**
     * The no-hills hint shows only while the sheet is collapsed, a route is present and the stored
     * flag is on. In every other case it is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetExpanded(event: BottomSheetStateEvent) {
        binding.apply {
            if (!event.isExpanded && event.route != null && PreferenceUtils.isShowGradientsOnPolyline) {
                binding.noHillsOnRouteTextView.visible()
            } else {
                binding.noHillsOnRouteTextView.gone()
            }
        }
    }

    /**
     * Registered only while started. Non-sticky events posted while the fragment is stopped are
     * lost.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Also called directly from onViewCreated. When the stored later time has already passed, it
     * clears the later flag, restores the placeholder label and hides the change button. It
     * selects "now" with the group listener detached, so no analytics or refresh fire. A time
     * still in the future only gets its label refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateStartTime(updateStartTimeEvent: UpdateStartTimeEvent) {
        // A stored later start time that has already passed is reset to "now"
        if (PreferenceUtils.rideStartLaterTime < System.currentTimeMillis()) {
            PreferenceUtils.isRideStartTimeLater = false
            binding.startTimeLaterRadioButton.text =
                getString(R.string.display_options_weather_time_select_time)
            binding.changeTimeButton.visibility = View.GONE
            startTimeRadioListener?.let {
                binding.startTimeRadioGroup.setOnCheckedChangeListener(null)
                binding.startTimeNowRadioButton.isChecked = true
                binding.startTimeRadioGroup.setOnCheckedChangeListener(it)
            }
        } else {
            updateTimeLabel()
        }
    }

    /**
     * Every control is given its stored state before its listener is attached, so filling the
     * screen logs nothing, stores nothing and triggers no refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.hillsOnRouteSwitch.isChecked = PreferenceUtils.isShowGradientsOnPolyline
        binding.showWeatherSwitch.isChecked = PreferenceUtils.isShowWeather
        binding.gradientOnRouteSwitch.isChecked = PreferenceUtils.isShowGradientsOnPolyline
        binding.weatherModeLayout.setOnClickListener { clickShowWeatherSwitch(it) }
        binding.hillsOnRouteLayout.setOnClickListener { clickHillsSwitch(it) }
        binding.gradientOnRouteLayout.setOnClickListener { clickGradientSwitch(it) }

        updateWeatherControls()

        // Maps the stored weather mode code to its radio button; any other value leaves none of
        // the three checked.
        when (PreferenceUtils.weatherMode) {
            101 -> {
                binding.weatherTemperatureRadioButton.isChecked = true
            }
            102 -> {
                binding.weatherPrecipitationRadioButton.isChecked = true
            }
            103 -> {
                binding.weatherWindRadioButton.isChecked = true
            }
        }

        // Stores the code for the chosen button. An unexpected id stores nothing but still
        // triggers refreshWeatherType.
        binding.weatherRadioGroup.setOnCheckedChangeListener(object :
            UltraRadioGroup.OnGroupCheckedChangeListener {
            override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.weatherTemperatureRadioButton -> {
                        PreferenceUtils.weatherMode = 101
                    }
                    R.id.weatherPrecipitationRadioButton -> {
                        PreferenceUtils.weatherMode = 102
                    }
                    R.id.weatherWindRadioButton -> {
                        PreferenceUtils.weatherMode = 103
                    }
                }
                actionsListener.refreshWeatherType()
            }
        })

        binding.hillsOnRouteSwitch.setOnCheckedChangeListener(hillsOnRouteListener)
        binding.showWeatherSwitch.setOnCheckedChangeListener(showWeatherListener)
        binding.gradientOnRouteSwitch.setOnCheckedChangeListener(gradientOnRouteListener)

        // Runs before startTimeRadioListener exists, so only the flag, label and button are
        // corrected here; the radio is set just below.
        onUpdateStartTime(UpdateStartTimeEvent())

        // Reads the flag after onUpdateStartTime may have cleared it, so an expired later time
        // shows as "now".
        if (PreferenceUtils.isRideStartTimeLater) {
            binding.startTimeLaterRadioButton.isChecked = true
        } else {
            binding.startTimeNowRadioButton.isChecked = true
        }

        // If "later" is picked with no future time stored, the picker opens and "now" is
        // reselected silently. A valid choice then checks "later" again from onDateSet.
        startTimeRadioListener = object : UltraRadioGroup.OnGroupCheckedChangeListener {
            override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.startTimeNowRadioButton -> {
                        AnalyticsLogger.logEvent(Analytics.WEATHER_TIME_NOW)
                        PreferenceUtils.isRideStartTimeLater = false
                        actionsListener.refreshWeather()
                    }
                    R.id.startTimeLaterRadioButton -> {
                        AnalyticsLogger.logEvent(Analytics.WEATHER_TIME_SELECT_TIME)
                        if (PreferenceUtils.rideStartLaterTime < System.currentTimeMillis()) {
                            // No valid later time yet: ask for one and keep "now" selected meanwhile
                            showTimePicker()
                            binding.startTimeRadioGroup.setOnCheckedChangeListener(null)
                            binding.startTimeNowRadioButton.isChecked = true
                            binding.startTimeRadioGroup.setOnCheckedChangeListener(this)
                        } else {
                            PreferenceUtils.isRideStartTimeLater = true
                            actionsListener.refreshWeather()
                        }
                    }
                }
            }
        }

        binding.startTimeRadioGroup.setOnCheckedChangeListener(startTimeRadioListener)

        binding.changeTimeButton.setOnClickListener { onTimeRowClick(it) }

        // Same pattern as the weather mode: the stored code selects one of four buttons, and an
        // unknown code leaves none checked.
        when (PreferenceUtils.markerMode) {
            91 -> {
                binding.numberedMarkersModeRadioButton.isChecked = true
            }
            92 -> {
                binding.noNumbersMarkersModeRadioButton.isChecked = true
            }
            93 -> {
                binding.startEndMarkersModeRadioButton.isChecked = true
            }
            94 -> {
                binding.noMarkersModeRadioButton.isChecked = true
            }
        }

        // Stores the code for the chosen marker style and asks for the markers to be redrawn.
        binding.markerModeRadioGroup.setOnCheckedChangeListener(object :
            UltraRadioGroup.OnGroupCheckedChangeListener {
            override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.numberedMarkersModeRadioButton -> {
                        PreferenceUtils.markerMode = 91
                    }
                    R.id.noNumbersMarkersModeRadioButton -> {
                        PreferenceUtils.markerMode = 92
                    }
                    R.id.startEndMarkersModeRadioButton -> {
                        PreferenceUtils.markerMode = 93
                    }
                    R.id.noMarkersModeRadioButton -> {
                        PreferenceUtils.markerMode = 94
                    }
                }
                actionsListener.refreshMarkers()
            }
        })

        // Sets the stars from the current premium state without waiting for a premium event.
        updatePremiumStars()

        binding.showHillsOnMapHelpButton.setOnClickListener { openClimbInfo(it) }
    }

    /**
     * Carries no data. Receiving it makes onUpdateStartTime check the stored later start time
     * again.
     */
    class UpdateStartTimeEvent
}
