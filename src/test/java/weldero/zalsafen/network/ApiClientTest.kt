/*
 * Calls each ApiClient endpoint against StandInServer, which is started before and stopped after
 * every test, and reads the answers through the app's own parsers such as decodePolyline,
 * pathLength and parseDirectionsUrl. Most calls run with execute on the test thread, and the two
 * that go through enqueue wait with idleUntil. Geometry is checked against the requested points
 * with near, and reported distances against the decoded path length within one percent.
 */
package weldero.zalsafen.network

import app.directions.decodePolyline
import app.directions.parseDirectionsUrl
import app.directions.pathLength
import app.preferences.EmptyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.StravaApiErrorResponse
import weldero.zalsafen.map.FirebaseUserCallback
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.ui.idleUntil
import weldero.zalsafen.utils.PreferenceUtils
import java.net.URLDecoder

/** Each API family from the client to the stand-in server and back, read by the app's own code. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val london = LatLng(51.5074, -0.1278)
    private val bigBen = LatLng(51.5007, -0.1246)
    private val boxHill = LatLng(51.2524, -0.3094)

    @Before
    fun start() { StandInServer.start() }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Matches when each coordinate is within 1e-4 degrees on its own axis, which is not a distance
     * in metres.
     */
    private fun near(a: LatLng, lat: Double, lng: Double) = Math.abs(a.latitude - lat) < 1e-4 && Math.abs(a.longitude - lng) < 1e-4

    @Test
    fun orsRouteFollowsThePointsAndRoundTripLoops() {
        val route = ApiClient.getDirectionsFromORS(listOf(london, bigBen, boxHill), false).execute().body()!!.routes[0]
        val points = decodePolyline(route.geometry)
        // One waypoint index per requested point and one segment between each pair of them.
        assertEquals(3, route.wayPoints.size)
        assertEquals(2, route.segments.size)
        // wayPoints hold indices into the decoded point list, so index 1 must land on the middle
        // point.
        assertTrue(near(points[route.wayPoints[1]].latLng, bigBen.latitude, bigBen.longitude))
        assertTrue(near(points.last().latLng, boxHill.latitude, boxHill.longitude))
        // Every decoded point must carry an elevation above zero.
        assertTrue(points.all { it.originalElevation > 0 })
        // The summary distance must match the decoded path length within 1%.
        assertEquals(points.pathLength(), route.summary.distance, route.summary.distance * 0.01)
        // The last step of the first segment refers to the same index as the middle waypoint.
        assertEquals(route.wayPoints[1], route.segments[0].steps.last().waypointIndexList[0])

        // A single start point with a radius asks for a round trip, which must begin and end at
        // that point.
        val loop = ApiClient.instance.getOpenRouteDirections(listOf(london), radius = 50000).execute().body()!!.routes[0]
        val loopPoints = decodePolyline(loop.geometry)
        assertEquals(20000.0, loop.summary.distance, 1000.0)
        assertTrue(near(loopPoints.first().latLng, london.latitude, london.longitude) && near(loopPoints.last().latLng, london.latitude, london.longitude))
    }

    @Test
    fun elevationComesForEachPoint() {
        val points = decodePolyline(ApiClient.getElevation(listOf(london, boxHill)).execute().body()!!.geometry!!)
        // One decoded point per requested point, each with its own elevation.
        assertEquals(2, points.size)
        assertTrue(near(points[1].latLng, boxHill.latitude, boxHill.longitude))
        assertTrue(points[0].originalElevation != points[1].originalElevation)
    }

    @Test
    fun graphhopperRoundTrip() {
        val path = ApiClient.getRoundTrip(london.latitude, london.longitude).execute().body()!!.paths[0]
        // The same one percent check as for the route, against the round trip's path distance.
        assertEquals(decodePolyline(path.points).pathLength(), path.distance, path.distance * 0.01)
    }

    @Test
    fun ipLocationGivesTheFirstPlace() {
        val ip = ApiClient.getLatLngFromIp().execute().body()!!
        // Comparing pairs checks two fields in one assertion, and both values are strings.
        assertEquals("51.5074" to "GB", ip.latitude to ip.country_code)
        // The raw body parsed with Gson must agree with the typed call on the same data.
        val raw = Gson().fromJson(ApiClient.instance.ipLocation.execute().body()!!.string(), ApiClient.IpApiResponse::class.java)
        assertEquals("-0.1278", raw.longitude)
    }

    @Test
    fun photonAndPostcodeSearch() {
        val feature = ApiClient.searchPlaces("tower bridge", london).execute().body()!!.features[0]
        assertEquals("Tower Bridge" to "London", feature.properties.name to feature.properties.city)
        // Coordinates follow GeoJSON order, longitude first, so -0.0754 is the longitude.
        assertEquals(listOf(-0.0754, 51.5055), feature.geometry.coordinates)
        val result = ApiClient.getPostCode("SW1A 0AA").execute().body()!!.result
        assertEquals(bigBen.latitude, result.latitude, 1e-9)
        // An unknown postcode comes back as a 404 response rather than a failure.
        assertEquals(404, ApiClient.getPostCode("ZZ1 1ZZ").execute().code())
    }

    @Test
    fun weatherCarriesIndexAndTimeInTheRequest() {
        val call = ApiClient.instance.getWeather(london.latitude, london.longitude, 1714560000L, 3)
        val weather = call.execute().body()!!
        // The index and time arguments are sent as request headers and read back as strings.
        assertEquals("3" to "1714560000", call.request().header("index") to call.request().header("time"))
        // The request keeps the weather service's own host in its URL.
        assertTrue(call.request().url().toString().startsWith("https://weather.visualcrossing.com/"))
        assertEquals(1714557600L, weather.currentConditions.datetimeEpoch)
        assertTrue(weather.currentConditions.sunriseEpoch < 1714560000 && weather.currentConditions.icon.isNotEmpty())
    }

    @Test
    fun shortLinkExpandsToDirectionsThatGoogleRoutes() {
        val redirect = ApiClient.downloadWebpage("https://maps.app.goo.gl/d0-7").execute()
        // downloadWebpage hands back the 302 itself rather than following it.
        assertEquals(302, redirect.code())
        val location = redirect.headers()["location"]!!
        // The target starts after browser_fallback_url=, which is 21 characters long, and stops
        // before the last character of the header, then is URL-decoded.
        val url = URLDecoder.decode(location.substring(location.indexOf("browser_fallback_url=") + 21, location.lastIndex), "UTF-8")
        val page = ApiClient.downloadWebpage(url).execute()
        // Fetching the decoded URL is not redirected again, so the final request URL is the one
        // asked for.
        assertEquals(url, page.raw().request().url().toString())
        // parseDirectionsUrl turns the URL into the parameters for the Google directions call,
        // which must give a single leg ending at Box Hill.
        val params = parseDirectionsUrl(url)
        val leg = ApiClient.getGoogleDirections(params, "key", "weldero.zalsafen").execute().body()!!.routes[0].legs.single()
        assertEquals(boxHill.latitude to boxHill.longitude, leg.end_location.lat to leg.end_location.lng)
        assertTrue(near(decodePolyline(leg.steps.last().polyline.points, false).last().latLng, boxHill.latitude, boxHill.longitude))
    }

    @Test
    fun stravaLoginRoutesStreamsAndExpiredToken() {
        // The demo code is traded for tokens, whose athlete id and access token drive the later
        // calls.
        val tokens = ApiClient.exchangeStravaAuthCode("demo").execute().body()!!
        val routes = ApiClient.getStravaRoutes(1, tokens.athlete.id, tokens.accessToken).execute().body()!!
        assertEquals(1714550400L, routes[0].createdAtEpoch)
        assertTrue(routes[0].allPoints.size > 2)
        assertTrue(ApiClient.exportStravaRouteGpx(routes[0].routeId, tokens.accessToken).execute().body()!!.string().contains("<trkpt"))
        val activity = ApiClient.instance.getStravaActivities(1, tokens.accessToken).execute().body()!![0]
        val stream = ApiClient.instance.getStravaActivityStreams(activity.routeId, tokens.accessToken).execute().body()!!
        // Each position in the activity stream has a matching altitude.
        assertEquals(stream.latlng.dataList.size, stream.altitude.dataList.size)
        assertTrue(ApiClient.refreshStravaToken(tokens.refreshToken).execute().isSuccessful)
        // A token of expired is refused with 401, and the error body parsed with Gson names the
        // invalid field.
        val denied = ApiClient.getStravaRoutes(1, tokens.athlete.id, "expired").execute()
        val error = Gson().fromJson(denied.errorBody()!!.string(), StravaApiErrorResponse::class.java).errors[0]
        assertEquals(listOf(401, "invalid", "access_token"), listOf(denied.code(), error.code, error.field))
    }

    @Test
    fun rideWithGpsLoginRoutesAndTrack() {
        // A wrong password gives 401, while the right one returns the user whose id lists the
        // routes.
        assertEquals(401, ApiClient.loginRideWithGps("demo@zalsafen.example", "wrong").execute().code())
        val user = ApiClient.instance.loginRideWithGps("demo@zalsafen.example", "demo").execute().body()!!.user
        val route = ApiClient.instance.getRwgUserRoutes(user.id).execute().body()!![0]
        assertEquals(1714550400L, route.createdAtEpoch)
        assertTrue(ApiClient.instance.getRwgRoute(route.routeId).execute().body()!!.track_points.size > 2)
        // Trip 1 has no record, so the call returns 404.
        assertEquals(404, ApiClient.instance.getRwgTrip(1).execute().code())
    }

    @Test
    fun backendRecordReachesThePreferences() {
        // Cleared first so the wait below can only end when the callback sets it.
        PreferenceUtils.isPremiumUsedPreviously = false
        // The record stored for this device holds a premium purchase token, which
        // FirebaseUserCallback reads into PreferenceUtils.
        StandInServer.setUser(ApiClient.deviceId2!!, """{"premium": {"purchase_token": "t"}}""")
        ApiClient.instance.storeFcmToken("fcm-token").enqueue(EmptyCallback())
        ApiClient.getFirebaseUser().enqueue(FirebaseUserCallback())
        idleUntil { PreferenceUtils.isPremiumUsedPreviously }
        // The record marks premium as used before but not as active.
        assertFalse(PreferenceUtils.isPremiumActive)
    }

    @Test
    fun failedCallShowsTheAppsMessage() {
        // start returns the server's address, and after stop the property is set to it so the call
        // goes where nothing answers.
        val dead = StandInServer.start()
        StandInServer.stop()
        System.setProperty(StandInServer.PROPERTY, dead)
        var message: String? = null
        ApiClient.getPostCode("SW1A 0AA").enqueue(object : Callback<ApiClient.PostCodeResponse> {
            override fun onResponse(call: Call<ApiClient.PostCodeResponse>, response: Response<ApiClient.PostCodeResponse>) {}
            // getFailureMessage turns the connection error into the app's internet-unavailable
            // text, checked below.
            override fun onFailure(call: Call<ApiClient.PostCodeResponse>, t: Throwable) { message = t.getFailureMessage() }
        })
        idleUntil { message != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_error_internet_unavailable), message)
    }
}
