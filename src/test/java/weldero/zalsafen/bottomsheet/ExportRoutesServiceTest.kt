/*
 * Exports routes and saved places through ExportRoutesService and checks the zip it writes. Each
 * test stores data with RealmMapStore and starts the service with the zip's file Uri. It then
 * waits for the ExportFinishedEvent that the subscriber method records. The zip is read into a map
 * from entry name to text, and GPX entries are parsed back to points.
 */
package weldero.zalsafen.bottomsheet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.directions.encodePolyline
import app.obleza.ExportFinishedEvent
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import io.realm.RealmList
import io.ticofab.androidgpxparser.parser.GPXParser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Point
import weldero.zalsafen.model.Route
import zalsafen.repository.RealmMapStore
import java.io.File
import java.time.Duration
import java.util.Date
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ExportRoutesServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private var finished: ExportFinishedEvent? = null

    @Subscribe
    fun onExportFinished(event: ExportFinishedEvent) { finished = event }

    /**
     * One Direction at the last point holds the polyline of every point, encoded with the flag
     * true, and the optional place as locationField1.
     */
    private fun route(id: String, created: Long, vararg points: Point, name: String = "Loop", place: String? = null) =
        Route(id, RealmList<Direction>().apply {
            add(Direction(points.last().latitude, points.last().longitude).apply { encodedPolyline = encodePolyline(points.toList(), true); locationField1 = place })
        }, name, Date(created))

    private fun export(zip: File): Map<String, String> {
        // Registering before the service starts means an event posted during startCommand is still
        // caught.
        EventBus.getDefault().register(this)
        Robolectric.buildService(ExportRoutesService::class.java, Intent().putExtra("file_uri", Uri.fromFile(zip))).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10000
        // Polls for up to ten seconds, idling the main looper 50 ms each round so work posted to
        // it runs. On timeout the loop just ends and the zip is read as it is.
        while (finished == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        EventBus.getDefault().unregister(this)
        return ZipFile(zip).use { z -> z.entries().toList().associate { it.name to z.getInputStream(it).readBytes().decodeToString() } }
    }

    /**
     * Only the first segment of the first track is read.
     */
    private fun points(gpx: String) = GPXParser().parse(gpx.byteInputStream()).tracks[0].trackSegments[0].trackPoints

    @Test
    fun zipHoldsOneGpxPerRouteAndThePlaces() {
        val store = RealmMapStore()
        store.saveRoute(route("route-old", 1000, Point(51.5, -0.12, 10.0), Point(51.51, -0.1, 12.0), Point(51.52, -0.09, 15.0)))
        store.saveRoute(route("route-new", 2000, Point(51.25, -0.31, 60.0), Point(51.26, -0.3, 170.0)))
        store.saveLocationGroup(LocationGroup("Cafes").apply { locationsList.add(LocationEntity("Bean There", LatLng(51.5, -0.1), "London")) })
        val zip = File(app.cacheDir, "zalsafen_export.zip")

        val entries = export(zip)
        // The newest route keeps the name; the other of the same name gets the end of its id.
        assertEquals(setOf("Loop.gpx", "Loop_old.gpx", "saved_places.json"), entries.keys)
        // route-new was saved with two points.
        assertEquals(2, points(entries["Loop.gpx"]!!).size)
        // 51.52 is the latitude of route-old's last point.
        assertEquals(51.52, points(entries["Loop_old.gpx"]!!).last().latitude, 1e-5)
        val cafes = JsonParser.parseString(entries["saved_places.json"]).asJsonArray.map { it.asJsonObject }.single { it["groupName"].asString == "Cafes" }
        assertEquals("Bean There", cafes["locationsList"].asJsonArray[0].asJsonObject["locationName"].asString)
        // The finish message names the file.
        assertTrue(finished!!.message!!.contains("zalsafen_export.zip"))
    }

    @Test
    fun aRouteNameWithASlashAndAPlaceWithAnAmpersandExportAsReadableGpx() {
        // The name holds a slash and the place an ampersand, which GPX, being XML, must escape for
        // the parser to read it back.
        RealmMapStore().saveRoute(route("route-home", 1000, Point(51.5, -0.12, 10.0), Point(51.51, -0.1, 12.0), name = "Home/Work", place = "Fish & Chips"))

        val entries = export(File(app.cacheDir, "zalsafen_export.zip"))

        // The slash is dropped from the file name, and the place comes back as the last track
        // point's name.
        assertEquals("Fish & Chips", points(entries["HomeWork.gpx"]!!).last().name)
    }
}
