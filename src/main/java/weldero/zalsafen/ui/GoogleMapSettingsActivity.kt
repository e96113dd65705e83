/*
 * Lets the user hide or show groups of map features on a live map. The choice is kept as a comma
 * separated list of disabled feature names in PreferenceUtils.googleMapCustomSetting. onCreate
 * makes the window draw behind the system bars, requests the map and unchecks the switches for
 * saved names, and only then attaches one shared listener to all six switches. Once onMapReady
 * stores the map, each switch change rewrites the saved list and calls applyMapStyle, which builds
 * the style through mapStyle. Leaving by back returns RESULT_OK.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.GoogleMapSettingsBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import app.directions.setLightStatusBar
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.share.loadEnabledMapStyles
import app.util.dpToPixels
import app.util.readRawResourceAsString
import app.util.setMargins

class GoogleMapSettingsActivity : AppCompatActivity(), OnMapReadyCallback {
    companion object {
        /**
         * Intent extra keys: a LatLng center that must be present, a zoom that falls back to 11.8,
         * and top and bottom map padding in pixels that fall back to 0.
         */
        const val CENTER_LATLNG = "center_latlng"
        const val ZOOM = "zoom"
        const val PADDING_TOP = "padding_top"
        const val PADDING_BOTTOM = "padding_bottom"

        /**
         * The enabled styles and the optional theme style are joined with a comma into a single JSON style array;
         * with no enabled styles the theme style stands alone. The main map applies the same style.
         */
        fun mapStyle(context: Context): MapStyleOptions = with(context) {
            // 22: dark mode, 23: retro mode
            val theme = when (PreferenceUtils.mapType) {
                PreferenceUtils.MAP_TYPE_GGL_DARK -> readRawResourceAsString(R.raw.google_dark_mode)
                PreferenceUtils.MAP_TYPE_GGL_RETRO -> readRawResourceAsString(R.raw.google_retro_mode)
                else -> ""
            }
            // Example: enabled styles "{a},{b}" with theme "{t}" give "[{a},{b},{t}]", with no
            // enabled styles "[{t}]", with no theme "[{a},{b}]" and with neither "[]". Map types
            // other than the dark and retro ones always give an empty theme.
            MapStyleOptions("[" + loadEnabledMapStyles(this).let { if (it.isEmpty() || theme.isEmpty()) it else "$it," } + theme + "]")
        }
    }

    /**
     * Set only in onMapReady, and any use before that throws because it is lateinit.
     */
    private lateinit var gMap: GoogleMap

    private val binding: GoogleMapSettingsBinding by lazy { GoogleMapSettingsBinding.inflate(layoutInflater) }

    private fun onApplyWindowInsets(
        activity: GoogleMapSettingsActivity,
        it: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Combined system bar insets in pixels, with top from the status bar side and bottom from
        // the navigation bar side.
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        // Keeps the card 16dp above the bottom bar, and onMapReady adds this bottom margin to the
        // map padding.
        activity.binding.mapSettingsCardView.setMargins(
            bottom = insets.bottom + activity.dpToPixels(16).toInt()
        )
        activity.binding.backButton.setMargins(top = insets.top + activity.dpToPixels(4).toInt())
        // Consumed so that child views do not apply the same insets a second time.
        return WindowInsetsCompat.CONSUMED
    }

    /*
        Adds the toggled map feature to, or removes it from, the comma separated list of
        disabled features kept in the app preferences, and then re-applies the map style.
     */
    private fun onMapSettingChanged(
        activity: GoogleMapSettingsActivity,
        compoundButton: CompoundButton,
        isOn: Boolean
    ) {
        AnalyticsLogger.logEvent(Analytics.MAP_CUSTOMISE_OPTIONS_CHANGED)
        // Maps the switch to the name saved in preferences, and onCreate matches the same names to
        // restore the switch states.
        val analyticsName = when (compoundButton.id) {
            R.id.roadLabelsSwitch -> "road_labels"
            R.id.transitLineSwitch -> "transit_line"
            R.id.transitStationsSwitch -> "transit_stations"
            R.id.localityNameSwitch -> "locality"
            R.id.neighbourhoodNameSwitch -> "neighbourhood"
            R.id.pointsOfInterestSwitch -> "poi"
            else -> ""
        }
        // Example: with "poi," saved, turning road labels off gives "poi,road_labels,". Turning
        // points of interest back on then removes every "poi," and leaves "road_labels,".
        PreferenceUtils.googleMapCustomSetting = if (isOn) {
            PreferenceUtils.googleMapCustomSetting.replace("$analyticsName,", "")
        } else {
            PreferenceUtils.googleMapCustomSetting + analyticsName + ","
        }
        activity.applyMapStyle()
    }

    private fun onBackClicked(activity: GoogleMapSettingsActivity, it: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * gMap must already be set by onMapReady before this runs.
     */
    private fun applyMapStyle() {
        // Custom styles only take effect on the normal map type, so it is set before the style is
        // applied.
        gMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        gMap.setMapStyle(mapStyle(this))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.gMap = googleMap

        val paddingLeftRight = dpToPixels(12).toInt()
        val paddingTop = intent.getIntExtra(PADDING_TOP, 0)
        val paddingBottom = intent.getIntExtra(PADDING_BOTTOM, 0)
        // The card's bottom margin is added so that map controls stay above the card, and layout
        // params of any other kind count as 0.
        val mapSettingsBottomMargin =
            (binding.mapSettingsCardView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Example: PADDING_BOTTOM of 200 and a card margin of 64 px give a bottom padding of 264,
        // with 12dp on each side.
        gMap.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom + mapSettingsBottomMargin)

        applyMapStyle()

        // Both branches throw if there are no extras, or if CENTER_LATLNG is missing or is not a
        // LatLng, so every caller must supply it.
        val center = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(intent.extras!!, CENTER_LATLNG, LatLng::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            (intent.getParcelableExtra<Parcelable>(CENTER_LATLNG) as? LatLng)!!
        }
        // Places the camera at once without animation, using 11.8 when no zoom is passed.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, intent.getFloatExtra(ZOOM, 11.8f)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Make UI full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Content draws behind the status and navigation bars, and the insets listener below
            // then moves the back button and the card clear of them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            @Suppress("DEPRECATION")
            binding.contentLayout.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.parseColor("#99000000")
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { view, windowInsets ->
            onApplyWindowInsets(this, view, windowInsets)
        }

        // Get the map
        val fragment = supportFragmentManager.findFragmentById(R.id.map)
        // Only a SupportMapFragment gets the callback; otherwise onMapReady never runs and gMap
        // stays unset.
        if (fragment is SupportMapFragment) {
            fragment.getMapAsync(this)
        }

        // Uncheck the switches of the features saved as disabled
        val currentSettings = PreferenceUtils.googleMapCustomSetting.split(Regex(","))
        run {
            for (item in currentSettings) {
                when (item) {
                    "road_labels" -> binding.roadLabelsSwitch.isChecked = false
                    "transit_line" -> binding.transitLineSwitch.isChecked = false
                    "transit_stations" -> binding.transitStationsSwitch.isChecked = false
                    "locality" -> binding.localityNameSwitch.isChecked = false
                    "neighbourhood" -> binding.neighbourhoodNameSwitch.isChecked = false
                    "poi" -> binding.pointsOfInterestSwitch.isChecked = false
                }
            }
        }

        val activity = this
        val checkChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            activity.onMapSettingChanged(activity, compoundButton, isChecked)
        }

        // Listeners are attached after the restore loop, so unchecking the restored switches does
        // not fire onMapSettingChanged and append their names a second time.
        binding.localityNameSwitch.setOnCheckedChangeListener(checkChangeListener)
        binding.neighbourhoodNameSwitch.setOnCheckedChangeListener(checkChangeListener)
        binding.pointsOfInterestSwitch.setOnCheckedChangeListener(checkChangeListener)
        binding.roadLabelsSwitch.setOnCheckedChangeListener(checkChangeListener)
        binding.transitStationsSwitch.setOnCheckedChangeListener(checkChangeListener)
        binding.transitLineSwitch.setOnCheckedChangeListener(checkChangeListener)

        binding.backButton.setOnClickListener { onBackClicked(this, it) }

        setLightStatusBar()

        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Every back exit returns RESULT_OK, whether from the on-screen button or the
                    // system, because onBackClicked also goes through the dispatcher.
                    setResult(RESULT_OK)
                    // Removed before dispatching again, so the next onBackPressed reaches the
                    // default handling that finishes the activity instead of re-entering this
                    // callback.
                    remove()
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }
}
