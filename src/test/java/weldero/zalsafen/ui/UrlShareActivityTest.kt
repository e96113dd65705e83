package weldero.zalsafen.ui

import android.content.Intent
import android.net.Uri
import app.share.parseLatLngFromUrl
import com.android.billingclient.api.StandInStore
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.stubserver.StandInServer
import java.io.File

/** What other apps share, delivered as Android delivers it: ACTION_SEND resolved through the manifest's filters. */
@RunWith(RobolectricTestRunner::class)
class UrlShareActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() { StandInServer.start() }

    @After
    fun stop() { StandInServer.stop(); StandInStore.clear() }

    @Test
    fun aShortPlaceLinkOpensThePlaceOnTheMap() {
        // The text before the link becomes place_name ("Box Hill"), and the coordinates 51.2524
        // and -0.3094 arrive as a LatLng extra.
        val map = mapStartedBy(share("Box Hill https://maps.app.goo.gl/p7"))!!
        assertEquals(LatLng(51.2524, -0.3094), map.getParcelableExtra<LatLng>("latlng_extra"))
        assertEquals("Box Hill", map.getStringExtra("place_name"))
    }

    @Test
    fun aPlaceLinkWithoutAQueryKeepsTheWholeLongitude() {
        // The longitude follows "!4d" and runs to the end of the URL, so "-0.3094" must be read
        // whole and not cut short.
        assertEquals(LatLng(51.2524, -0.3094), parseLatLngFromUrl("https://www.google.com/maps/place/Box+Hill/data=!3d51.2524!4d-0.3094", "!3d", "", "!4d"))
    }

    @Test
    fun aDirectionsLinkIsPremiumAndBecomesAGpxRoute() {
        // Without premium a directions link starts no map, and the premium toast explains why.
        assertNull(mapStartedBy(share("https://maps.app.goo.gl/d0-7")))
        assertEquals(app.getString(R.string.gmaps_route_import_is_premium), ShadowToast.getTextOfLatestToast())

        buyPremium()
        // After buying premium the map intent's data is a file URI; its path is read as text, and
        // the GPX it holds must contain both coordinates.
        val gpx = File(mapStartedBy(share("https://maps.app.goo.gl/d0-7"))!!.data!!.path!!).readText()
        assertTrue(gpx.contains("51.2524") && gpx.contains("-0.3094"))
    }

    @Test
    fun stravaAndRideWithGpsLinksGoToTheImport() {
        val url = "https://www.strava.com/routes/3244"
        // Only the link is passed on: the leading "My ride " is dropped from strava_url.
        assertEquals(url, mapStartedBy(share("My ride $url"))!!.getStringExtra("strava_url"))
        val rwg = "https://ridewithgps.com/routes/4511"
        assertEquals(rwg, mapStartedBy(share(rwg))!!.getStringExtra("ridewithgps_url"))
    }

    @Test
    fun anUnknownLinkShowsTheMessage() {
        // A link that matches no supported kind and text with no link at all give two different
        // toasts.
        assertNull(mapStartedBy(share("https://example.org/route/7")))
        assertEquals(app.getString(R.string.url_share_link_not_supported), ShadowToast.getTextOfLatestToast())
        assertNull(mapStartedBy(share("no link here")))
        assertEquals(app.getString(R.string.url_share_no_link_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGpxFileIsPremiumAndGoesToTheMap() {
        // Uri.fromFile gives a file URI; the map intent must carry that same URI as its data once
        // premium is bought.
        val file = Uri.fromFile(File(app.filesDir, "shared.gpx").apply { writeText("<gpx/>") })
        val send = Intent(Intent.ACTION_SEND).setType("application/gpx+xml").putExtra(Intent.EXTRA_STREAM, file)
        assertNull(mapStartedBy(send))
        assertEquals(app.getString(R.string.import_gpx_file_is_premium), ShadowToast.getTextOfLatestToast())
        buyPremium()
        assertEquals(file, mapStartedBy(send)!!.data)
    }

    private fun share(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** Starts the activity that the manifest picks for [send]; gives the map intent it ends with, if any. */
    private fun mapStartedBy(send: Intent): Intent? {
        // Resolving with flags 0 uses the manifest's intent filters; the !! fails the test if no
        // activity takes the intent.
        val target = app.packageManager.resolveActivity(send, 0)!!.activityInfo
        assertEquals(UrlShareActivity::class.java.name, target.name)
        // A copy of the shared intent is made explicit for the resolved class, so the built
        // activity receives it exactly as sent.
        val share = Robolectric.buildActivity(UrlShareActivity::class.java, Intent(send).setClassName(app, target.name)).setup().get()
        idleUntil { share.isFinishing }
        // When nothing was started the share ended without opening the map, and null tells the
        // caller so.
        val started = shadowOf(share).nextStartedActivity ?: return null
        assertEquals(MapsActivity::class.java.name, started.component!!.className)
        return started
    }
}
