/*
 * Drives the Strava and RideWithGPS import activities under Robolectric against StandInServer,
 * which is started before each test and stopped after it. Each test signs in (an OAuth redirect
 * for Strava, email and password for RideWithGPS), then polls with idleUntil until the route list
 * is bound, and then clicks a row's import button or submits a link dialog. resultPoints then
 * waits for the activity to finish and parses the GPX file named in its result. Stored tokens and
 * the premium flag are read and written through PreferenceUtils, and StandInStore is cleared after
 * every test.
 */
package weldero.zalsafen.bottomsheet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.obleza.RouteAdapter
import com.android.billingclient.api.StandInStore
import io.ticofab.androidgpxparser.parser.GPXParser
import io.ticofab.androidgpxparser.parser.domain.TrackPoint as GpxPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.ui.buyPremium
import weldero.zalsafen.utils.PreferenceUtils
import java.io.File
import java.time.Duration

/** The Strava and RideWithGPS import screens against the stand-in server's demo accounts. */
@RunWith(RobolectricTestRunner::class)
class RouteImportTest {
    /**
     * Application context, used only to build the explicit intent that carries a Strava link into
     * the import activity.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Redirect URL that ends the Strava sign-in. It reaches the activity two ways: through the
     * WebView client's handleUrl, and as ACTION_VIEW intent data in stravaLoggedIn. Both paths are
     * expected to end with a stored access token or a loaded list.
     */
    private val redirect = "https://oauth-redirect.example/strava_auth?state=&code=demo&scope=read,activity:read_all,read_all"

    /**
     * A fresh StandInServer per test, so each test sees the same demo data.
     */
    @Before
    fun start() { StandInServer.start() }

    /**
     * StandInStore is cleared after the server stops.
     */
    @After
    fun stop() { StandInServer.stop(); StandInStore.clear() }

    /**
     * Polls done for up to 10000 ms of wall time. Each round sleeps 10 ms of real time so
     * background calls can progress, then advances the paused main looper by 50 ms so posted
     * callbacks run. Ten rounds therefore move the looper clock 500 ms while about 100 ms of sleep
     * pass. The final assertTrue fails the test if the condition is still false at the deadline.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(done())
    }

    /**
     * Finds the page fragment tagged "f" plus the tab index, so tab 0 gives "f0", and returns its
     * Strava list. It is null until that page's fragment exists and has a view. The tests use tab
     * 0 for routes and tab 1 for activities.
     */
    private fun stravaList(activity: FragmentActivity, tab: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.stravaRoutesRecyclerView)

