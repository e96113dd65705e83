/*
 * Covers GPX in and out of MapsActivity. Sharing writes a file under downloaded_gpx_files and
 * hands it out through the app's FileProvider, and importGpx reads a picked file back into the
 * presenter's directions. The tests also check export to a chosen document folder, errors for a
 * malformed or missing file, a GPX opened from another app, and handing the route to Google Maps
 * as directions. Each test starts StandInServer, and most build a three-point route first.
 */
package weldero.zalsafen.map

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivityTest.Companion.idle
import weldero.zalsafen.map.MapsActivityTest.Companion.startMap
import weldero.zalsafen.map.MapsActivityTest.Companion.tapMap
import weldero.zalsafen.map.MapsActivityTest.Companion.waitUntil
import weldero.zalsafen.stubserver.StandInServer
import java.io.File

/**
 * Fixed screen qualifiers keep the map taps on the same spots on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class MapGpxTest {

    @Before
    fun setUp() {
        // StandInServer serves the routing for the taps and for imported points.
        StandInServer.start()
    }

    private fun routedMap(): MapsActivity {
        val activity = startMap()
        // Pops the two launches queued by the first start, so later picker and share checks see
        // only their own intents.
        shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        tapMap(activity, 100f, 300f)
        tapMap(activity, 300f, 420f)
        tapMap(activity, 240f, 200f)
        // Three directions, each after the first with a positive distance, mean both legs are
        // routed.
        waitUntil { activity.presenter.directions.size == 3 && activity.presenter.directions.drop(1).all { it.totalDistance > 0 } }
        return activity
    }

    /** Picks [file] in the file picker that importGpx opens. */
    private fun pickFile(activity: MapsActivity, file: File) {
        // importGpx must start an ACTION_GET_CONTENT picker, which is answered with a file URI.
        activity.importGpx()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun aSharedGpxFileReadBackByTheImportGivesTheSamePointsAndNames() {
        val activity = routedMap()
        val presenter = activity.presenter
        // Renames point 1 so the round trip can check that names survive.
        presenter.renamedLocationNameProvided("Bridge", 1)
        val points = presenter.directions.map { it.endLocation }

        activity.shareRouteGpx()
        // The share goes through a chooser; the wrapped send intent has the GPX MIME type and a
        // FileProvider URI.
        val share = IntentCompat.getParcelableExtra(shadowOf(activity).nextStartedActivity, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/gpx+xml", share.type)
        val uri = IntentCompat.getParcelableExtra(share, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("weldero.zalsafen.fileprovider", uri.authority)
        // single() fails if sharing left no file or more than one file in the folder.
        val file = File(activity.filesDir, "downloaded_gpx_files").listFiles()!!.single()
        assertTrue(file.readText().contains("<name>Bridge</name>"))
        // Without "<ele>0.0</ele>", elevations are written with real values.
        assertFalse(file.readText().contains("<ele>0.0</ele>"))

        // After clearing, reimporting the shared file must restore three points within 1e-4
        // degrees, the "Bridge" name and a routed last leg.
        presenter.clearMapAndResetList()
        pickFile(activity, file)
        waitUntil { presenter.directions.size == 3 }
        presenter.directions.forEachIndexed { i, direction ->
            assertEquals(points[i].latitude, direction.endLocation.latitude, 1e-4)
            assertEquals(points[i].longitude, direction.endLocation.longitude, 1e-4)
        }
        assertEquals("Bridge", presenter.directions[1].locationField1)
        assertTrue(presenter.directions[2].totalDistance > 0)
    }

    /**
     * Export asks for a folder tree, stores it as chosenFolder, then asks for a name.
     */
    @Test
    fun theExportAsksForAFolderThenANameAndReportsAFolderItCannotWrite() {
        val activity = routedMap()
        activity.exportRouteGpx()
        val folderRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, folderRequest.intent.action)
        // A tree URI under an authority the test sets up nothing for, so writing into it fails.
        val tree = android.provider.DocumentsContract.buildTreeDocumentUri("gone.folders", "root")
        shadowOf(activity).receiveResult(folderRequest.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle(300)
        assertEquals(tree.toString(), weldero.zalsafen.utils.PreferenceUtils.chosenFolder)
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        nameDialog.findViewById<android.widget.EditText>(R.id.input)!!.setText("Evening loop")
        nameDialog.findViewById<android.view.View>(R.id.positive)!!.performClick()
        // The failure shows up as the folder-permission snack rather than an exception.
        waitUntil { activity.v.customSnack.isShowing() }
        assertEquals(activity.getString(R.string.export_route_folder_permission_error),
            activity.v.customSnack.findViewById<android.widget.TextView>(R.id.customSnackTextView).text.toString())
    }

    @Test
    fun aBrokenOrUnreadableFileShowsTheMessage() {
        val activity = startMap()
        shadowOf(activity).nextStartedActivityForResult
        // Truncated XML gives the file-picking error.
        val broken = File(activity.cacheDir, "broken.gpx").apply { writeText("<gpx><trk><trkseg><trkpt lat=\"1\"") }
        pickFile(activity, broken)
        waitUntil { activity.v.customSnack.isShowing() }
        assertEquals(activity.getString(R.string.import_gpx_file_picking_error), activity.v.customSnack.findViewById<android.widget.TextView>(R.id.customSnackTextView).text.toString())
        // Hiding the snack immediately makes the next wait see only the snack from the second
        // pick.
        activity.v.customSnack.hideImmediately()

        // A file that does not exist gives the route-import error, and no directions are added.
        pickFile(activity, File(activity.cacheDir, "missing.gpx"))
        waitUntil { activity.v.customSnack.isShowing() }
        assertEquals(activity.getString(R.string.gmaps_route_import_failed), activity.v.customSnack.findViewById<android.widget.TextView>(R.id.customSnackTextView).text.toString())
        assertEquals(0, activity.presenter.directions.size)
    }

    @Test
    fun aGpxFileOpenedFromAnotherAppIsLoaded() {
        val gpx = File(RuntimeEnvironment.getApplication().cacheDir, "shared.gpx").apply {
            writeText("<?xml version=\"1.0\"?><gpx version=\"1.1\"><metadata><name>Canal</name></metadata><rte>" +
                "<rtept lat=\"51.50\" lon=\"-0.12\"><name>Start</name></rtept><rtept lat=\"51.52\" lon=\"-0.10\"/><rtept lat=\"51.53\" lon=\"-0.08\"><name>End</name></rtept></rte></gpx>")
        }
        // A plain activity opens the file with openGpxUri; the intent it starts is then used to
        // build MapsActivity.
        val sharer = Robolectric.buildActivity(Activity::class.java).setup().get()
        openGpxUri(sharer, Uri.fromFile(gpx))
        val intent = shadowOf(sharer).nextStartedActivity
        val activity = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        waitUntil { activity.presenter.directions.size == 2 }
        // A GPX route becomes one leg through all its points, from the first to the last.
        assertEquals(-0.08, activity.presenter.directions[1].endLocation.longitude, 1e-6)
        // The route's three points become the start plus one leg whose point list holds all three.
        // The metadata name becomes the route name.
        assertTrue(activity.presenter.directions[1].pointList.size >= 3)
        assertEquals("Canal", activity.presenter.routeName)
    }

    @Test
    fun theRouteOpensInGoogleMapsAsDirections() {
        // After the confirmation dialog, the started intent's URI has the /maps/dir/ path and the
        // bicycling travel mode.
        val activity = routedMap()
        activity.openRouteInGoogleMaps()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(100)
        val maps = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("/maps/dir/", maps.path)
        // Three route points give origin, destination and one waypoint, so the waypoints parameter
        // splits into one entry.
        assertEquals(1, maps.getQueryParameter("waypoints")!!.split("|").size)
        assertEquals("bicycling", maps.getQueryParameter("travelmode"))
    }
}

