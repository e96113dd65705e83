/*
 * Wraps the app's calls to routing, weather, geocoding, activity-import and backend services
 * behind one object whose methods fill in fixed values (page size, keys, the Bearer prefix, the
 * stored user id) and return an unexecuted Retrofit Call from a private interface. Callers execute
 * or enqueue that Call themselves, and enqueued callbacks are posted to the main looper. One
 * OkHttp interceptor sees every request and can rewrite its absolute URL to a local base URL read
 * from a system property. A Throwable extension at the end turns network exceptions into
 * user-facing string resources.
 */
package weldero.zalsafen.network

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.RWGRoute
import weldero.zalsafen.bottomsheet.RideWithGpsAuthTokenResponse
import weldero.zalsafen.bottomsheet.RwgRouteDetail
import weldero.zalsafen.bottomsheet.StravaActivity
import weldero.zalsafen.bottomsheet.StravaActivityStream
import weldero.zalsafen.bottomsheet.StravaRoute
import weldero.zalsafen.model.VisualCrossingResponse
import weldero.zalsafen.model.openrouteapi.ElevationResponse
import weldero.zalsafen.model.openrouteapi.OpenRouteApiResponse
import weldero.zalsafen.utils.PreferenceUtils
import app.directions.GmapsParams
import app.directions.TravelMode
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * The app's web API client. Every call goes to the real host; when the system property
 * `zalsafen.api.local` holds a base URL (the local stand-in server), https://<host>/<path> is sent
 * to <local>/<host>/<path> instead, and the response still carries the original request.
 */
object ApiClient {
    /**
     * Refers to the object itself, so ApiClient.instance and ApiClient reach the same members.
     */
    val instance = this

    /**
     * Retrofit resolves relative paths against this base; only the backend user endpoints are
     * relative, while every other endpoint gives an absolute URL that overrides it.
     */
    private const val BACKEND_URL = "https://backend.zalsafen.example/"
    /**
     * Loop length in metres: the default for ORS round trips and the fixed distance for
     * GraphHopper round trips.
     */
    private const val ROUND_TRIP_LENGTH = 20000
    /**
     * Sent as per_page on both Strava listings; callers move through results by changing page.
     */
    private const val STRAVA_PAGE_SIZE = 30
    /**
     * Public, unlike the secret beside it; both token exchange and token refresh send it.
     */
    const val STRAVA_CLIENT_ID = "YOUR_STRAVA_CLIENT_ID"
    private const val STRAVA_CLIENT_SECRET = "YOUR_STRAVA_CLIENT_SECRET"
    private const val RWG_API_KEY = "YOUR_RWG_API_KEY"
    private const val GRAPHHOPPER_KEY = "YOUR_GRAPHHOPPER_KEY"
    private const val VISUAL_CROSSING_KEY = "YOUR_VISUAL_CROSSING_KEY"

    @JvmSuppressWildcards
    private interface Api {
        @GET("https://www.strava.com/api/v3/athlete/activities")
        fun getStravaActivities(@Query("page") page: Int, @Query("per_page") perPage: Int, @Header("Authorization") auth: String): Call<ArrayList<StravaActivity>>

        /**
         * The fixed query asks only for the latlng and altitude streams, and key_by_type=true
         * makes the response a single object keyed by stream type, read into one
         * StravaActivityStream.
         */
        @GET("https://www.strava.com/api/v3/activities/{id}/streams?keys=latlng,altitude&key_by_type=true")
        fun getStravaActivityStreams(@Path("id") id: Long, @Header("Authorization") auth: String): Call<StravaActivityStream>

        @GET("https://www.strava.com/api/v3/athletes/{id}/routes")
        fun getStravaRoutes(@Path("id") athleteId: Int, @Query("page") page: Int, @Query("per_page") perPage: Int, @Header("Authorization") auth: String): Call<ArrayList<StravaRoute>?>

        @GET("https://www.strava.com/api/v3/routes/{id}/export_gpx")
        fun exportStravaRouteGpx(@Path("id") routeId: Long, @Header("Authorization") auth: String): Call<ResponseBody?>

