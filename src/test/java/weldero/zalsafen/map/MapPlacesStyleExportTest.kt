/*
 * Checks saved location lists on the map, Google map styling applied from the settings screen,
 * Export all and the premium gate on elevation drag mode. Data is written directly through
 * RealmMapStore before the map opens. Map contents are read from the GoogleMap object's own fields
 * by reflection. The export test registers this class on EventBus while ExportRoutesService runs,
 * and onExportFinished records the event that ends the wait.
 */
package weldero.zalsafen.map

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.directions.encodePolyline
import app.obleza.ExportFinishedEvent
import app.share.SavedPlacesIntents
import com.android.billingclient.api.StandInStore
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import io.realm.RealmList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.ExportRoutesService
import weldero.zalsafen.map.MapsActivityTest.Companion.idle
import weldero.zalsafen.map.MapsActivityTest.Companion.startMap
import weldero.zalsafen.map.MapsActivityTest.Companion.tapMap
import weldero.zalsafen.map.MapsActivityTest.Companion.waitUntil
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Point
import weldero.zalsafen.model.Route
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.ui.GoogleMapSettingsActivity
import weldero.zalsafen.ui.SearchActivity
import weldero.zalsafen.ui.buyPremium
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.RealmMapStore
import java.io.File
import java.util.zip.ZipFile

