/*
 * Shows the map's display settings in a bottom sheet page: a gradient polyline switch, a weather
 * switch with its mode and ride start time, and a marker mode choice. In onViewCreated each
 * control takes its first state from PreferenceUtils before its listener is attached, so restoring
 * state neither writes preferences back nor notifies anyone. After that, each user change is saved
 * to PreferenceUtils and reported to the BottomSheetActionsListener taken from the ViewPager's
 * adapter. EventBus events, received only between onStart and onStop, turn off premium switches,
 * update the premium stars and the no-hills message, and refresh the start time label.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.databinding.FragmentDisplayOptionsBinding
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.AnalyticsLogger
import app.preferences.AnalyticsLogger.logEvent
import weldero.zalsafen.utils.customviews.CustomSnack
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup
import weldero.zalsafen.utils.ext.dateToEpochForTimezone
import weldero.zalsafen.utils.ext.epochOnSameDay
import weldero.zalsafen.utils.ext.epochToFormattedDate
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import weldero.zalsafen.utils.ext.openUrlInApp

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class DisplayOptionsFragment : Fragment() {

    companion object {
        /**
         * The current-day formats show only the time, such as "2:05 PM" or "14:05". The future-day
         * formats add the day and month.
         */
        const val DATE_FORMAT_CURRENT_DAY_12_HOUR = "h:mm a"
        const val DATE_FORMAT_CURRENT_DAY_24_HOUR = "HH:mm"
        const val DATE_FORMAT_FUTURE_DAY_12_HOUR = "h:mm a - dd MMM"
        const val DATE_FORMAT_FUTURE_DAY_24_HOUR = "HH:mm - dd MMM"
    }

    /**
     * Set in onCreateView. Every other method reads it, so any call made before the view exists
     * throws.
     */
    internal lateinit var v: FragmentDisplayOptionsBinding
    /**
     * Taken from the pager adapter in onCreateView rather than passed in by the caller.
     */
    internal lateinit var actionsListener: BottomSheetActionsListener
    /**
     * Kept in a field so it can be detached and re-attached around checks made in code. It is
     * lateinit and only created in onViewCreated, which is why onUpdateStartTime tests
     * isInitialized.
     */
    private lateinit var startTimeRadioListener: UltraRadioGroup.OnCheckedChangeListener


    private fun setListener(actionsListener: BottomSheetActionsListener) {
        this.actionsListener = actionsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = FragmentDisplayOptionsBinding.inflate(inflater, container, false)
        // The cast fails if the container is null, is not a ViewPager, or its adapter is not a
        // BottomSheetPagerAdapter.
        setListener(((container as ViewPager).adapter as BottomSheetPagerAdapter).listener)
        return v.root
    }

    override fun onStart() {
        super.onStart()
        // While registered, the sticky PremiumActiveEvent is delivered at once, so the star state
        // catches up each time the fragment starts.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the listeners at 122 and 123 are attached, so restoring state logs no
        // analytics and runs no premium check.
        v.gradientsPolylineSwitch.isChecked = PreferenceUtils.isShowGradientsOnPolyline
        v.showWeatherSwitch.isChecked = PreferenceUtils.isShowWeather

        // A tap on the whole row goes through the switch's own listener, so it gets the same
        // premium check and logging.
        v.weatherModeLayout.setOnClickListener {
            v.showWeatherSwitch.performClick()
        }
        v.gradientPolylineLayout.setOnClickListener {
            v.gradientsPolylineSwitch.performClick()
        }

        setWeatherViewsEnabledState()
        // Any stored value other than these three leaves no weather radio button checked.
        when (PreferenceUtils.weatherMode) {
            101 -> {
                v.weatherTemperatureRadioButton.isChecked = true
            }
            102 -> {
                v.weatherPrecipitationRadioButton.isChecked = true
            }
            103 -> {
                v.weatherWindRadioButton.isChecked = true
            }
        }
        v.weatherRadioGroup.setOnCheckedChangeListener { group, checkedId ->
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
            // Runs for every checked change, even an id that matches none of the branches above.
            actionsListener.weatherModeChanged()
        }

        v.gradientsPolylineSwitch.setOnCheckedChangeListener(gradientsPolylineCheckedListener)
        v.showWeatherSwitch.setOnCheckedChangeListener(showWeatherCheckedListener)

        // Called directly with a new event at this point. Because startTimeRadioListener is not
        // yet initialized, only the preference flag, the label and the change button are reset,
        // and the radio state is set just below.
        onUpdateStartTime(UpdateStartTimeEvent())

        // This reads the flag after onUpdateStartTime has cleared it for a time that is already
        // past.
        if (PreferenceUtils.isRideStartTimeLater) {
            v.startTimeLaterRadioButton.isChecked = true
        } else {
            v.startTimeNowRadioButton.isChecked = true
        }
        startTimeRadioListener = UltraRadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.startTimeNowRadioButton -> {
                    PreferenceUtils.isRideStartTimeLater = false
                    actionsListener.showWeatherClicked()
                }
                R.id.startTimeLaterRadioButton -> {
                    // A stored time that is unset or already past counts as no time chosen.
                    if (PreferenceUtils.rideStartLaterTime < System.currentTimeMillis()) {
                        // No future time chosen yet: ask for one and keep "now" selected meanwhile
                        pickDateAndTime()
                        // The listener is detached so that re-checking "now" does not run the now
                        // branch and call showWeatherClicked. The dialogs are asynchronous. When a
                        // valid date is later picked, pickDateAndTime checks the later button
                        // while this listener is attached again, and the else branch then sets
                        // isRideStartTimeLater.
                        v.startTimeRadioGroup.setOnCheckedChangeListener(null)
                        v.startTimeNowRadioButton.isChecked = true
                        v.startTimeRadioGroup.setOnCheckedChangeListener(startTimeRadioListener)
                    } else {
                        PreferenceUtils.isRideStartTimeLater = true
                        actionsListener.showWeatherClicked()
                    }
                }
            }
        }
        v.startTimeRadioGroup.setOnCheckedChangeListener(startTimeRadioListener)
        v.changeTimeButton.setOnClickListener { pickDateAndTime() }

        // A stored value outside these four leaves no marker mode checked.
        when (PreferenceUtils.markerMode) {
            94 -> {
                v.noMarkersModeRadioButton.isChecked = true
            }
            92 -> {
                v.simpleMarkersModeRadioButton.isChecked = true
            }
            91 -> {
                v.numberedMarkersModeRadioButton.isChecked = true
            }
            93 -> {
                v.startEndMarkersModeRadioButton.isChecked = true
            }
        }
        v.markerModeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.noMarkersModeRadioButton -> {
                    PreferenceUtils.markerMode = 94
                }
                R.id.simpleMarkersModeRadioButton -> {
                    PreferenceUtils.markerMode = 92
                }
                R.id.numberedMarkersModeRadioButton -> {
                    PreferenceUtils.markerMode = 91
                }
                R.id.startEndMarkersModeRadioButton -> {
                    PreferenceUtils.markerMode = 93
                }
            }
            actionsListener.markerModeChanged()
        }

        // The leading space is appended before start is taken, so the underline spans only the
        // string resource and not the space.
        val builder = SpannableStringBuilder()
        builder.append(" ")
        val span = UnderlineSpan()
        val start = builder.length
        builder.append(getString(R.string.display_options_dark_sky))
        builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        v.poweredByDarkSkyTextView.text = builder
        v.poweredByDarkSkyTextView.setOnClickListener {
            requireContext().openUrlInApp("https://darksky.net/")
        }
        setStarVisibility()

        v.showHillsOnMapHelpButton.setOnClickListener {
            requireContext().openUrlInApp("https://velovation.co.uk/climb-categorisation/")
        }
    }

    /**
     * Follows the stored preference, not the switch, so the preference must be updated before this
     * is called.
     */
    internal fun setWeatherViewsEnabledState() {
        val isShowWeather: Boolean = PreferenceUtils.isShowWeather
        v.weatherTemperatureRadioButton.isEnabled = isShowWeather
        v.weatherPrecipitationRadioButton.isEnabled = isShowWeather
        v.weatherWindRadioButton.isEnabled = isShowWeather
        v.startTimeNowRadioButton.isEnabled = isShowWeather
        v.startTimeLaterRadioButton.isEnabled = isShowWeather
        v.changeTimeButton.isEnabled = isShowWeather
    }

    /**
     * The analytics event is logged for every toggle, including those by users without premium.
     * Only premium users have the value stored and the map notified.
     */
    private val gradientsPolylineCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            logEvent(if (isChecked) Analytics.SHOW_GRADIENTS_ON else Analytics.SHOW_GRADIENTS_OFF, AnalyticsLogger.buildPremiumBundle())
            if (PreferenceUtils.isPremiumActive) {
                PreferenceUtils.isShowGradientsOnPolyline = isChecked
                actionsListener.showGradientOnPolylineChanged()
            } else {
                // Passing this lets deactivateSwitch re-attach this same listener after it resets
                // the switch.
                deactivateSwitch(
                    v.gradientsPolylineSwitch,
                    this,
                    MapsActivity.PremiumFeature.GRADIENTS
                )
            }
        }
    }

    private val showWeatherCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            logEvent(if (isChecked) Analytics.SHOW_WEATHER_ON else Analytics.SHOW_WEATHER_OFF, AnalyticsLogger.buildPremiumBundle())
            if (PreferenceUtils.isPremiumActive) {
                PreferenceUtils.isShowWeather = isChecked
                setWeatherViewsEnabledState()
                actionsListener.showWeatherClicked()
            } else {
                // The isShowWeather preference is left unchanged here, so the weather controls
                // keep their enabled state.
                deactivateSwitch(v.showWeatherSwitch, this, MapsActivity.PremiumFeature.WEATHER)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumInactive(event: PremiumInactiveEvent) {
        // The counter on the shared event object is raised by each subscriber that receives it.
        event.usedCount += 1
        if (!PreferenceUtils.isPremiumActive) {
            if (v.gradientsPolylineSwitch.isChecked) {
                // A null feature and false mean no premium dialog opens when the switch is turned
                // off on the user's behalf.
                deactivateSwitch(
                    v.gradientsPolylineSwitch,
                    gradientsPolylineCheckedListener,
                    null,
                    false
                )
            }
            if (v.showWeatherSwitch.isChecked) {
                deactivateSwitch(
                    v.showWeatherSwitch,
                    showWeatherCheckedListener,
                    null,
                    false
                )
                setWeatherViewsEnabledState()
            }
            setStarVisibility()
        }
    }

    /**
     * Sticky, so the last posted PremiumActiveEvent is delivered again on each register in
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumActive(event: PremiumActiveEvent) {
        event.usedCount += 1
        setStarVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetExpanded(event: BottomSheetExpandedEvent) {
        // The message shows only when a route is loaded, the route has no hills, and gradients are
        // turned on. Every other case hides it.
        if (event.isHillsOnRoute || event.loadedRouteId == null || !PreferenceUtils.isShowGradientsOnPolyline) {
            v.noHillsOnRouteTextView.setGone()
        } else {
            v.noHillsOnRouteTextView.setVisible()
        }
    }

    private fun setStarVisibility() {
        // Uses isSubscriptionActive, not isPremiumActive. setInvisible keeps the stars' layout
        // space, unlike setGone.
        if (PreferenceUtils.isSubscriptionActive) {
            v.doPremiumStar1.setInvisible()
            v.doPremiumStar2.setInvisible()
        } else {
            v.doPremiumStar1.setVisible()
            v.doPremiumStar2.setVisible()
        }
    }

    /**
     * The stored preference is not changed here. Only the switch is turned back off, and a premium
     * dialog is shown when a feature is given and showPremiumDialog is true.
     */
    internal fun deactivateSwitch(
        compat: SwitchCompat,
        listener: CompoundButton.OnCheckedChangeListener,
        feature: MapsActivity.PremiumFeature? = null,
        showPremiumDialog: Boolean = true
    ) {
        if (feature != null && showPremiumDialog) {
            actionsListener.showPremiumDialog(feature)
        }
        // Turn the switch back off without triggering its listener
        Handler().postDelayed({
            compat.setOnCheckedChangeListener(null)
            // With the listener detached, this off state logs no analytics event and calls no
            // listener method.
            compat.isChecked = false
            compat.setOnCheckedChangeListener(listener)
        }, 150L)
    }

    /**
     * The time is asked for first and the date second. The time dialog opens at the current hour
     * and minute, and its false argument turns the 24-hour view off.
     */
    internal fun pickDateAndTime() {
        TimePickerDialog(requireContext(), TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    Timber.d("time selected -> year = $year, month = $month, day = $day, hour = $hour, minute = $minute")
                    val cal = Calendar.getInstance()
                    // The DatePicker month is zero-based, matching Calendar. The seconds and
                    // milliseconds still hold the current instant's values, because set does not
                    // clear them.
                    cal.set(year, month, day, hour, minute)
                    val epochTime = cal.dateToEpochForTimezone()
                    Timber.d("epoch = $epochTime")
                    // minDate allows today, so choosing today with an earlier time lands here and
                    // shows the range error.
                    if (epochTime > System.currentTimeMillis()) {
                        PreferenceUtils.rideStartLaterTime = epochTime
                        setTextOnLaterRadioButton()
                        // Checking the later button runs startTimeRadioListener, which sets
                        // isRideStartTimeLater now that the stored time is in the future.
                        v.startTimeLaterRadioButton.isChecked = true
                        v.changeTimeButton.visibility = View.VISIBLE
                        actionsListener.showWeatherClicked()
                    } else {
                        v.customSnackDisplayOptions.showError(getString(R.string.display_options_weather_time_range_error))
                    }
                },
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            ).apply {
                datePicker.minDate = System.currentTimeMillis()
                // The upper bound is now plus 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is
                // seven days.
                datePicker.maxDate = System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000L)
            }.show()
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(
            Calendar.MINUTE
        ), false).show()
    }

    /**
     * Carries no data. Posting it only asks subscribers to re-check the stored start time against
     * the clock.
     */
    class UpdateStartTimeEvent()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateStartTime(@Suppress("UNUSED_PARAMETER") event: UpdateStartTimeEvent) {
        /**
         * When the stored time has passed, the "later" choice is dropped, the button shows the
         * prompt text, and "now" is re-checked without running the radio listener.
         */
        if (PreferenceUtils.rideStartLaterTime < System.currentTimeMillis()) {
            PreferenceUtils.isRideStartTimeLater = false
            v.startTimeLaterRadioButton.setText(getString(R.string.display_options_weather_time_select_time))
            v.changeTimeButton.visibility = View.GONE
            if (this::startTimeRadioListener.isInitialized) {
                v.startTimeRadioGroup.setOnCheckedChangeListener(null)
                v.startTimeNowRadioButton.isChecked = true
                v.startTimeRadioGroup.setOnCheckedChangeListener(startTimeRadioListener)
            }
        } else {
            setTextOnLaterRadioButton()
        }
    }

    private fun setTextOnLaterRadioButton() {
        val rideLaterTime = PreferenceUtils.rideStartLaterTime
        // Today's times use only the hour pattern. Any other day adds the day and month, and the
        // 12- or 24-hour form follows the device setting.
        val format = if (rideLaterTime.epochOnSameDay(System.currentTimeMillis())) {
            if (DateFormat.is24HourFormat(requireContext())) DATE_FORMAT_CURRENT_DAY_24_HOUR else DATE_FORMAT_CURRENT_DAY_12_HOUR
        } else {
            if (DateFormat.is24HourFormat(requireContext())) DATE_FORMAT_FUTURE_DAY_24_HOUR else DATE_FORMAT_FUTURE_DAY_12_HOUR
        }
        v.startTimeLaterRadioButton.setText(rideLaterTime.epochToFormattedDate(format))
    }
}