        @FormUrlEncoded
        @POST("https://www.strava.com/oauth/token")
        fun stravaToken(@Field("client_id") clientId: String, @Field("client_secret") secret: String, @Field("grant_type") grantType: String,
                        @Field("code") code: String?, @Field("refresh_token") refreshToken: String?): Call<StravaAccessTokenResponse>

        @FormUrlEncoded
        @POST("https://ridewithgps.com/users/current.json")
        fun loginRideWithGps(@Field("email") email: String, @Field("password") password: String, @Field("apikey") apiKey: String): Call<RideWithGpsAuthTokenResponse?>

        @GET("https://ridewithgps.com/users/{id}/routes.json")
        fun getRwgUserRoutes(@Path("id") userId: Int): Call<ArrayList<RWGRoute>?>

        @GET("https://ridewithgps.com/routes/{id}.json")
        fun getRwgRoute(@Path("id") id: Long): Call<RwgRouteDetail?>

        @GET("https://ridewithgps.com/trips/{id}.json")
        fun getRwgTrip(@Path("id") id: Long): Call<RwgRouteDetail?>

        /**
         * The ORS key goes into Authorization as is, with no Bearer prefix, unlike the Strava
         * calls.
         */
        @POST("https://api.openrouteservice.org/v2/directions/{profile}/json")
        fun getOrsDirections(@Path("profile") profile: String, @Header("Authorization") key: String, @Body body: Map<String, Any>): Call<OpenRouteApiResponse>

        @POST("https://api.openrouteservice.org/elevation/line")
        fun getElevation(@Header("Authorization") key: String, @Body body: Map<String, Any>): Call<ElevationResponse>

        /**
         * The fixed query asks for a bike round trip with elevation and an encoded polyline; point
         * is the "lat,lng" text built by getRoundTrip.
         */
        @GET("https://graphhopper.com/api/1/route?profile=bike&algorithm=round_trip&ch.disable=true&elevation=true&points_encoded=true")
        fun getRoundTrip(@Query("point") point: String, @Query("round_trip.distance") distance: Int, @Query("key") key: String): Call<GraphhopperResponse>

        /**
         * Same endpoint as ipLocation below; this one parses the body into IpApiResponse, the
         * other returns it raw.
         */
        @GET("https://ipapi.co/json/")
        fun getLatLngFromIp(): Call<IpApiResponse>

        @GET("https://ipapi.co/json/")
        fun ipLocation(): Call<ResponseBody>

        /**
         * At most 10 results, with lat and lon passed as the position the search is weighted
         * toward.
         */
        @GET("https://photon.komoot.io/api/?limit=10")
        fun searchPlaces(@Query("q") query: String, @Query("lat") lat: Double, @Query("lon") lng: Double): Call<PhotonResponse>

        @GET("https://api.postcodes.io/postcodes/{postcode}")
        fun getPostCode(@Path("postcode") postcode: String): Call<PostCodeResponse>

        // index and time travel as headers so that WeatherFetchCallback can read them back from the request
        @GET("https://weather.visualcrossing.com/VisualCrossingWebServices/rest/services/timeline/{lat},{lng}/{time}?unitGroup=metric&include=current")
        fun getWeather(@Path("lat") lat: Double, @Path("lng") lng: Double, @Path("time") time: Long, @Query("key") key: String,
                       @Header("index") index: Int, @Header("time") timeHeader: Long): Call<VisualCrossingResponse>

        @GET("https://maps.googleapis.com/maps/api/directions/json")
        fun getGoogleDirections(@QueryMap query: Map<String, String>, @Header("X-Android-Package") packageName: String): Call<GoogleDirectionsResponse>

        @GET
        fun downloadWebpage(@Url url: String): Call<ResponseBody>

        /**
         * Relative path, so it resolves against BACKEND_URL, as do the two calls after it.
         */
        @GET("users/{id}")
        fun getFirebaseUser(@Path("id") id: String): Call<FirebaseUserResponse>

