package weldero.zalsafen.ui.drivesync

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.directions.encodePolyline
import app.directions.toRealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Point
import weldero.zalsafen.model.Route
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.CustomSnack
import zalsafen.repository.RealmMapStore
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import java.util.concurrent.Executors

/** Backup and sync through the screen, the worker, the real Drive client and the stand-in Drive; two devices in turn. */
@RunWith(RobolectricTestRunner::class)
class DriveSyncActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = RealmMapStore()

    @Before
    fun start() {
        // Each test has its own Application; WorkManager, started once per process, starts afresh for it.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())))
        StandInServer.start()
        StandInServer.clearDrive()
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Checks the condition, then sleeps 20 ms and idles the main looper on each round, for at most
     * 20 s. Callbacks posted by the worker therefore run while the test waits. The final
     * assertTrue fails the test on a timeout instead of letting it go on.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** A device: its id, and a store holding only its own data. */
    private fun device(id: String, routes: List<Route>, groups: List<LocationGroup>) {
        // The same store and app become a different device for the sync by changing only this id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        // Every existing route and group is deleted first, so afterwards the store holds exactly
        // the given lists.
        store.getAllRoutes().forEach { store.deleteRouteById(it.id) }
        store.getAllLocationGroups().forEach { store.deleteLocationGroupById(it.id) }
        routes.forEach { store.saveRoute(it) }
        groups.forEach { store.saveLocationGroup(it) }
    }

    /**
     * Route "r1" has two directions, and the second carries a polyline encoded from three points.
     * Its date of 1700000000000 ms gives the Drive file name "r1_1700000000000.gpx" that is
     * asserted below.
     */
    private fun route() = Route("r1", listOf(Direction(51.50, -0.12), Direction(51.52, -0.10).apply {
        encodedPolyline = encodePolyline(listOf(Point(51.50, -0.12, 10.0), Point(51.51, -0.11, 25.0), Point(51.52, -0.10, 15.0)), true)
    }).toRealmList(), "Morning loop", Date(1700000000000L))

    private fun group() = LocationGroup("Cafes").apply { locationsList.add(LocationEntity("Bakery", LatLng(51.51, -0.11), "London")) }

    /**
     * single() fails unless exactly one work entry exists under the name, which checks that the
     * unique work was replaced and not added to.
     */
    private fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("drive_sync").get().single()

    /**
     * An empty list counts as not finished, so polling can begin before any work has been
     * enqueued.
     */
    private fun finished() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("drive_sync").get().let { it.isNotEmpty() && it[0].state.isFinished }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Presses sync and waits for the work; returns the snack's text. */
    private fun sync(activity: Activity): String {
        click(activity, R.id.syncButton)
        idleUntil { finished() }
        // One more idle lets the result the work posts to the main thread reach the snack before
        // its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<CustomSnack>(R.id.customSnack).findViewById<android.widget.TextView>(R.id.customSnackTextView).text.toString()
    }

    /** Without premium only one device syncs: this one is picked in the dialog, then the sync runs again. */
    private fun chooseThisDevice() {
        val dialog = ShadowDialog.getLatestDialog()
        val devices = dialog.findViewById<RecyclerView>(R.id.devicesRecyclerView)
        // Device A and device B are the two devices offered.
        assertEquals(2, devices.adapter!!.itemCount)
        // The id from before the confirm lets the wait tell the new run from the one already
        // finished, which would otherwise satisfy finished() at once.
        val before = work().id
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { work().id != before && finished() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signInSyncsBothWaysBetweenDevicesAndCarriesDeletions() {
        device("device-a", listOf(route()), listOf(group()))
        val a = Robolectric.buildActivity(DriveSyncActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.signInLayout).visibility)
        click(a, R.id.signInButton)
        val request = shadowOf(a).nextStartedActivityForResult
        // The sign-in request intent is fed back as its own result with RESULT_OK, which the
        // screen takes as a completed sign-in.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        // Signed in, the screen shows the account and syncs at once.
        idleUntil { finished() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.syncLayout).visibility)
        val drive = buildDriveService(app)
        val names = drive.listAllFiles().map { it.name }
        // The names list is the failure message, so a failing run shows what Drive held.
        assertTrue(names.toString(), names.contains("r1_1700000000000.gpx"))
        // The saved places are found by a file whose listing matches "saved_places"; its content
        // must name the bakery.
        assertTrue(drive.readFileContent(findFileContaining(drive.listAllFiles(), "saved_places")!!.id).contains("Bakery"))
        assertTrue(PreferenceUtils.lastGoogleDriveSyncTime > 0)

        // A second device with an empty store: device A is the active one, so it must be chosen first.
        device("device-b", listOf(), listOf())
        val b = Robolectric.buildActivity(DriveSyncActivity::class.java).setup().get()
        // The first sync on B stops at the device choice, so its snack text is not checked here.
        sync(b)
        chooseThisDevice()
        assertEquals("Morning loop", store.getRoute("r1")!!.name)
        assertEquals(2, store.getRoute("r1")!!.directionList.size)
        assertEquals("Bakery", store.getAllLocationGroups().single { it.groupName == "Cafes" }.locationsList[0]!!.locationName)

        // Deleted on device B, the route leaves Drive and, on device A's next sync, device A.
        store.deleteRouteById("r1")
        PreferenceUtils.deletedRouteIds = "r1,"
        sync(b)
        assertFalse(drive.listAllFiles().any { it.name.startsWith("r1_") })
        // A is re-seeded with the route, so a null after its sync shows the deletion came back
        // from Drive.
        device("device-a", listOf(route()), listOf(group()))
        sync(a)
        chooseThisDevice()
        assertEquals(null, store.getRoute("r1"))
    }

    @Test
    fun signedOutSyncAsksToSignIn() {
        val activity = Robolectric.buildActivity(DriveSyncActivity::class.java).setup().get()
        click(activity, R.id.signInButton)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        idleUntil { finished() }
        // Sign-out is confirmed through the dialog's positive button; the layouts then swap back
        // to the sign-in view.
        click(activity, R.id.signOutButton)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.signInLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.syncLayout).visibility)
        click(activity, R.id.syncButton)
        shadowOf(Looper.getMainLooper()).idle()
        // Still only one entry: the finished run from sign-in. A signed-out sync press enqueues
        // nothing and shows the snack instead.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("drive_sync").get().size)
        assertTrue(activity.findViewById<CustomSnack>(R.id.customSnack).isShowing())
    }
}