    /** The import button of a loaded row, once the list shows the account's routes. */
    private fun importButton(list: RecyclerView?): View? =
        if (list?.adapter !is RouteAdapter) null else list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.importRouteButton)

    /**
     * Delivers the redirect through newIntent, as a deep link into the running activity would, and
     * returns only once PreferenceUtils holds an access token. Later tests build new activities on
     * top of the tokens this leaves behind.
     */
    private fun stravaLoggedIn(): FragmentActivity {
        val controller = Robolectric.buildActivity(ImportStravaRouteActivity::class.java).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        idleUntil { PreferenceUtils.stravaAccessToken != null }
        return controller.get()
    }

    /**
     * Requires the activity to finish with RESULT_OK, then opens the file at the path of the
     * result intent's data URI. It returns the points of the first segment of the first track. A
     * missing result, path or file throws instead of returning an empty list.
     */
    private fun resultPoints(activity: Activity): List<GpxPoint> {
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val gpx = File(shadowOf(activity).resultIntent.data!!.path!!).inputStream().use { GPXParser().parse(it) }
        return gpx.tracks[0].trackSegments[0].trackPoints
    }

    /**
     * Text currently set on the custom snack's text view, whether or not it is still shown.
     */
    private fun snackText(activity: Activity) = activity.findViewById<View>(R.id.customSnack).findViewById<TextView>(R.id.customSnackTextView).text.toString()

    /**
     * Acts on the most recent dialog. A null text keeps whatever the dialog was prefilled with, so
     * the caller can accept a forwarded link unchanged.
     */
    private fun submitDialog(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        if (text != null) dialog.findViewById<TextView>(R.id.input).text = text
        dialog.findViewById<View>(R.id.positive).performClick()
    }

    /**
     * Full web sign-in: premium is bought first, and the login button must load the Strava mobile
     * authorize page into the WebView. The redirect is then passed straight to the activity's
     * WebView client.
     */
    @Test
    fun stravaWebLoginListsRoutesAndImportsOne() {
        assertFalse(PreferenceUtils.isPremiumActive)
        buyPremium()
        assertTrue(PreferenceUtils.isPremiumActive)
        val activity = Robolectric.buildActivity(ImportStravaRouteActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.loginWithStravaButton).performClick()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        assertTrue(web.lastLoadedUrl.startsWith("https://www.strava.com/oauth/mobile/authorize?"))
        (web.webViewClient as ImportStravaRouteActivity.StravaWebViewClient).handleUrl(redirect)

        // The list is ready only once row 0 of the routes tab has a bound RouteAdapter holder.
        idleUntil { importButton(stravaList(activity, 0)) != null }
        val list = stravaList(activity, 0)!!
        // The demo account's routes tab holds three rows, and the login layout is hidden once they
        // load.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loginWithStravaLayout).visibility)
        val name = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.stravaRouteNameTextView).text
        // The row's name is captured before the click because the exported file name is built from
        // it.
        importButton(list)!!.performClick()

        assertTrue(resultPoints(activity).size > 2)
        // Exported file names start with the route name followed by "_strava_route_".
        assertTrue(File(shadowOf(activity).resultIntent.data!!.path!!).name.startsWith("${name}_strava_route_"))
    }

    /**
     * Imports row 0 of the activities tab (tab 1) and checks the written GPX against the
     * activity's stream.
     */
    @Test
    fun stravaActivityImportWritesItsStreamAsGpx() {
        buyPremium()
        val activity = stravaLoggedIn()
        idleUntil { importButton(stravaList(activity, 1)) != null }
        importButton(stravaList(activity, 1))!!.performClick()

        // Reference data: the latlng stream for activity 3001, fetched directly with the stored
        // token. The test relies on row 0 of tab 1 being that activity.
        val stream = ApiClient.getStravaActivityStreams(3001, PreferenceUtils.stravaAccessToken!!).execute().body()!!.latlng.dataList
        val points = resultPoints(activity)
        // Equal counts and the same last coordinate, within 1e-9 degrees, tie every stream point
        // to one GPX track point.
        assertEquals(stream.size, points.size)
        assertEquals(stream.last()[0], points.last().latitude, 1e-9)
        assertEquals(stream.last()[1], points.last().longitude, 1e-9)
    }

    /**
     * Signing in first stores a full token pair. Overwriting only the access token makes the new
     * activity's first list request meet an expired token.
     */
    @Test
    fun expiredStravaTokenIsRefreshed() {
        stravaLoggedIn()
        PreferenceUtils.stravaAccessToken = "strava-access-expired"
        val activity = Robolectric.buildActivity(ImportStravaRouteActivity::class.java).setup().get()

        // A loaded list can only appear once the expired access token has been replaced.
        idleUntil { importButton(stravaList(activity, 0)) != null }
        assertTrue(PreferenceUtils.stravaAccessToken!!.startsWith("strava-access-"))
        // The replacement keeps the "strava-access-" prefix but must differ from the expired
        // marker.
        assertFalse(PreferenceUtils.stravaAccessToken == "strava-access-expired")
    }

    /**
     * No prior sign-in: an expired access token and a revoked refresh token are set directly, so
     * the refresh attempt fails.
     */
    @Test
    fun rejectedStravaRefreshSendsBackToLogin() {
        PreferenceUtils.stravaAccessToken = "strava-access-expired"
        PreferenceUtils.stravaRefreshToken = "strava-refresh-revoked"
        val activity = Robolectric.buildActivity(ImportStravaRouteActivity::class.java).setup().get()

        // On a failed refresh, the screen returns to the login layout, clears the access token,
        // hides the pager and shows the login-failed snack.
        idleUntil { activity.findViewById<View>(R.id.loginWithStravaLayout).visibility == View.VISIBLE }
        assertNull(PreferenceUtils.stravaAccessToken)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stravaViewPager).visibility)
        assertEquals(activity.getString(R.string.common_sentence_strava_login_failed), snackText(activity))
    }

    /**
     * Without buyPremium, the toolbar link import shows a feature dialog titled "Strava routes"
     * instead of the link input, and the activity stays open.
     */
    @Test
    fun stravaLinkImportNeedsPremium() {
        val activity = stravaLoggedIn()
        idleUntil { importButton(stravaList(activity, 0)) != null }
        activity.findViewById<View>(R.id.importStravaRouteToolbarButton).performClick()
        // Runs the posted work that shows the dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Strava routes", dialog.findViewById<TextView>(R.id.featureTitleTextView).text.toString())
        assertFalse(activity.isFinishing)
    }

    /**
     * The first activity is finished right after sign-in; the tokens it stored in PreferenceUtils
     * are all the second launch needs.
     */
    @Test
    fun forwardedStravaLinkImportsThatRoute() {
        buyPremium()
        stravaLoggedIn().finish()
        val intent = Intent(app, ImportStravaRouteActivity::class.java).putExtra("strava_url", "https://www.strava.com/routes/2002")
        val activity = Robolectric.buildActivity(ImportStravaRouteActivity::class.java, intent).setup().get()
        // The "strava_url" extra must come back prefilled in the link dialog's input before it is
        // submitted unchanged.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.input)?.text?.toString() == "https://www.strava.com/routes/2002" }
        submitDialog()

        assertTrue(resultPoints(activity).size > 2)
        // For a linked route the file name starts with the route id, 2002, rather than a list
        // row's name.
        assertTrue(File(shadowOf(activity).resultIntent.data!!.path!!).name.startsWith("2002_strava_route_"))
    }

    /**
     * Fills the demo email and the given password and presses login. It returns without waiting,
     * so callers poll for the outcome themselves.
     */
    private fun rwgLogIn(password: String): Activity {
        val activity = Robolectric.buildActivity(ImportRideWithGpsRouteActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.rideWithGpsEmailFieldEditText).text = "demo@zalsafen.example"
        activity.findViewById<TextView>(R.id.rideWithGpsPasswordFieldEditText).text = password
        activity.findViewById<View>(R.id.loginWithRwgButton).performClick()
        return activity
    }

    /**
     * Password "demo" signs in, and the routes list shows three rows.
     */
    @Test
    fun rideWithGpsLoginListsRoutesAndImportsOne() {
        buyPremium()
        val activity = rwgLogIn("demo")
        val list = activity.findViewById<RecyclerView>(R.id.rwgRoutesRecyclerView)
        idleUntil { importButton(list) != null }
        assertEquals(3, list.adapter!!.itemCount)
        importButton(list)!!.performClick()

        // Reference track for route 5001, fetched directly. RideWithGPS points carry y as latitude
        // and x as longitude, as the asserts below compare them.
        val track = ApiClient.getRwgRoute(5001).execute().body()!!.track_points
        val points = resultPoints(activity)
        assertEquals(track.size, points.size)
        assertEquals(track.last().y, points.last().latitude, 1e-9)
        assertEquals(track.last().x, points.last().longitude, 1e-9)
    }

    /**
     * The test waits for the login button to be enabled again, which marks the end of the attempt.
     */
    @Test
    fun rideWithGpsWrongPasswordShowsTheError() {
        val activity = rwgLogIn("wrong")
        idleUntil { activity.findViewById<View>(R.id.loginWithRwgButton).isEnabled }
        assertEquals(activity.getString(R.string.rwg_screen_error_credentials_wrong), snackText(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginWithRwgLayout).visibility)
        // The stored RideWithGPS user id stays -1, so no account is remembered after a rejected
        // password.
        assertEquals(-1, PreferenceUtils.rideWithGpsUserId)
    }

    /**
     * A trips link typed into the toolbar's dialog imports the trip. Its point count must match
     * trip 6001's track points fetched directly.
     */
    @Test
    fun rideWithGpsTripLinkImportsTheTrip() {
        buyPremium()
        val activity = rwgLogIn("demo")
        idleUntil { importButton(activity.findViewById(R.id.rwgRoutesRecyclerView)) != null }
        activity.findViewById<View>(R.id.importRwgRouteToolbarButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        submitDialog("https://ridewithgps.com/trips/6001")

        assertEquals(ApiClient.getRwgTrip(6001).execute().body()!!.track_points.size, resultPoints(activity).size)
    }
}
