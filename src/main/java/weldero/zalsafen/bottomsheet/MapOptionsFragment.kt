/*
 * Map and traffic options for one bottom-sheet page. On creation it ticks the radio button for the
 * stored map type and takes its BottomSheetActionsListener from the parent ViewPager's adapter.
 * Each later pick is written to PreferenceUtils and reported through that listener. Cycle, dark
 * and retro maps are premium-only: without premium the group goes back to the last accepted button
 * and a premium dialog is requested. Between onStart and onStop, sticky EventBus events drop a
 * premium-only selection when premium lapses and refresh the star badges.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.databinding.FragmentMapOptionsBinding
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.utils.Analytics
import app.preferences.AnalyticsLogger
import app.preferences.AnalyticsLogger.logEvent
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioButton
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup
import app.util.setInvisible
import app.util.setVisible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapOptionsFragment : Fragment() {

    /**
     * View binding assigned in onCreateView; every later method reads it, so none may run before
     * the view is created.
     */
    internal lateinit var v: FragmentMapOptionsBinding
    /**
     * Receives map-type, traffic, customise and premium-dialog calls; assigned only from the pager
     * adapter in onCreateView.
     */
    internal lateinit var actionsListener: BottomSheetActionsListener

    private fun setListener(action: BottomSheetActionsListener) {
        actionsListener = action
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        v = FragmentMapOptionsBinding.inflate(inflater, container, false)
        // Requires the container to be a ViewPager whose adapter is a BottomSheetPagerAdapter; a
        // null or different container makes the cast throw.
        setListener(((container as ViewPager).adapter as BottomSheetPagerAdapter).listener)
        return v.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Runs before the group listener is attached, so restoring the saved choice neither
        // rewrites the preference nor calls mapTypeChanged. There is no else branch, so a stored
        // value not listed here leaves every button unchecked by this code.
        when (PreferenceUtils.mapType) {
            PreferenceUtils.MAP_TYPE_GGL_NORMAL -> v.mapTypeNormalRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_GGL_TERRAIN -> v.mapTypeTerrainRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_GGL_SATELLITE -> v.mapTypeSatelliteRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_GGL_HYBRID -> v.mapTypeHybridRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_OSM_NORMAL -> v.osmStandardMapTypeRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE -> v.osmCycleMapTypeRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_GGL_DARK -> v.mapTypeDarkRadioButton.isChecked = true
            PreferenceUtils.MAP_TYPE_GGL_RETRO -> v.mapTypeRetroRadioButton.isChecked = true
        }

        // Remember the last accepted map type so a premium-only choice can be reverted to it
        var lastChecked: Int = v.mapTypeRadioGroup.getCheckedItemId()

        // Tapping anywhere on the traffic row clicks the switch, which toggles it and runs its
        // listener below.
        v.showTrafficLayout.setOnClickListener { v.showTrafficSwitch.performClick() }

        v.mapTypeRadioGroup.setOnCheckedChangeListener(object : UltraRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.mapTypeNormalRadioButton -> {
                        PreferenceUtils.mapType = 1
                        actionsListener.mapTypeChanged()
                        lastChecked = checkedId
                    }
                    R.id.mapTypeTerrainRadioButton -> {
                        PreferenceUtils.mapType = 3
                        actionsListener.mapTypeChanged()
                        lastChecked = checkedId
                    }
                    R.id.mapTypeSatelliteRadioButton -> {
                        PreferenceUtils.mapType = 2
                        actionsListener.mapTypeChanged()
                        lastChecked = checkedId
                    }
                    R.id.mapTypeHybridRadioButton -> {
                        PreferenceUtils.mapType = 4
                        actionsListener.mapTypeChanged()
                        lastChecked = checkedId
                    }
                    R.id.osmStandardMapTypeRadioButton -> {
                        PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_OSM_NORMAL
                        actionsListener.mapTypeChanged()
                        lastChecked = checkedId
                    }
                    R.id.osmCycleMapTypeRadioButton -> {
                        // Logged on every cycle-map tap, before the premium check, so blocked
                        // attempts are counted as well.
                        logEvent(Analytics.CYCLE_MAP_SELECTED, AnalyticsLogger.buildPremiumBundle())
                        if (PreferenceUtils.isPremiumActive) {
                            PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE
                            actionsListener.mapTypeChanged()
                            lastChecked = checkedId
                        } else {
                            // The listener is detached so that re-checking the previous button
                            // does not re-enter this method. For example, on terrain without
                            // premium, tapping cycle re-checks terrain, leaves mapType unchanged
                            // and shows the dialog. The listener is reattached as this afterwards.
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
                            // Looks the button up in the fragment's root view. lastChecked only
                            // ever holds ids of buttons whose selection was accepted.
                            view.findViewById<UltraRadioButton>(lastChecked).isChecked = true
                            actionsListener.showPremiumDialog(MapsActivity.PremiumFeature.CYCLE_MAPS)
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
                        }
                    }
                    R.id.mapTypeDarkRadioButton -> {
                        if (PreferenceUtils.isPremiumActive) {
                            PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_GGL_DARK
                            actionsListener.mapTypeChanged()
                            lastChecked = checkedId
                        } else {
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
                            view.findViewById<UltraRadioButton>(lastChecked).isChecked = true
                            actionsListener.showPremiumDialog(MapsActivity.PremiumFeature.GOOGLE_DARK_MAP)
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
                        }
                    }
                    R.id.mapTypeRetroRadioButton -> {
                        if (PreferenceUtils.isPremiumActive) {
                            PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_GGL_RETRO
                            actionsListener.mapTypeChanged()
                            lastChecked = checkedId
                        } else {
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
                            view.findViewById<UltraRadioButton>(lastChecked).isChecked = true
                            actionsListener.showPremiumDialog(MapsActivity.PremiumFeature.GOOGLE_RETRO_MAP)
                            v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
                        }
                    }
                }
            }
        })

        v.customiseGoogleMapsButton.setOnClickListener {
            actionsListener.customiseGoogleMapsClicked()
        }

        // The saved value is applied before the listener is attached, so the initial state does
        // not call showTrafficChanged.
        v.showTrafficSwitch.isChecked = PreferenceUtils.isShowTraffic
        v.showTrafficSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            PreferenceUtils.isShowTraffic = isChecked
            actionsListener.showTrafficChanged()
        }

        setStarVisibility()
    }

    override fun onStart() {
        super.onStart()

        // On registration, EventBus immediately delivers any sticky premium events posted earlier.
        // The fragment therefore catches up on changes made while it was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky and delivered on the main thread. usedCount is raised on each delivery, even when
     * premium turns out to be active again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumInactive(event: PremiumInactiveEvent) {
        event.usedCount++
        if (!PreferenceUtils.isPremiumActive) {
            v.run {
                // Unlike the revert branches, the group listener stays attached here. Switching to
                // standard OSM or normal is therefore handled as an ordinary user choice.
                when (mapTypeRadioGroup.getCheckedItemId()) {
                    R.id.osmCycleMapTypeRadioButton -> { osmStandardMapTypeRadioButton.isChecked = true }
                    R.id.mapTypeDarkRadioButton, R.id.mapTypeRetroRadioButton -> { mapTypeNormalRadioButton.isChecked = true }
                }
            }
            setStarVisibility()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumActive(event: PremiumActiveEvent) {
        event.usedCount++
        setStarVisibility()
    }

    /**
     * Driven by isSubscriptionActive, whereas the map-type checks use isPremiumActive. Invisible,
     * not gone, so the rows keep their layout either way.
     */
    private fun setStarVisibility() {
        if (PreferenceUtils.isSubscriptionActive) {
            v.moPremiumStar1.setInvisible()
            v.moPremiumStar2.setInvisible()
            v.moPremiumStar3.setInvisible()
        } else {
            v.moPremiumStar1.setVisible()
            v.moPremiumStar2.setVisible()
            v.moPremiumStar3.setVisible()
        }
    }
}