/** Saved lists on the map, the Google map settings on the main map, Export all, and the elevation drag mode's premium gate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class MapPlacesStyleExportTest {
    /**
     * Writes groups and routes straight to storage, so the map reads them on launch.
     */
    private val store = RealmMapStore()
    /**
     * Set by onExportFinished; stays null until the export service posts its event.
     */
    private var finished: ExportFinishedEvent? = null

    /**
     * Receives events only while the export test has this instance registered.
     */
    @Subscribe
    fun onExportFinished(event: ExportFinishedEvent) { finished = event }

    @Before
    fun setUp() {
        // StandInServer serves the routing for the taps in the lists test.
        StandInServer.start()
    }

    @After
    fun tearDown() = StandInStore.clear()

    /** The map after the first launch's onboarding request, which these tests leave. */
    private fun map(): MapsActivity {
        val activity = startMap()
        // Pops the two launches queued by the first start.
        shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        return activity
    }

    /** What the map holds, read from the map itself. */
    @Suppress("UNCHECKED_CAST")
    private fun markers(map: GoogleMap) = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>

    /**
     * Reads the private "style" field and returns its JSON. A null field fails the cast.
     */
    private fun style(map: GoogleMap) = (GoogleMap::class.java.getDeclaredField("style").apply { isAccessible = true }.get(map) as MapStyleOptions).json

    /**
     * Two lists are set to show on the map, and Home's list is the default one.
     */
    @Test
    fun listsShownOnTheMapStayWhenTheRouteIsClearedAndFollowSavedPlaces() {
        val home = LocationGroup("Saved places").apply { showOnMap = true; markerColor = "#2196f3" }
        home.locationsList.add(LocationEntity("Home", LatLng(51.5, -0.12), "London"))
        val rides = LocationGroup("Rides").apply { showOnMap = true }
        rides.locationsList.add(LocationEntity("Box Hill top", LatLng(51.2524, -0.3094), "Surrey"))
        store.saveLocationGroup(home)
        store.saveLocationGroup(rides)
        PreferenceUtils.defaultLocationGroupListId = home.id
        val activity = map()
        // Only the markers for the two saved places count; route markers are ignored.
        fun places() = markers(activity.mMap).filter { it.title == "Home" || it.title == "Box Hill top" }

        // Unpaid: the default list alone, in its colour.
        val shown = places().single()
        assertEquals("Home", shown.title)
        val hsv = FloatArray(3).also { Color.colorToHSV(Color.parseColor("#2196f3"), it) }
        // The marker hue must match the list colour's hue within 0.5 degrees.
        assertEquals(hsv[0], shown.icon.hue, 0.5f)

        tapMap(activity, 100f, 300f)
        tapMap(activity, 300f, 420f)
        waitUntil { activity.presenter.directions.size == 2 && activity.presenter.directions[1].totalDistance > 0 }
        activity.v.headerInclude.clearMapToolbarButton.performClick()
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle(300)
        assertEquals(0, activity.presenter.directions.size)
        assertEquals(listOf("Home"), places().map { it.title })

        // Saved places, opened from search, switches the default list off; with premium the other list shows.
        buyPremium()
        // The default list is switched off in storage before the saved-places screen reports a
        // change.
        store.saveLocationGroup(home.apply { showOnMap = false })
        activity.v.headerInclude.searchButton.performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        val find = Robolectric.buildActivity(SearchActivity::class.java, search.intent).setup().get()
        // Saved places is launched from the search screen and answered with list_changed. The
        // search screen's own result is then forwarded to the map, which must now draw only the
        // other list.
        find.activityResultLauncher.launch(SavedPlacesIntents.createIntent(find, 0))
        shadowOf(find).receiveResult(shadowOf(find).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("list_changed", true))
        find.finish()
        shadowOf(activity).receiveResult(search.intent, shadowOf(find).resultCode, shadowOf(find).resultIntent)
        assertEquals(listOf("Box Hill top"), places().map { it.title })
    }

    @Test
    fun theGoogleMapSettingsStyleTheMainMapOnReturn() {
        // Page 2 holds the button that opens the Google map settings for a result.
        val activity = map()
        activity.openOptionsPage(2)
        idle(500)
        activity.findViewById<View>(R.id.customiseGoogleMapsButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(GoogleMapSettingsActivity::class.java, request.intent).setup().get()
        idle(300)
        // Switching road labels off and pressing back produces the result forwarded to the main
        // map.
        settings.findViewById<SwitchCompat>(R.id.roadLabelsSwitch).isChecked = false
        settings.onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(request.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)

        // The settings screen's preview map comes from getMapAsync; idle(0) runs the callback.
        lateinit var preview: GoogleMap
        (settings.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { preview = it }
        idle(0)
        // The main map must carry the preview's exact style, and its first rule targets roads.
        assertEquals(style(preview), style(activity.mMap))
        assertEquals("road", JSONArray(style(activity.mMap)).getJSONObject(0).getString("featureType"))
    }

    @Test
    fun exportAllFromTheSavedRoutesPageZipsEveryRouteAndThePlaces() {
        // Two routes, each with one direction holding a two-point polyline with elevations, plus
        // one saved list.
        for ((id, name) in listOf("r1" to "Loop", "r2" to "Hills")) {
            store.saveRoute(Route(id, RealmList<Direction>().apply {
                add(Direction(51.52, -0.1).apply { encodedPolyline = encodePolyline(listOf(Point(51.5, -0.12, 10.0), Point(51.52, -0.1, 12.0)), true) })
            }, name))
        }
        store.saveLocationGroup(LocationGroup("Cafes").apply { locationsList.add(LocationEntity("Bean There", LatLng(51.5, -0.1), "London")) })
        buyPremium()
        val activity = map()
        // Page 4 holds Export all, which asks for a file with ACTION_CREATE_DOCUMENT.
        activity.openOptionsPage(4)
        idle(1000)
        activity.findViewById<View>(R.id.exportAllRoutesButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val zip = File(activity.cacheDir, "all.zip")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))

        // Registered only while the service started by the activity runs, with start id 1; it is
        // unregistered once the finish event arrives.
        EventBus.getDefault().register(this)
        Robolectric.buildService(ExportRoutesService::class.java, shadowOf(activity).nextStartedService).create().startCommand(0, 1)
        waitUntil { finished != null }
        EventBus.getDefault().unregister(this)
        // The archive holds one GPX per route, named after the route, plus saved_places.json.
        assertEquals(setOf("Loop.gpx", "Hills.gpx", "saved_places.json"), ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() })
    }

    /**
     * The premium icons show on both map buttons when the elevation view is opened without
     * premium.
     */
    @Test
    fun elevationDragModeNeedsPremiumToTurnOn() {
        val activity = map()
        val buttons = activity.v.mapButtonsInclude
        activity.v.bottomSheetInclude.elevationInfoLayout.performClick()
        assertEquals(View.VISIBLE, buttons.elevationDragPremiumIconImageView.visibility)
        assertEquals(View.VISIBLE, buttons.drawRoutePremiumIconImageView.visibility)

        // Without premium, the drag button opens the plans dialog and drag mode stays off.
        buttons.elevationDragMapButton.performClick()
        idle(300)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.showPlansButton))
        assertFalse(PreferenceUtils.isElevationLayoutInDragMode)
        ShadowDialog.getLatestDialog().dismiss()

        // After buying premium, the icons turn invisible.
        buyPremium()
        idle(300)
        assertEquals(View.INVISIBLE, buttons.elevationDragPremiumIconImageView.visibility)
        assertEquals(View.INVISIBLE, buttons.drawRoutePremiumIconImageView.visibility)
        // After buying, the drag button asks for confirmation, and accepting turns drag mode on.
        buttons.elevationDragMapButton.performClick()
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(300)
        assertTrue(PreferenceUtils.isElevationLayoutInDragMode)
    }
}
