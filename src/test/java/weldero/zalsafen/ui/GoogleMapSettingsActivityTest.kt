/*
 * Checks that switching off road labels on the map settings screen is stored and changes the dark
 * Google map's style. The dark map type is chosen before the screen starts. The map is then taken
 * from the screen's fragment, and its applied style is read back by reflection through style. The
 * test ends by checking that leaving the screen returns RESULT_OK.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.R
import weldero.zalsafen.utils.PreferenceUtils

@RunWith(RobolectricTestRunner::class)
class GoogleMapSettingsActivityTest {

    /** The style the map applied, read from the map itself. */
    private fun style(map: GoogleMap): JSONArray =
        JSONArray((GoogleMap::class.java.getDeclaredField("style").apply { isAccessible = true }.get(map) as MapStyleOptions).json)

    @Test
    fun hidingAFeatureIsStoredAndRestylesTheDarkMap() {
        // Set before the activity is built, so the screen starts with the dark map type.
        PreferenceUtils.mapType = PreferenceUtils.MAP_TYPE_GGL_DARK
        val intent = Intent(RuntimeEnvironment.getApplication(), GoogleMapSettingsActivity::class.java)
            .putExtra(GoogleMapSettingsActivity.CENTER_LATLNG, LatLng(51.5, -0.12))
        val activity = Robolectric.buildActivity(GoogleMapSettingsActivity::class.java, intent).setup().get()
        // Runs the work queued during setup on the main looper before the map fragment is asked
        // for its map.
        shadowOf(Looper.getMainLooper()).idle()
        // Assigned only inside the getMapAsync callback, which runs during the idle below; reading
        // it before then throws UninitializedPropertyAccessException.
        lateinit var map: GoogleMap
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing hidden: the dark style alone.
        val dark = style(map).length()
        assertTrue(dark > 0)

        activity.findViewById<SwitchCompat>(R.id.roadLabelsSwitch).isChecked = false
        // Hidden features are stored as a comma-terminated list, so one hidden feature gives its
        // name followed by a single comma.
        assertEquals("road_labels,", PreferenceUtils.googleMapCustomSetting)
        val hidden = style(map)
        // The road labels are switched off ahead of the dark style.
        assertEquals("road", hidden.getJSONObject(0).getString("featureType"))
        // Exactly one rule is added: a dark style of N entries becomes N + 1 entries, and the road
        // rule sits at index 0.
        assertEquals(dark + 1, hidden.length())

        // Going back must finish the screen with RESULT_OK so the caller knows to reload its map
        // settings.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
