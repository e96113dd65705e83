/*
 * Exercises map screen features on a MapsActivity built with MapsActivityTest's helpers. routedMap
 * pops the first-launch onboarding requests and taps three points, so the presenter holds three
 * directions. Tests then drive the options pages, the elevation chart, weather and POI markers,
 * picture sharing, follow-me navigation and the onboarding tour, advancing time with idle or
 * polling with waitUntil. Premium is granted by adding a purchase to StandInStore before launch,
 * and teardown clears it.
 */
package weldero.zalsafen.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import com.android.billingclient.api.StandInStore
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivityTest.Companion.idle
import weldero.zalsafen.map.MapsActivityTest.Companion.startMap
import weldero.zalsafen.map.MapsActivityTest.Companion.tapMap
import weldero.zalsafen.map.MapsActivityTest.Companion.waitUntil
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.ui.PoiCategory
import weldero.zalsafen.utils.PreferenceUtils
import java.io.File
import kotlin.math.roundToInt

/**
 * Fixed screen qualifiers keep layout sizes, and where the tap coordinates land, the same on every
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class MapFeaturesTest {

    @Before
    fun setUp() {
        // StandInServer answers the routing, elevation, weather and POI requests these tests
        // trigger.
        StandInServer.start()
    }

    /**
     * Clearing StandInStore keeps a purchase added by routedMap(premium = true) out of later
     * tests.
     */
    @After
    fun tearDown() = StandInStore.clear()

    /** A routed three-point route; with [premium], a subscription bought first, as the app's purchase check sees it. */
    private fun routedMap(premium: Boolean = false): MapsActivity {
        if (premium) StandInStore.addPurchase("premium_monthly")
        val activity = startMap()
        dropOnboarding(activity)
        if (premium) waitUntil { PreferenceUtils.isPremiumActive }
        // The first tap sets the start; each further tap adds a leg, so three taps give three
        // directions.
        tapMap(activity, 100f, 300f)
        tapMap(activity, 300f, 420f)
        tapMap(activity, 240f, 200f)
        // Only the directions after the first are checked for a positive distance; the first holds
        // the start point.
        waitUntil { activity.presenter.directions.size == 3 && activity.presenter.directions.drop(1).all { it.totalDistance > 0 } }
        return activity
    }

    /** The first launch asks for the onboarding screen; these tests leave it. */
    private fun dropOnboarding(activity: MapsActivity) {
        // Pops the for-result launch and the plain launch queued by the first start. Later
        // nextStartedActivity calls then see only what the test itself triggers.
        shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
    }

    /**
     * One event at x, vertically centred in the view, with equal down and event times.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, view.height / 2f, 0))
    }

    /**
     * The 500 ms idle lets the page switch settle before the view is looked up. Page indices used
     * here: 0 routing type, 1 gradient and weather switches, 2 map types, 3 share and follow-me.
     */
    private fun page(activity: MapsActivity, page: Int, id: Int): View {
        activity.openOptionsPage(page)
        idle(500)
        return activity.findViewById(id)
    }

    /**
     * Opens the elevation view on a routed map and checks the chart, the totals and the touch
     * marker.
     */
    @Test
    fun theElevationChartShowsTheRouteAndTheTouchedPoint() {
        val activity = routedMap()
        val presenter = activity.presenter
        val sheet = activity.v.bottomSheetInclude
        sheet.elevationInfoLayout.performClick()
        idle(500)
        val chart = sheet.viewElevation.mpLineChartView
        assertTrue(chart.data.entryCount > 10)
        assertTrue(presenter.elevationGain > 0 && presenter.elevationLoss > 0)
        // The gain label shows the presenter's gain rounded to whole units.
        assertEquals(presenter.elevationGain.roundToInt().toString(), sheet.totalElevationGainTextView.text.toString())

        // A press at mid-width, with the move arriving 200 ms later, shows the distance and
        // gradient indicators and places an elevation marker; lifting removes it.
        touch(chart, MotionEvent.ACTION_DOWN, chart.width / 2f)
        idle(200)
        touch(chart, MotionEvent.ACTION_MOVE, chart.width / 2f)
        idle(50)
        assertTrue(sheet.viewElevation.elevationIndicatorTextView.text.contains("km"))
        assertTrue(sheet.viewElevation.gradientIndicatorTextView.text.endsWith("%"))
        assertNotNull(presenter.elevationMarker)
        touch(chart, MotionEvent.ACTION_UP, chart.width / 2f)
        idle(500)
        assertNull(presenter.elevationMarker)

        // In drag mode a dragged stretch shows its climb and descent.
        PreferenceUtils.isElevationLayoutInDragMode = true
        // In drag mode, a drag from 20% through 30% to 80% of the width selects a stretch, and the
        // indicator shows its climb with "↑".
        touch(chart, MotionEvent.ACTION_DOWN, chart.width * 0.2f)
        idle(200)
        touch(chart, MotionEvent.ACTION_MOVE, chart.width * 0.3f)
        touch(chart, MotionEvent.ACTION_MOVE, chart.width * 0.8f)
        idle(50)
        assertTrue(sheet.viewElevation.elevationIndicatorTextView.text.contains("↑"))
        touch(chart, MotionEvent.ACTION_UP, chart.width * 0.8f)
        idle(500)
    }

    /**
     * Without premium, the gradient switch leaves the preference off, draws no markers and shows a
     * dialog.
     */
    @Test
    fun gradientsAndDarkMapNeedPremium() {
        val activity = routedMap()
        page(activity, 1, R.id.gradientsPolylineSwitch).performClick()
        idle(500)
        assertFalse(PreferenceUtils.isShowGradientsOnPolyline)
        assertTrue(activity.presenter.markers.isEmpty())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        page(activity, 2, R.id.mapTypeDarkRadioButton).performClick()
        idle(300)
        // Choosing the dark map type also leaves the stored map type at normal.
        assertEquals(PreferenceUtils.MAP_TYPE_GGL_NORMAL, PreferenceUtils.mapType)
    }

    /**
     * With premium, the gradient switch adds markers, and each map-type radio changes the map.
     */
    @Test
    fun premiumColoursTheRouteByGradientAndSwitchesMapStyles() {
        val activity = routedMap(premium = true)
        page(activity, 1, R.id.gradientsPolylineSwitch).performClick()
        idle(500)
        assertTrue(PreferenceUtils.isShowGradientsOnPolyline)
        assertTrue(activity.presenter.markers.isNotEmpty())

        page(activity, 2, R.id.mapTypeSatelliteRadioButton).performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.mMap.mapType)
        activity.findViewById<View>(R.id.osmCycleMapTypeRadioButton).performClick()
        // The OSM cycle type sets the Google map type to none and shows OpenStreetMap attribution.
        assertEquals(GoogleMap.MAP_TYPE_NONE, activity.mMap.mapType)
        assertTrue(activity.v.mapAttributionsTextView.text.contains("OpenStreetMap"))
        activity.findViewById<View>(R.id.mapTypeRetroRadioButton).performClick()
        // Retro is stored as its own preference value while the Google map type stays normal.
        assertEquals(PreferenceUtils.MAP_TYPE_GGL_RETRO, PreferenceUtils.mapType)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.mMap.mapType)
    }

    /**
     * Weather on, off, then on again: markers must reappear after being removed.
     */
    @Test
    fun weatherMarkersComeBackAfterHidingThem() {
        val activity = routedMap(premium = true)
        val presenter = activity.presenter
        val switch = page(activity, 1, R.id.showWeatherSwitch)
        switch.performClick()
        // The first wait expects one weather marker for each of the two route segments.
        waitUntil { presenter.routeSegments.size == 2 && presenter.routeSegments.all { it.marker != null } }
        switch.performClick()
        idle(300)
        assertTrue(presenter.routeSegments.all { it.marker == null })
        switch.performClick()
        waitUntil { presenter.routeSegments.isNotEmpty() && presenter.routeSegments.all { it.marker != null } }
    }

    /**
     * Search opens with the map bounds as an extra, and a POI category result shows its places.
     */
    @Test
    fun aPoiCategoryFromSearchShowsItsPlacesUntilClosed() {
        val activity = startMap()
        dropOnboarding(activity)
        activity.v.headerInclude.searchButton.performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(IntentCompat.getParcelableExtra(search.intent, "map_bounds", com.google.android.gms.maps.model.LatLngBounds::class.java))
        val park = PoiCategory("amenity", "park", "Park", R.drawable.ic_poi_park, "#4CAF50")
        // The result carries is_poi and the park category as a Parcelable, as the search screen
        // returns them.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("is_poi", true).putExtra("poi_category", park))
        waitUntil { activity.presenter.poiMarkers.isNotEmpty() }
        // The first marker's title comes from the server's park data, and the close bar shows the
        // category label.
        assertEquals("Hyde Park", activity.presenter.poiMarkers.first().title)
        assertEquals("Park", activity.v.poiInclude.closePoiTextView.text.toString())
        // Closing removes every POI marker and hides the POI panel.
        activity.v.poiInclude.closePoiButton.performClick()
        assertTrue(activity.presenter.poiMarkers.isEmpty())
        assertEquals(View.GONE, activity.v.poiInclude.root.visibility)
    }

    /**
     * Sharing the picture starts a chooser that wraps a JPEG send intent with a stream URI, and
     * writes a non-empty picture.jpg into filesDir.
     */
    @Test
    fun theRoutePictureIsSharedAsAFile() {
        val activity = routedMap()
        page(activity, 3, R.id.shareRoutePictureButton).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        val share = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", share.type)
        assertNotNull(IntentCompat.getParcelableExtra(share, Intent.EXTRA_STREAM, android.net.Uri::class.java))
        assertTrue(File(activity.filesDir, "picture.jpg").length() > 0)
    }

    /**
     * Granting location permission and setting a last known fix at the route's start lets
     * follow-me open the navigation panel.
     */
    @Test
    fun followMeShowsTheNavigationPanelForTheLocation() {
        val activity = routedMap()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = activity.getSystemService(LocationManager::class.java)
        val start = activity.presenter.directions[0].endLocation
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = start.latitude
            longitude = start.longitude
            // 5 m/s is shown as "18 km/h" (5 × 3.6 = 18), rounded to whole km/h.
            speed = 5f
            altitude = 120.0
            time = System.currentTimeMillis()
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        page(activity, 3, R.id.navigationFollowMeButton).performClick()
        idle(500)
        val panel = activity.v.navigationInclude.root
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(panel).state)
        assertTrue(panel.findViewById<TextView>(R.id.turnInstructionTextView).text.isNotEmpty())
        assertEquals("18 km/h", panel.findViewById<TextView>(R.id.currentSpeedTextView).text.toString())
        // At the start point, progress reads "0 %".
        assertEquals("0 %", panel.findViewById<TextView>(R.id.routePercentCompletedTextView).text.toString())

        val end = activity.presenter.directions[2].endLocation
        // A simulated fix at the end of the third direction moves progress to "100 %"; stopping
        // collapses the panel.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = end.latitude; longitude = end.longitude; time = System.currentTimeMillis() })
        idle(500)
        assertEquals("100 %", panel.findViewById<TextView>(R.id.routePercentCompletedTextView).text.toString())
        activity.v.navigationInclude.navigationStopButton.performClick()
        idle(500)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(panel).state)
    }

    /**
     * Without granted permission, followMe requests fine location and leaves the navigation panel
     * collapsed.
     */
    @Test
    fun followMeWithoutPermissionAsksForItFirst() {
        val activity = routedMap()
        activity.followMe()
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(activity.v.navigationInclude.root).state)
    }

    /**
     * The first launch starts OnboardingActivity for a result with first_open set; returning from
     * it starts a timed tour of the sheets.
     */
    @Test
    fun theFirstLaunchOnboardingEndsWithTheTourOfTheSheets() {
        val activity = startMap()
        val onboarding = shadowOf(activity).nextStartedActivityForResult
        assertEquals("weldero.zalsafen.ui.OnboardingActivity", onboarding.intent.component!!.className)
        assertTrue(onboarding.intent.getBooleanExtra("first_open", false))
        // The route mode is set before the result is delivered, as onboarding would, and it must
        // end up checked as the MTB radio.
        PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_MTB
        shadowOf(activity).receiveResult(onboarding.intent, Activity.RESULT_OK, null)
        // Cumulative tour times: data sheet expanded at 1500 ms, pager on page 1 at 2800 ms, route
        // sheet expanded at 4500 ms, both sheets collapsed at 6000 ms.
        idle(1500)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.dataSheetBehavior.state)
        idle(1300)
        assertEquals(1, activity.v.bottomSheetInclude.dataViewPager.currentItem)
        idle(1700)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
        idle(1500)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.state)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.dataSheetBehavior.state)
        assertTrue((activity.findViewById<View>(R.id.routeMtbRadioButton) as android.widget.Checkable).isChecked)
    }

    /**
     * Shortest routing must give a smaller total than the recommended routing for the same three
     * points.
     */
    @Test
    fun theShortestRouteTypeRoutesAShorterWay() {
        val activity = routedMap()
        val presenter = activity.presenter
        val recommended = presenter.directions.sumOf { it.totalDistance }
        val last = presenter.directions[2].endLocation
        page(activity, 0, R.id.shortestRoutingTypeRadioButton).performClick()
        // Reversing re-requests every leg. The wait ends once the first direction sits at the old
        // last point, so the totals compared come from the new routing.
        activity.reverseRoute()
        waitUntil { presenter.directions.size == 3 && presenter.directions[0].endLocation == last }
        assertTrue(presenter.directions.sumOf { it.totalDistance } < recommended)
    }
}
