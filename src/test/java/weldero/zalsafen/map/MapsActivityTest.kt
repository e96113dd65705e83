/*
 * Drives MapsActivity under Robolectric with synthetic touches, clicks and dialog buttons, then
 * checks the presenter's directions list and the texts the activity shows. setUp starts
 * StandInServer before each test so that routing requests get answers, and the companion's
 * startMap and threeRoutedPoints build the starting map most tests share. Index 0 of directions
 * holds the first point with no leg of its own, so routed distances are checked from index 1 on.
 * Steps that wait on routing use waitUntil, which pumps the main looper until a condition holds,
 * while steps that only post UI work use idle for a fixed span of looper time.
 */
package weldero.zalsafen.map

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.directions.totalDistanceMiles
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import weldero.zalsafen.stubserver.StandInServer
import java.time.Duration

/**
 * Fixes the screen size so the pixel positions passed to tapMap and to the drag fall inside the
 * map view at the same places on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class MapsActivityTest {

    @Before
    fun setUp() {
        StandInServer.start()
    }

    @Test
    fun tappedPointsAreRoutedEditedSavedAndLoadedBack() {
        val activity = threeRoutedPoints()
        val presenter = activity.presenter

        // Two routed legs in the list, each with its distance, and the total.
        val list = activity.v.bottomSheetInclude.viewLocations.locationsRecyclerView
        // One row per entry in directions, the start included.
        assertEquals(3, list.adapter!!.itemCount)
        // A routed leg holds more points than its two ends, so more than two shows the leg follows
        // a routed path rather than a straight line between the points.
        assertTrue(presenter.directions[1].pointList.size > 2)
        // The total label must match the totalDistanceMiles text computed from the same list.
        assertEquals(presenter.directions.totalDistanceMiles, activity.v.bottomSheetInclude.totalDistanceTextView.text.toString())
        // Expanding the sheet lets the list lay out its rows, and the 500 ms idle lets that finish
        // before row asks for position 2.
        activity.expandLocationList()
        idle(500)
        // Row 2 is the second leg, whose distance text must not be blank.
        assertNotEquals("", row(list, 2).findViewById<TextView>(R.id.distanceTextView).text.toString())

        // Reverse: the last point comes first and its leg is routed again.
        val last = presenter.directions[2].endLocation
        activity.reverseRoute()
        // Reversing routes again off the main thread, so this waits until the former last point
        // sits at index 0.
        waitUntil { presenter.directions.size == 3 && presenter.directions[0].endLocation == last }
        // The leg into the new last point, which was the first one, must have a routed distance.
        assertTrue(presenter.directions[2].totalDistance > 0)
        // The new first entry is a start point, so no polyline is kept for it.
        assertNull(presenter.directions[0].polylineOnMap)

        // Delete the middle point from the list, then undo it from the snack.
        val middle = presenter.directions[1].endLocation
        // Deleting row 1 takes out the middle point, so the two remaining points need a new leg
        // between them, which the wait below checks.
        row(list, 1).findViewById<View>(R.id.deleteButtonLayout).performClick()
        waitUntil { presenter.directions.size == 2 && presenter.directions[1].totalDistance > 0 }
        // The snack's action text restores the deleted point, after which both legs must be routed
        // again before the check.
        activity.v.customSnack.findViewById<View>(R.id.customSnackActionTextView).performClick()
        waitUntil { presenter.directions.size == 3 && presenter.directions.drop(1).all { it.totalDistance > 0 } }
        assertEquals(middle, presenter.directions[1].endLocation)

        // Save under a name, clear the map, and load the route back from the route list.
        activity.v.headerInclude.saveRouteToolbarButton.performClick()
        idle(300)
        // The name dialog is the latest one shown, and its input and positive views are looked up
        // by id inside it.
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        nameDialog.findViewById<EditText>(R.id.input)!!.setText("Hill loop")
        nameDialog.findViewById<View>(R.id.positive)!!.performClick()
        idle(300)
        assertEquals("Hill loop", activity.v.headerInclude.toolbarTitleTextView.text.toString())
        // The creation time is kept so the load below can be checked to bring back this same
        // stored route rather than a new record.
        val created = presenter.routeRepository.getRoute(presenter.getRouteId())!!.creationTime
        activity.v.headerInclude.clearMapToolbarButton.performClick()
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(300)
        assertEquals(0, presenter.directions.size)

        // Page 4 is the route list, as the page order in eachPageOfTheOptionsSheetOpens shows.
        activity.openOptionsPage(4)
        idle(1000)
        val routes = activity.findViewById<RecyclerView>(R.id.collectionRecyclerView)
        // Only the route saved above is listed.
        assertEquals(1, routes.adapter!!.itemCount)
        row(routes, 0).findViewById<View>(R.id.loadRouteToMapButton).performClick()
        idle(1000)
        assertEquals(3, presenter.directions.size)
        assertEquals(middle, presenter.directions[1].endLocation)
        assertEquals("Hill loop", activity.v.headerInclude.toolbarTitleTextView.text.toString())
        assertEquals(created, presenter.routeRepository.getRoute(presenter.getRouteId())!!.creationTime)
    }

    @Test
    fun closingTheLoopRoutesALegBackToTheStartThatSurvivesADragAndUndo() {
        val activity = threeRoutedPoints()
        val presenter = activity.presenter
        // The total before closing the loop, compared again after both undos.
        val total = activity.v.bottomSheetInclude.totalDistanceTextView.text.toString()

        // Closing adds a fourth entry whose end is the start point, routed from the third point.
        activity.v.mapButtonsInclude.closeRouteImageButton.performClick()
        waitUntil { presenter.directions.size == 4 && presenter.directions[3].totalDistance > 0 }
        assertEquals(presenter.directions[0].endLocation, presenter.directions[3].endLocation)
        assertNotEquals(total, activity.v.bottomSheetInclude.totalDistanceTextView.text.toString())

        // Dragging the third point routes the leg into the closing point again, not the start's.
        val closing = presenter.directions[3].totalDistance
        // Touches go to the map fragment's view, the same target tapMap uses.
        val map = activity.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        val time = SystemClock.uptimeMillis()
        // The press lands on the third tapped point at 240,200 and is held for a second of looper
        // time before the move, far longer than tapMap's 50 ms tap.
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240f, 200f, 0))
        idle(1000)
        map.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 200f, 150f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200f, 150f, 0))
        // Moving the third point changes the closing leg, so a distance that differs from the
        // saved one shows that leg was routed again.
        waitUntil { presenter.directions[3].totalDistance != closing }

        // The first undo reverts the drag and the second reopens the loop, which must leave three
        // entries and the original total.
        activity.v.mapButtonsInclude.undoImageButton.performClick()
        activity.v.mapButtonsInclude.undoImageButton.performClick()
        idle(300)
        assertEquals(3, presenter.directions.size)
        assertEquals(total, activity.v.bottomSheetInclude.totalDistanceTextView.text.toString())
    }

    @Test
    fun eachPageOfTheOptionsSheetOpens() {
        val activity = startMap()
        val pager = activity.v.mainBottomSheetInclude.bottomSheetViewPager
        // Pages 0 to 4, and the list below names the fragment class expected on each page, in page
        // order.
        for (page in 0..4) {
            activity.openOptionsPage(page)
            idle(500)
            assertEquals(page, pager.currentItem)
            // Opening a page also expands the bottom sheet.
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
            // Finds the live fragment whose class is the one listed for this page.
            val fragment = activity.supportFragmentManager.fragments.first { it.javaClass == listOf(
                weldero.zalsafen.bottomsheet.RouteOptionsFragment::class.java, weldero.zalsafen.bottomsheet.DisplayOptionsFragment::class.java,
                weldero.zalsafen.bottomsheet.MapOptionsFragment::class.java, weldero.zalsafen.bottomsheet.NavigationFragment::class.java,
                weldero.zalsafen.bottomsheet.RouteListFragment::class.java)[page] }
            // isShown also needs every ancestor to be visible, so a fragment inside a hidden or
            // collapsed container fails here.
            assertTrue(fragment.view!!.isShown)
        }
    }

    @Test
    fun aLegThatCannotBeRoutedShowsTheErrorAndKeepsThePoint() {
        val activity = startMap()
        // The client still points at the local server, which no longer answers.
        val url = System.getProperty(StandInServer.PROPERTY)
        StandInServer.stop()
        // The address read before stop is written back after it, so the client keeps sending to
        // it.
        System.setProperty(StandInServer.PROPERTY, url)
        tapMap(activity, 100f, 300f)
        tapMap(activity, 300f, 420f)
        // The custom snack carries the routing error.
        waitUntil { activity.v.customSnack.isShowing() }
        // The second point stays in the list even though its leg failed, and its distance stays
        // zero.
        assertEquals(2, activity.presenter.directions.size)
        assertEquals(0L, activity.presenter.directions[1].totalDistance)
    }

    /**
     * Each pair differs in fields other than its identity: the route keeps its id, the group takes
     * the first group's id, and the direction keeps the same latitude and longitude. Finding each
     * copy in a hashed set of the other needs equals and hashCode to ignore name, lock and loaded
     * flag for Route, name for LocationGroup, and locationField1 and totalDistance for Direction.
     */
    @Test
    fun copiesThatAreEqualAreFoundInHashedSets() {
        val route = weldero.zalsafen.model.Route(id = "r1", name = "Hill loop")
        val renamed = weldero.zalsafen.model.Route(id = "r1", name = "Evening loop", isLocked = true).apply { isLoadedOnMap = true }
        val group = weldero.zalsafen.model.LocationGroup("Weekend")
        val loadedAgain = weldero.zalsafen.model.LocationGroup("Weekend trips").apply { id = group.id }
        val point = weldero.zalsafen.model.Direction(51.5, -0.12).apply { locationField1 = "London" }
        val routedTo = weldero.zalsafen.model.Direction(51.5, -0.12).apply { totalDistance = 1200 }
        assertTrue(renamed in hashSetOf(route))
        assertTrue(loadedAgain in hashSetOf(group))
        assertTrue(routedTo in hashSetOf(point))
    }

    @Test
    fun theIntentsThatOpenTheMapAreHandledAndTheDrawerChoicesOpenTheirScreens() {
        // Launching with a strava_url extra must hand the link on to the Strava import screen.
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MapsActivity::class.java).putExtra("strava_url", "https://www.strava.com/routes/42")
        val controller = Robolectric.buildActivity(MapsActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil { activity.isMapReady() && activity.v.map.height > 0 }
        idle(500)
        val shadow = shadowOf(activity)
        // Two activities are started for result on this launch, and picking the import one by
        // class name keeps the check independent of their order.
        val started = listOf(shadow.nextStartedActivityForResult.intent, shadow.nextStartedActivityForResult.intent)
        val strava = started.single { it.component!!.className.endsWith("ImportStravaRouteActivity") }
        assertEquals("weldero.zalsafen.bottomsheet.ImportStravaRouteActivity", strava.component!!.className)
        assertEquals("https://www.strava.com/routes/42", strava.getStringExtra("strava_url"))

        // A new intent with a position extra moves the map so that its center is that point.
        controller.newIntent(android.content.Intent().putExtra("latlng_extra", LatLng(51.5, -0.1)).putExtra("place_name", "Tate"))
        idle(300)
        assertEquals(LatLng(51.5, -0.1), activity.getMapCenter())

        activity.v.headerInclude.navigationDrawerButton.performClick()
        // The drawer button starts the drawer for result, and a result carrying
        // preferences_clicked then makes the map start the preferences screen.
        val drawer = shadow.nextStartedActivityForResult.intent
        assertEquals("weldero.zalsafen.ui.NavDrawerActivity", drawer.component!!.className)
        shadow.receiveResult(drawer, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("preferences_clicked", true))
        assertEquals("weldero.zalsafen.ui.PreferencesActivity", shadow.nextStartedActivityForResult.intent.component!!.className)
    }

    companion object {
        fun startMap(): MapsActivity {
            // FileProvider caches its roots statically; each test has its own files dir.
            (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            // setup runs the activity through create, start and resume.
            val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
            // Touches can only be handled once the map is ready and laid out with a height.
            waitUntil { activity.isMapReady() && activity.v.map.height > 0 }
            // A fixed camera makes each tap pixel resolve to the same coordinates on every run.
            activity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.5, -0.12), 12f))
            idle(300)
            return activity
        }

        /** The map with three tapped points and their two routed legs. */
        fun threeRoutedPoints(): MapsActivity {
            val activity = startMap()
            tapMap(activity, 100f, 300f)
            tapMap(activity, 300f, 420f)
            tapMap(activity, 240f, 200f)
            // Waits until every leg after the start has a routed distance.
            waitUntil { activity.presenter.directions.size == 3 && activity.presenter.directions.drop(1).all { it.totalDistance > 0 } }
            return activity
        }

        fun tapMap(activity: MapsActivity, x: Float, y: Float) {
            val map = activity.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
            val time = SystemClock.uptimeMillis()
            // Down and up at the same spot 50 ms apart make a tap, and the 300 ms idle lets the
            // handlers it posts run.
            map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            idle(300)
        }

        fun row(list: RecyclerView, position: Int): View {
            // The RecyclerView only has view holders for laid out positions, so it scrolls there
            // and idles first, and the !! throws if the row is still not bound.
            list.scrollToPosition(position)
            idle(100)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        /**
         * Advances the paused main looper's clock by ms and runs every task due within that span,
         * without waiting for other threads.
         */
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        /** Network answers come on other threads, so the looper runs until the condition holds. */
        fun waitUntil(condition: () -> Boolean) {
            // A 15 second wall-clock limit, after which check throws IllegalStateException with
            // the message timed out.
            val end = System.currentTimeMillis() + 15000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                idle(50)
                // The real sleep gives network threads time to answer, since idle only moves the
                // looper's clock.
                Thread.sleep(20)
            }
        }
    }
}