        @POST("users/{id}/subscription")
        fun storeSubscription(@Path("id") id: String, @Body body: Map<String, Any?>): Call<ResponseBody>

        @PUT("users/{id}/fcm_token")
        fun storeFcmToken(@Path("id") id: String, @Body body: Map<String, String>): Call<ResponseBody>
    }

    // Redirects are not followed: MapShareResolver reads the 302 and its location itself.
    private val api = Retrofit.Builder()
        .baseUrl(BACKEND_URL)
        .client(OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).addInterceptor { chain ->
            val request = chain.request()
            // Read on every request, so setting or clearing the property takes effect on the next
            // call without rebuilding the client.
            val local = System.getProperty("zalsafen.api.local")
            // With no property the request passes through unchanged.
            if (local == null) chain.proceed(request) else {
                val url = request.url()
                chain.proceed(request.newBuilder().url(local + "/" + url.host() + url.encodedPath() + (url.encodedQuery()?.let { "?$it" } ?: "")).build())
                    .newBuilder().request(request).build()
            }
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        // Callbacks run on the main thread as on Android, also where Retrofit does not detect it (the JVM host)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(Api::class.java)

    /** The id the backend keys this install's user record by. */
    val deviceId2: String?
        get() = PreferenceUtils.zalsafenUserId

    /**
     * A new Call on each read, because a Retrofit Call can be executed only once.
     */
    val ipLocation: Call<ResponseBody>
        get() = api.ipLocation()

    /**
     * Callers pass the bare Strava token; the "Bearer " prefix is added here for each Strava call.
     */
    fun getStravaActivities(page: Int, token: String) = api.getStravaActivities(page, STRAVA_PAGE_SIZE, "Bearer $token")
    fun getStravaActivityStreams(id: Long, token: String) = api.getStravaActivityStreams(id, "Bearer $token")
    /**
     * The interface takes athleteId before page, so the arguments are swapped on the way through.
     */
    fun getStravaRoutes(page: Int, athleteId: Int, token: String) = api.getStravaRoutes(athleteId, page, STRAVA_PAGE_SIZE, "Bearer $token")
    fun exportStravaRouteGpx(routeId: Long, token: String) = api.exportStravaRouteGpx(routeId, "Bearer $token")
    /**
     * The authorization_code grant sends the code with a null refresh token, and
     * refreshStravaToken does the reverse.
     */
    fun exchangeStravaAuthCode(code: String) = api.stravaToken(STRAVA_CLIENT_ID, STRAVA_CLIENT_SECRET, "authorization_code", code, null)
    fun refreshStravaToken(refreshToken: String) = api.stravaToken(STRAVA_CLIENT_ID, STRAVA_CLIENT_SECRET, "refresh_token", null, refreshToken)

    /**
     * The RideWithGPS API key is added as a third form field.
     */
    fun loginRideWithGps(email: String, password: String) = api.loginRideWithGps(email, password, RWG_API_KEY)
    fun getRwgUserRoutes(userId: Int) = api.getRwgUserRoutes(userId)
    fun getRwgRoute(id: Long) = api.getRwgRoute(id)
    fun getRwgTrip(id: Long) = api.getRwgTrip(id)

    /**
     * Routes through the coordinates with the profile of the route mode; with roundTrip, a loop of
     * [length] metres from the first coordinate. [radius] limits how far each coordinate may snap.
     */
    fun getOpenRouteDirections(
        coordinates: List<LatLng>,
        radius: Int? = null,
        roundTrip: Boolean = coordinates.size == 1,
        length: Int = ROUND_TRIP_LENGTH,
        routeMode: Int = PreferenceUtils.routeMode
    ): Call<OpenRouteApiResponse> {
        // ORS expects [longitude, latitude], so each LatLng is swapped: LatLng(51.5, -0.1) becomes
        // [-0.1, 51.5]. The preference is "shortest" only for ROUTING_TYPE_SHORTEST and
        // "recommended" otherwise.
        val body = mutableMapOf<String, Any>(
            "coordinates" to coordinates.map { listOf(it.longitude, it.latitude) },
            "elevation" to true,
            "instructions" to true,
            "preference" to if (PreferenceUtils.routingAlgorithmType == PreferenceUtils.ROUTING_TYPE_SHORTEST) "shortest" else "recommended"
        )
        // roundTrip defaults to true when there is exactly one coordinate, so a lone start point
        // gives a 3-point loop of 20000 m unless length is passed.
        if (roundTrip) body["options"] = mapOf("round_trip" to mapOf("length" to length, "points" to 3))
        // ORS wants one radius per coordinate, so the value is repeated: 3 coordinates with radius
        // 500 give [500, 500, 500].
        if (radius != null) body["radiuses"] = coordinates.map { radius }
        // A route mode not listed here falls back to the regular cycling profile.
        val profile = when (routeMode) {
            PreferenceUtils.ROUTE_MODE_CYCLING_MTB -> "cycling-mountain"
            PreferenceUtils.ROUTE_MODE_CYCLING_ROAD -> "cycling-road"
            PreferenceUtils.ROUTE_MODE_CAR -> "driving-car"
            PreferenceUtils.ROUTE_MODE_WALKING -> "foot-walking"
            PreferenceUtils.ROUTE_MODE_HIKING -> "foot-hiking"
            else -> "cycling-regular"
        }
        // The key and the preferences above are read on each call, so changes apply to the next
        // request.
        return api.getOrsDirections(profile, PreferenceUtils.orsKey, body)
    }

    /**
     * Leaves radius, length and route mode at their defaults.
     */
    fun getDirectionsFromORS(coordinates: List<LatLng>, roundTrip: Boolean) = getOpenRouteDirections(coordinates, roundTrip = roundTrip)

    /** Elevation for each point; the geometry comes back as a polyline with elevations. */
    fun getElevation(points: List<LatLng>): Call<ElevationResponse> = api.getElevation(
        PreferenceUtils.orsKey,
        mapOf("format_in" to "polyline", "format_out" to "encodedpolyline5", "geometry" to points.map { listOf(it.longitude, it.latitude) })
    )

    /**
     * GraphHopper takes latitude first, the reverse of the ORS coordinate order.
     */
    fun getRoundTrip(lat: Double, lng: Double) = api.getRoundTrip("$lat,$lng", ROUND_TRIP_LENGTH, GRAPHHOPPER_KEY)

    fun getLatLngFromIp() = api.getLatLngFromIp()

    fun searchPlaces(query: String, center: LatLng) = api.searchPlaces(query, center.latitude, center.longitude)

    fun getPostCode(postcode: String) = api.getPostCode(postcode)

    /**
     * time goes into the URL path for the timeline query and again as a header, next to index, so
     * the callback can read both back from the request.
     */
    fun getWeather(lat: Double, lng: Double, time: Long, index: Int) = api.getWeather(lat, lng, time, VISUAL_CROSSING_KEY, index, time)

    fun getGoogleDirections(params: GmapsParams, apiKey: String, packageName: String): Call<GoogleDirectionsResponse> {
        // Each point becomes "lat,lng"; the first is the origin and the last the destination, so
        // one coordinate gives the same origin and destination, and an empty list makes first()
        // throw NoSuchElementException.
        val points = params.coordinatesList.map { "${it.latitude},${it.longitude}" }
        val query = mutableMapOf(
            "origin" to points.first(),
            "destination" to points.last(),
            "alternatives" to "true",
            "key" to apiKey,
            "mode" to when (params.routingMode) {
                TravelMode.WALKING -> "walking"
                TravelMode.CYCLING -> "bicycling"
                TravelMode.TRANSIT -> "transit"
                else -> "driving"
            }
        )
        // subList(1, lastIndex) leaves out both ends: points A, B, C, D give waypoints "B|C"; with
        // two or fewer points no waypoints key is sent.
        if (points.size > 2) query["waypoints"] = points.subList(1, points.lastIndex).joinToString("|")
        // Only flags that are exactly true count; null is treated as off.
        val avoid = listOfNotNull(
            "tolls".takeIf { params.avoidTolls == true },
            "highways".takeIf { params.avoidHighways == true },
            "ferries".takeIf { params.avoidFerries == true }
        )
        // Tolls and ferries set give "tolls|ferries"; when none is set, no avoid key is sent.
        if (avoid.isNotEmpty()) query["avoid"] = avoid.joinToString("|")
        return api.getGoogleDirections(query, packageName)
    }

    fun downloadWebpage(url: String) = api.downloadWebpage(url)

    /**
     * deviceId2!! throws NullPointerException when no user id is stored, before any request
     * exists; the same holds for the two backend calls below.
     */
    fun getFirebaseUser() = api.getFirebaseUser(deviceId2!!)

    /**
     * Sends the purchase token, the order id and the product list of the Purchase as the JSON
     * body.
     */
    fun storeSubscription(purchase: Purchase) = api.storeSubscription(
        deviceId2!!,
        mapOf("purchase_token" to purchase.purchaseToken, "order_id" to purchase.orderId, "products" to purchase.products)
    )

    fun storeFcmToken(token: String) = api.storeFcmToken(deviceId2!!, mapOf("token" to token))

    class StravaAccessTokenResponse(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("refresh_token") val refreshToken: String,
        @SerializedName("expires_at") val expiresAt: Long,
        val athlete: Athlete
    ) {
        class Athlete(val id: Int)
    }

    /** A user record of the backend; any premium record means premium was bought before. */
    class FirebaseUserResponse(val premium: Any?, val free_trial: FreeTrial?) {
        class FreeTrial(val activated_at: Long)
    }

    /**
     * points holds the encoded polyline, since the request sets points_encoded=true.
     */
    class GraphhopperResponse(val paths: List<Path>) {
        class Path(val points: String, val distance: Double)
    }

    /** Latitude and longitude stay text: a rate-limited answer puts a message there. */
    class IpApiResponse(val latitude: String?, val longitude: String?, val country_code: String?)

    class PhotonResponse(val features: List<Feature>)

    class Feature(val properties: Properties, val geometry: Geometry) {
        class Properties(val name: String?, val city: String?, val state: String?, val country: String?)
        /** [longitude, latitude] */
        class Geometry(val coordinates: List<Double>)
    }

    class PostCodeResponse(val result: Result) {
        class Result(val postcode: String, val admin_district: String?, val country: String?, val latitude: Double, val longitude: Double)
    }

    /**
     * Mirrors the nesting of the Google Directions JSON: routes hold legs, legs hold steps, and
     * each step carries its own encoded polyline and distance value.
     */
    class GoogleDirectionsResponse(val routes: List<Route>) {
        class Route(val legs: List<Leg>)
        class Leg(val end_location: Location, val steps: List<Step>)
        class Location(val lat: Double, val lng: Double)
        class Step(val polyline: Polyline, val distance: Distance, val html_instructions: String?, val maneuver: String?)
        class Polyline(val points: String)
        class Distance(val value: Long)
    }
}

/**
 * Utility functions for API Client operations.
 */
/**
 * Returns the appropriate failure message string that would be useful for some specific exceptions.
 */
fun Throwable.getFailureMessage(): String {
    // The text comes from string resources through the application context; ConnectException and
    // every other IOException share the internet-unavailable message, and any other Throwable gets
    // the internal-error message.
    return when (this) {
        // Checked first: SocketTimeoutException is itself an IOException
        is SocketTimeoutException -> ZalsafenApplication.context
            .getString(R.string.api_error_network_call_timeout)

        is ConnectException, is IOException -> ZalsafenApplication.context
            .getString(R.string.api_error_internet_unavailable)

        else -> ZalsafenApplication.context
            .getString(R.string.api_error_internal_error_occurred)
    }
}
