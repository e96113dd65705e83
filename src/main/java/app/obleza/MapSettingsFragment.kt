/*
 * Shows the map-options page of a bottom sheet, with a radio group for the base map type, a
 * traffic switch and a button for customising Google Maps. The stored map type picks the starting
 * button. Each accepted choice is written to PreferenceUtils, reported to ActionsListener and
 * logged to analytics. The cycle, dark and retro types need premium; without it the group silently
 * goes back to the last accepted button and asks the listener to offer premium. EventBus premium
 * events, received only between onStart and onStop, refresh the premium stars and move the map off
 * premium-only types when premium ends. onCreateView must set both lateinit fields before
 * onViewCreated uses them.
 */
package app.obleza

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.utils.Analytics
import app.binding.FragmentMapOptionsBinding
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.util.setInvisible
import app.util.setVisible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.taldetix.ultraradiobutton.UltraRadioButton
import com.taldetix.ultraradiobutton.UltraRadioGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapSettingsFragment : Fragment() {

  /**
   * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var v: FragmentMapOptionsBinding

  /**
   * Taken from the pager adapter; every map, traffic and premium action of this page goes through
   * it.
   */
  lateinit var actionsListener: ActionsListener

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    v = FragmentMapOptionsBinding.inflate(inflater, container, false)
    // The container must be a ViewPager whose adapter is a BottomSheetPagerAdapter; a null
    // container or any other type makes the cast throw.
    initActionsListener(((container as ViewPager).adapter as BottomSheetPagerAdapter).actionsListener)
    return v.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Runs before the group listener is attached, so the starting selection does not store, notify
    // or log anything. A stored value that matches no branch leaves no button checked by this
    // code.
    when(PreferenceUtils.mapType) {
      GoogleMap.MAP_TYPE_NORMAL -> v.mapTypeNormalRadioButton.isChecked = true
      GoogleMap.MAP_TYPE_SATELLITE -> v.mapTypeSatelliteRadioButton.isChecked = true
      GoogleMap.MAP_TYPE_TERRAIN -> v.mapTypeTerrainRadioButton.isChecked = true
      GoogleMap.MAP_TYPE_HYBRID -> v.mapTypeHybridRadioButton.isChecked = true
      PreferenceUtils.MAP_TYPE_OSM_NORMAL -> v.osmStandardMapTypeRadioButton.isChecked = true
      PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE -> v.osmCycleMapTypeRadioButton.isChecked = true
      PreferenceUtils.MAP_TYPE_GGL_DARK -> v.mapTypeDarkRadioButton.isChecked = true
      PreferenceUtils.MAP_TYPE_GGL_RETRO -> v.mapTypeRetroRadioButton.isChecked = true
    }
    // Last accepted selection, captured by the listener below. It changes only when a choice is
    // stored, so a refused premium choice can go back to it.
    var lastCheckedId = v.mapTypeRadioGroup.checkedItemId
    // Tapping the row clicks the switch, so row taps and switch taps both reach onPremiumToggled.
    v.showTrafficLayout.setOnClickListener { onPremiumClick(it) }
    v.mapTypeRadioGroup.setOnCheckedChangeListener(object: UltraRadioGroup.OnGroupCheckedChangeListener{
      override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
        // Free types are stored, reported and then logged. Premium types are logged first, so the
        // choice is recorded in analytics even when it is refused.
        when(checkedId) {
          R.id.osmStandardMapTypeRadioButton -> {
            PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_OSM_NORMAL
            actionsListener.onMapTypeChanged()
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "osm_normal"))
            )
            lastCheckedId = checkedId
          }
          R.id.osmCycleMapTypeRadioButton -> {
            AnalyticsLogger.logEvent(
                Analytics.MAP_TYPE_CHANGED,
                AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "osm_cycle"))
            )
            // Only the cycle type logs this second event, with the premium bundle.
            AnalyticsLogger.logEvent(Analytics.CYCLE_MAP_SELECTED, AnalyticsLogger.buildPremiumBundle())
            if (PreferenceUtils.isPremiumActive) {
              PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE
              actionsListener.onMapTypeChanged()
              lastCheckedId = checkedId
            } else {
              // The listener is removed so that checking the previous button does not call this
              // method again and store that type a second time, and is put back afterwards.
              // Example: with satellite checked and no premium, tapping dark logs the event,
              // checks satellite again, leaves mapType unchanged and asks for GOOGLE_DARK_MAP
              // premium.
              v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
              // lastCheckedId must be the id of a button inside this fragment's view.
              view.findViewById<UltraRadioButton>(lastCheckedId).isChecked = true
              actionsListener.onPremiumFeatureClicked(MapsActivity.MapMode.CYCLE_MAPS)
              v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
            }
          }
          R.id.mapTypeDarkRadioButton -> {
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_dark"))
            )
            if (PreferenceUtils.isPremiumActive) {
              PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_GGL_DARK
              actionsListener.onMapTypeChanged()
              lastCheckedId = checkedId
            } else {
              v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
              view.findViewById<UltraRadioButton>(lastCheckedId).isChecked = true
              actionsListener.onPremiumFeatureClicked(MapsActivity.MapMode.GOOGLE_DARK_MAP)
              v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
            }
          }
          R.id.mapTypeRetroRadioButton -> {
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_retro"))
            )
            if (PreferenceUtils.isPremiumActive) {
              PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_GGL_RETRO
              actionsListener.onMapTypeChanged()
              lastCheckedId = checkedId
            } else {
              v.mapTypeRadioGroup.setOnCheckedChangeListener(null)
              view.findViewById<UltraRadioButton>(lastCheckedId).isChecked = true
              actionsListener.onPremiumFeatureClicked(MapsActivity.MapMode.GOOGLE_RETRO_MAP)
              v.mapTypeRadioGroup.setOnCheckedChangeListener(this)
            }
          }
          R.id.mapTypeNormalRadioButton -> {
            PreferenceUtils.mapType = GoogleMap.MAP_TYPE_NORMAL
            actionsListener.onMapTypeChanged()
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_normal"))
            )
            lastCheckedId = checkedId
          }
          R.id.mapTypeSatelliteRadioButton -> {
            PreferenceUtils.mapType = GoogleMap.MAP_TYPE_SATELLITE
            actionsListener.onMapTypeChanged()
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_satellite"))
            )
            lastCheckedId = checkedId
          }
          R.id.mapTypeTerrainRadioButton -> {
            PreferenceUtils.mapType = GoogleMap.MAP_TYPE_TERRAIN
            actionsListener.onMapTypeChanged()
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_terrain"))
            )
            lastCheckedId = checkedId
          }
          R.id.mapTypeHybridRadioButton -> {
            PreferenceUtils.mapType = GoogleMap.MAP_TYPE_HYBRID
            actionsListener.onMapTypeChanged()
            AnalyticsLogger.logEvent(
              Analytics.MAP_TYPE_CHANGED,
              AnalyticsLogger.toBundle(mapOf(Analytics.MAP_TYPE.toString() to "gmap_hybrid"))
            )
            lastCheckedId = checkedId
          }
        }
      }
    })

    v.customiseGoogleMapsButton.setOnClickListener { onSettingsClick() }


    // The switch is set before its listener is attached, so restoring the stored value does not
    // call onShowTrafficChanged.
    v.showTrafficSwitch.isChecked = PreferenceUtils.isShowTraffic
    v.showTrafficSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onPremiumToggled(buttonView, isChecked) }

    // Shows the stars according to the premium state when the view is created.
    updatePremiumStars()
  }

  private fun initActionsListener(actionsListener: ActionsListener) {
    this.actionsListener = actionsListener
  }

  private fun onPremiumClick(view: View) {
    v.showTrafficSwitch.performClick()
  }

  private fun onPremiumToggled(buttonView: CompoundButton, isChecked: Boolean) {
    // The preference is written before the listener is told, so the new value is already stored
    // when the listener runs.
    PreferenceUtils.isShowTraffic = isChecked
    actionsListener.onShowTrafficChanged()
  }

  private fun onSettingsClick() {
    actionsListener.onCustomiseMapClicked()
  }

  /**
   * Sticky subscription: when register runs in onStart, EventBus at once delivers the last posted
   * event of this type on the main thread, so the stars are updated even if premium changed while
   * the page was stopped.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onPremiumActive(event: PremiumActiveEvent) {
    event.value++
    updatePremiumStars()
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onPremiumInactive(event: PremiumInactiveEvent) {
    event.value++
    if (!PreferenceUtils.isPremiumActive) {
      if (v.mapTypeRadioGroup.checkedItemId == R.id.osmCycleMapTypeRadioButton) {
        // Unlike the revert in the listener, the group listener stays attached here, so storing
        // and reporting the free type are left to the group's change callback.
        v.osmStandardMapTypeRadioButton.isChecked = true
      } else if (v.mapTypeRadioGroup.checkedItemId == R.id.mapTypeDarkRadioButton ||
          v.mapTypeRadioGroup.checkedItemId == R.id.mapTypeRetroRadioButton) {
        v.mapTypeNormalRadioButton.isChecked = true
      }
      updatePremiumStars()
    }
  }

  /**
   * All three stars are hidden with premium and shown without it.
   */
  private fun updatePremiumStars() {
    if (PreferenceUtils.isPremiumActive) {
      v.moPremiumStar1.setInvisible()
      v.moPremiumStar2.setInvisible()
      v.moPremiumStar3.setInvisible()
    } else {
      v.moPremiumStar1.setVisible()
      v.moPremiumStar2.setVisible()
      v.moPremiumStar3.setVisible()
    }
  }

  override fun onStart() {
    super.onStart()
    // Registering here and unregistering in onStop limits event delivery to the time the fragment
    // is started.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

}
