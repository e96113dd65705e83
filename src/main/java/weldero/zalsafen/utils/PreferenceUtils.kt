/*
 * Keeps the app's settings, account links, sync bookkeeping and purchase state in the default
 * SharedPreferences. Each value is a property or small setter, and its getter supplies a default
 * when the key is absent. init must run before anything else: it binds the lateinit preferences
 * and, when the stored version number differs from 46, flags an update and runs migration steps
 * chosen by the old version. Every write goes through edit().apply(), which changes the in-memory
 * value at once and writes to disk in the background. Activating a subscription or trial stores
 * its purchase data and posts a sticky PremiumActiveEvent; deactivating clears that data and turns
 * premium-only settings off.
 */
package weldero.zalsafen.utils

import weldero.zalsafen.bottomsheet.PremiumActiveEvent
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.android.billingclient.api.Purchase
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * A singleton, so all callers share one preferences handle and see each other's writes at once.
 */
object PreferenceUtils {
    /**
     * The string values are the keys already on users' devices. Changing one orphans the stored
     * value, and its getter falls back to the default.
     */
    private const val VERSION_NUMBER_PREFERENCE_KEY = "version_number"
    private const val FIRST_TIME_PREFERENCE_KEY = "first_time"
    private const val APP_UPDATED_KEY = "app_updated"
    private const val RIDE_START_TIME_NOW = "ride_start_time_now"
    private const val RIDE_START_LATER_TIME = "ride_start_later_time"
    private const val LAST_SYNC_TIME = "last_sync_time"
    private const val LAST_IN_APP_REVIEW_SHOWN_TIME = "last_in_app_review_shown_time"
    private const val IN_APP_REVIEW_SHOWN_COUNT = "in_app_review_shown_count"
    private const val FREE_TRIAL_PURCHASE_TOKEN_KEY = "free_trial_purchase_token"

    /**
     * The key string differs from the constant's name; the stored key is the string, as written.
     */
    private const val PREFERENCE_KEY_LAST_LOADED_ROUTE = "lastcol"
    private const val AVERAGE_SPEED_PREFERENCE_KEY = "average_speed"
    private const val ROUTE_MODE_PREFERENCE_KEY = "route_mode"
    private const val MAP_TYPE_PREFERENCE_KEY = "map_type"
    private const val USER_INFO_LOGGED = "info_log"
    private const val STRAVA_ACCESS_TOKEN = "strava_access_token"
    private const val STRAVA_REFRESH_TOKEN = "strava_refresh_token"
    private const val STRAVA_TOKEN_EXPIRES_AT = "strava_expiry_epoch"
    private const val STRAVA_ATHLETE_ID = "strava_athlete_id"
    private const val ELEVATION_DRAG_MODE_TEXT_VIEW_SHOW_COUNT = "drag_mode_tv_show_count"
    private const val GRADIENTS_POLYLINE_KEY = "gradients_polyline"
    private const val PREMIUM_ACTIVE_KEY = "premium_active"
    private const val FREE_TRIAL_ACTIVE_KEY = "free_trial_active"
    private const val SEARCH_MODE_GLOBAL = "search_mode_global"
    private const val WIND_SPEED_UNIT = "wind_speed_unit"
    private const val SEARCH_SOURCE_GOOGLE_KEY = "search_source_google"
    private const val SAVE_CLOSE_TEXT_VIEW_SHOW_COUNT = "save_close_tv_show_count"
    private const val ORS_KEY = "ors"
    /**
     * Default returned by orsKey when nothing is stored. It is also the most heavily weighted
     * choice in setOrsValue.
     */
    private const val mainKey = "YOUR_ORS_API_KEY_1"
    private const val RIDEWITHGPS_USER_ID = "ridewithgps_user_id"
    private const val NEW_LIST_TEXT_VIEW_SHOW_COUNT = "new_list_tv_show_count"
    private const val UNIT_KEY = "unit"
    private const val GOOGLE_MAP_CUSTOM_SETTINGS = "google_maps_custom_settings"
    private const val DELETED_ROUTES_SINCE_LAST_SYNC = "deleted_route_ids"
    private const val ZALSAFEN_USER_ID_KEY = "zalsafen_user_id"
    private const val PREMIUM_PLAN_SKU_KEY = "premium_plan_sku"
    private const val PREMIUM_ORDER_ID_KEY = "premium_order_id"
    private const val PREMIUM_PURCHASE_TOKEN_KEY = "premium_purchase_token"
    private const val UPDATE_MESSAGE_SEEN_KEY = "update_dialog_seen"
    private const val SHOW_ROUTE_ACTIONS_CLOSE = "show_route_actions_close"
    private const val SHOW_ROUTE_ACTIONS_REVERSE = "show_route_actions_reverse"
    private const val SHOW_ROUTE_ACTIONS_UNDO = "show_route_actions_undo"
    private const val SHOW_WEATHER_KEY = "show_weather"
    private const val WEATHER_MODE_KEY = "weather_info_type"
    private const val MAP_MARKER_MODE_KEY = "map_marker_mode"
    private const val LAUNCH_COUNT_PREFERENCE_KEY = "app_launch_count"
    private const val LOCATION_GROUP_DEFAULT_LIST_ID = "location_group_def_list_id"
    private const val OOM_CRASH_COUNT = "oom_crash_count"
    private const val SHOW_TRAFFIC = "show_traffic"
    private const val NAVIGATION_MAP_STYLE_MODE = "navigation_map_style_mode"
    private const val FREE_TRIAL_ACTIVE_DIALOG_KEY = "free_trial_active_dialog_key"
    private const val ELEVATION_DRAG_MODE_KEY = "elevation_drag_mode"
    private const val ROUTING_ALGORITHM_TYPE_KEY = "routing_algorithm_type"
    private const val SEARCH_HISTORY_KEY = "search_history"
    private const val PREVIOUSLY_USED_POI_KEY = "previously_used_poi"
    private const val SHOW_HILLS_ON_ROUTE_KEY = "show_hills_on_route"
    private const val SHOW_ELEVATION_GRAPH_GRID_KEY = "show_elevation_graph_grid"
    private const val FREE_TRIAL_USED_KEY = "free_trial_used"
    private const val PREMIUM_USED_PREVIOUSLY_KEY = "premium_used_previously"
    private const val CHOSEN_FOLDER_KEY = "chosen_folder"
    private const val DELETED_LOCATIONS_SINCE_LAST_SYNC = "deleted_locations"
    private const val DELETED_LOCATION_GROUPS_SINCE_LAST_SYNC = "deleted_location_group_ids"

    /**
     * Values for routingAlgorithmType. The migration in init also rewrites an older stored 901 to
     * ROUTING_TYPE_RECOMMENDED.
     */
    const val ROUTING_TYPE_SHORTEST = 902
    const val ROUTING_TYPE_RECOMMENDED = 903

    /**
     * Values for markerMode. Like the groups below, these are plain ints compared by equality, so
     * the numbers must stay unchanged for stored settings to keep their meaning.
     */
    const val MARKER_MODE_NUMBERS = 91
    const val MARKER_MODE_SIMPLE = 92
    const val MARKER_MODE_START_END = 93
    const val MARKER_MODE_NONE = 94

    /**
     * Values for preferredUnit. isUnitMetric and isTempUnitCelsius read the same key and map these
     * three values differently.
     */
    const val UNIT_INTERNATIONAL = 301
    const val UNIT_UK = 302
    const val UNIT_USA = 303

    /**
     * Values for weatherMode.
     */
    const val WEATHER_MODE_TEMPERATURE = 101
    const val WEATHER_MODE_PRECIPITATION = 102
    const val WEATHER_MODE_WIND = 103

    /**
     * Values for routeMode. The migration in init relies on these numbers: it subtracts 30 from
     * older stored values to reach them.
     */
    const val ROUTE_MODE_CYCLING_REGULAR = 1
    const val ROUTE_MODE_CYCLING_MTB = 2
    const val ROUTE_MODE_CYCLING_ROAD = 3
    const val ROUTE_MODE_CAR = 4
    const val ROUTE_MODE_STRAIGHT_LINE = 5
    const val ROUTE_MODE_WALKING = 6
    const val ROUTE_MODE_HIKING = 7

    /**
     * Google map types. These share the mapType key with the group below, so every value across
     * both groups must stay distinct.
     */
    const val MAP_TYPE_GGL_NORMAL = 1
    const val MAP_TYPE_GGL_SATELLITE = 2
    const val MAP_TYPE_GGL_TERRAIN = 3
    const val MAP_TYPE_GGL_HYBRID = 4

    /**
     * The map types listed here are reset by setPremiumFeaturePrefsToFalse: OSM_OPENCYCLE becomes
     * OSM_NORMAL, and DARK or RETRO become GGL_NORMAL.
     */
    const val MAP_TYPE_OSM_NORMAL = 20
    const val MAP_TYPE_OSM_OPENCYCLE = 21
    const val MAP_TYPE_GGL_DARK = 22
    const val MAP_TYPE_GGL_RETRO = 23

    /**
     * Values for navigationMapStyleMode. The default is NAVIGATION_MS_3D_COMPASS.
     */
    const val NAVIGATION_MS_2D_COMPASS = 501
    const val NAVIGATION_MS_3D_COMPASS = 502
    const val NAVIGATION_MS_2D_NORTH = 503
    const val NAVIGATION_MS_2D_ROUTE_BEARING = 504
    const val NAVIGATION_MS_3D_ROUTE_BEARING = 505

    /**
     * Bound only in init. Reading any property before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Must be called once, before any other member, with a Context that can reach the default
     * preferences file.
     */
    fun init(context: Context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // FIRST_TIME_PREFERENCE_KEY is cleared only when isFirstLaunch is read, not here. Until
        // that happens, each init takes this branch, rewrites 46 and skips all migration.
        if (sharedPreferences.getBoolean(FIRST_TIME_PREFERENCE_KEY, true)) {
            sharedPreferences.edit().putInt(VERSION_NUMBER_PREFERENCE_KEY, 46).apply()
        } else if (46 != sharedPreferences.getInt(VERSION_NUMBER_PREFERENCE_KEY, 0)) {
            // Resetting this flag makes the update message show again for the new version.
            isAppUpdateDialogSeen = false
            isAppUpdated = true
            // Migrate preferences depending on the previously installed version
            sharedPreferences.getInt(VERSION_NUMBER_PREFERENCE_KEY, -1).let { oldVersion ->
                if (oldVersion in 0..9) {
                    // Maps the old boolean to a route mode: true gives ROUTE_MODE_CYCLING_MTB (2),
                    // false or missing gives ROUTE_MODE_CYCLING_ROAD (3).
                    routeMode =
                        if (sharedPreferences
                                .getBoolean("route_bike", false)
                        ) {
                            ROUTE_MODE_CYCLING_MTB
                        } else {
                            ROUTE_MODE_CYCLING_ROAD
                        }
                    // The old key is removed after it has been read, so the conversion runs only
                    // once.
                    sharedPreferences.edit().remove("route_bike").apply()
                }
                // Removes a key from older versions. The current key comes from setOrsValue in the
                // 0..41 step below.
                if (oldVersion in 0..22) sharedPreferences.edit().remove("ors_key").apply()
                // Removes keys that the code no longer reads.
                if (oldVersion in 0..25) {
                    sharedPreferences.edit().remove("unit_changed").apply()
                    sharedPreferences.edit().remove("cycling_computer").apply()
                    sharedPreferences.edit().remove("reload_route").apply()
                    sharedPreferences.edit().remove("deleted_route_id").apply()
                    // Route modes used to be stored 30 higher. For example, a stored 33 becomes 3
                    // (ROUTE_MODE_CYCLING_ROAD). A missing key reads as 31 and is written back as
                    // 1 (ROUTE_MODE_CYCLING_REGULAR). Skipped after the version 9 step, which
                    // already writes the current values.
                    if (oldVersion in 10..25) sharedPreferences.edit().putInt(ROUTE_MODE_PREFERENCE_KEY, sharedPreferences.getInt(ROUTE_MODE_PREFERENCE_KEY, 31) - 30).apply()
                }
                // Only fills a gap: if an earlier step or the user already stored a mode, it is
                // kept. Without this step the getter would return its own default,
                // ROUTE_MODE_CYCLING_ROAD.
                if (oldVersion in 0..29 && !sharedPreferences.contains(ROUTE_MODE_PREFERENCE_KEY)) {
                    routeMode = ROUTE_MODE_CYCLING_REGULAR
                }
                // Only the old key name is removed. The current count lives under
                // LAUNCH_COUNT_PREFERENCE_KEY.
                if (oldVersion in 0..33) sharedPreferences.edit().remove("launch_count").apply()
                // The new search-source flag starts out equal to the user's premium state, which
                // is read through isPremiumActive (free trial or subscription).
                if (oldVersion in 0..34) {
                    sharedPreferences.edit().putBoolean(SEARCH_SOURCE_GOOGLE_KEY, isPremiumActive).apply()
                    sharedPreferences.edit().remove("thank_you_dialog_key").apply()
                }
                // Converts the old boolean to a unit code: true gives UNIT_INTERNATIONAL (301);
                // false or missing gives UNIT_USA (303), never UNIT_UK.
                if (oldVersion in 0..36) {
                    preferredUnit = if (sharedPreferences.getBoolean("unit_metric", false)) UNIT_INTERNATIONAL else UNIT_USA
                    sharedPreferences.edit().remove("unit_metric").apply()
                }
                if (oldVersion in 0..41) {
                    // Only an exact stored 901 is rewritten. A missing key already reads as
                    // ROUTING_TYPE_RECOMMENDED through the getter's default.
                    if (routingAlgorithmType == 901) {
                        routingAlgorithmType = ROUTING_TYPE_RECOMMENDED
                    }
                    // Stores a key picked at random for this install. Later starts keep it,
                    // because this step runs only when migrating from 41 or below.
                    setOrsValue()
                }
                // Removes keys left by older versions.
                if (oldVersion in 0..43) {
                    sharedPreferences.edit().remove("nps_score_given").apply()
                    sharedPreferences.edit().remove("unsent_rating").apply()
                    sharedPreferences.edit().remove("comment_feedback_later").apply()
                    sharedPreferences.edit().remove("rate_app_later").apply()
                    sharedPreferences.edit().remove("later_click_time").apply()
                    sharedPreferences.edit().remove("later_click_launch_count").apply()
                }
                // Removes keys left by older versions.
                if (oldVersion in 0..45) {
                    sharedPreferences.edit().remove("seen_premium_offer_dialog").apply()
                    sharedPreferences.edit().remove("premium_offer_active").apply()
                    sharedPreferences.edit().remove("follow_me_screen_on").apply()
                }
            }
            // Written last, so the migration steps above run only on the first init after the
            // version changes.
            sharedPreferences.edit().putInt(VERSION_NUMBER_PREFERENCE_KEY, 46).apply()
        }
    }

    // Picks one of the ORS keys at random, weighted by the given probabilities
    fun setOrsValue() {
        // The three weights add up to 1.0 (0.8334 + 0.0833 + 0.0833).
        val random = DistributedRandomNumberGenerator<String>()
        random.addValue(mainKey, 0.8334)
        random.addValue("YOUR_ORS_API_KEY_2", 0.0833)
        random.addValue("YOUR_ORS_API_KEY_3", 0.0833)
        // The result is cast to String and persisted through the orsKey setter. A non-String
        // result would throw ClassCastException here.
        orsKey = random.getDistributedRandomValue() as String
    }

    /**
     * Null until a route id has been stored. removeLastLoadedRouteId returns it to null.
     */
    val lastLoadedRouteId: String?
        get() = sharedPreferences.getString(PREFERENCE_KEY_LAST_LOADED_ROUTE, null)

    /**
     * Takes a nullable id. With the preferences API, putString with null removes the key, so the
     * getter returns null again.
     */
    fun setLastLoadedRouteId(routeId: String?) {
        sharedPreferences.edit().putString(PREFERENCE_KEY_LAST_LOADED_ROUTE, routeId).apply()
    }

    /**
     * Defaults to 25 when nothing has been stored.
     */
    var averageSpeed: Int
        get() = sharedPreferences.getInt(AVERAGE_SPEED_PREFERENCE_KEY, 25)
        set(averageSpeed) {
            sharedPreferences.edit().putInt(AVERAGE_SPEED_PREFERENCE_KEY, averageSpeed).apply()
        }

    /**
     * Any stored value other than UNIT_UK or UNIT_USA counts as metric, including a missing key or
     * an unknown number such as 999.
     */
    val isUnitMetric: Boolean
        get() {
            val unitType = sharedPreferences.getInt(UNIT_KEY, UNIT_INTERNATIONAL)
            return unitType != UNIT_UK && unitType != UNIT_USA
        }

    /**
     * True only for UNIT_INTERNATIONAL or UNIT_UK. UNIT_USA gives false, and so does an unknown
     * value such as 999, even though isUnitMetric returns true for it.
     */
    val isTempUnitCelsius: Boolean
        get() {
            val unitType = sharedPreferences.getInt(UNIT_KEY, UNIT_INTERNATIONAL)
            return unitType == UNIT_INTERNATIONAL || unitType == UNIT_UK
        }

    /**
     * Set to false by init whenever the stored version changes.
     */
    var isAppUpdateDialogSeen: Boolean
        get() = sharedPreferences.getBoolean(UPDATE_MESSAGE_SEEN_KEY, false)
        set(isUpdateSeen) {
            sharedPreferences.edit().putBoolean(UPDATE_MESSAGE_SEEN_KEY, isUpdateSeen).apply()
        }
    var showRouteActionReverse: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ROUTE_ACTIONS_REVERSE, false)
        set(showRouteActionReverse) {
            sharedPreferences.edit().putBoolean(SHOW_ROUTE_ACTIONS_REVERSE, showRouteActionReverse).apply()
        }
    var showRouteActionClose: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ROUTE_ACTIONS_CLOSE, true)
        set(showRouteActionClose) {
            sharedPreferences.edit().putBoolean(SHOW_ROUTE_ACTIONS_CLOSE, showRouteActionClose).apply()
        }

    var showRouteActionUndo: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ROUTE_ACTIONS_UNDO, true)
        set(showRouteActionUndo) {
            sharedPreferences.edit().putBoolean(SHOW_ROUTE_ACTIONS_UNDO, showRouteActionUndo).apply()
        }

    var isShowTraffic: Boolean
        get() = sharedPreferences.getBoolean(SHOW_TRAFFIC, false)
        set(showTraffic) {
            sharedPreferences.edit().putBoolean(SHOW_TRAFFIC, showTraffic).apply()
        }

    var isUserInfoLogged: Boolean
        get() = sharedPreferences.getBoolean(USER_INFO_LOGGED, false)
        set(isLogged) {
            sharedPreferences.edit().putBoolean(USER_INFO_LOGGED, isLogged).apply()
        }

    /**
     * The getter's default is ROUTE_MODE_CYCLING_ROAD. The migration in init can instead write
     * ROUTE_MODE_CYCLING_REGULAR for older installs that lack the key.
     */
    var routeMode: Int
        get() = sharedPreferences.getInt(ROUTE_MODE_PREFERENCE_KEY, ROUTE_MODE_CYCLING_ROAD)
        set(routeMode) {
            sharedPreferences.edit().putInt(ROUTE_MODE_PREFERENCE_KEY, routeMode).apply()
        }

    var navigationMapStyleMode: Int
        get() = sharedPreferences.getInt(NAVIGATION_MAP_STYLE_MODE, NAVIGATION_MS_3D_COMPASS)
        set(navigationMapStyleMode) {
            sharedPreferences.edit().putInt(NAVIGATION_MAP_STYLE_MODE, navigationMapStyleMode).apply()
        }

    var oomCrashCount: Int
        get() = sharedPreferences.getInt(OOM_CRASH_COUNT, 0)
        set(count) {
            sharedPreferences.edit().putInt(OOM_CRASH_COUNT, count).apply()
        }

    var markerMode: Int
        get() = sharedPreferences.getInt(MAP_MARKER_MODE_KEY, MARKER_MODE_NUMBERS)
        set(markerMode) {
            sharedPreferences.edit().putInt(MAP_MARKER_MODE_KEY, markerMode).apply()
        }

    /**
     * The getter trusts the stored value. Only the setter checks membership.
     */
    var mapType: Int
        get() = sharedPreferences.getInt(MAP_TYPE_PREFERENCE_KEY, MAP_TYPE_GGL_NORMAL)
        set(mapType) {
            // Only the eight map type constants are stored. Any other value, such as 5, is
            // silently ignored, and the previous map type stays in place.
            if (mapType == MAP_TYPE_GGL_NORMAL || mapType == MAP_TYPE_GGL_SATELLITE || mapType == MAP_TYPE_GGL_HYBRID
                || mapType == MAP_TYPE_GGL_TERRAIN || mapType == MAP_TYPE_OSM_NORMAL
                || mapType == MAP_TYPE_OSM_OPENCYCLE || mapType == MAP_TYPE_GGL_DARK || mapType == MAP_TYPE_GGL_RETRO) {
                sharedPreferences.edit().putInt(MAP_TYPE_PREFERENCE_KEY, mapType).apply()
            }
        }

    var rideWithGpsUserId: Int
        get() = sharedPreferences.getInt(RIDEWITHGPS_USER_ID, -1)
        set(id) {
            sharedPreferences.edit().putInt(RIDEWITHGPS_USER_ID, id).apply()
        }

    /**
     * The four Strava values are cleared together by removeStravaValues.
     */
    var stravaAccessToken: String?
        get() = sharedPreferences.getString(STRAVA_ACCESS_TOKEN, null)
        set(accessToken) {
            sharedPreferences.edit().putString(STRAVA_ACCESS_TOKEN, accessToken).apply()
        }

    var stravaRefreshToken: String?
        get() = sharedPreferences.getString(STRAVA_REFRESH_TOKEN, null)
        set(refreshToken) {
            sharedPreferences.edit().putString(STRAVA_REFRESH_TOKEN, refreshToken).apply()
        }

    /**
     * Falls back to mainKey when no key is stored, so reads before setOrsValue has run still
     * return a value.
     */
    var orsKey: String
        get() = sharedPreferences.getString(ORS_KEY, mainKey)!!
        set(orsKey) {
            sharedPreferences.edit().putString(ORS_KEY, orsKey).apply()
        }

    var stravaAthleteId: Int
        get() = sharedPreferences.getInt(STRAVA_ATHLETE_ID, -1)
        set(athleteId) {
            sharedPreferences.edit().putInt(STRAVA_ATHLETE_ID, athleteId).apply()
        }

    /**
     * -1 means no expiry has been stored, either before linking or after removeStravaValues.
     */
    var stravaKeyExpiryEpoch: Long
        get() = sharedPreferences.getLong(STRAVA_TOKEN_EXPIRES_AT, -1)
        set(expiryEpoch) {
            sharedPreferences.edit().putLong(STRAVA_TOKEN_EXPIRES_AT, expiryEpoch).apply()
        }

    var lastGoogleDriveSyncTime: Long
        get() = sharedPreferences.getLong(LAST_SYNC_TIME, 0)
        set(time) {
            sharedPreferences.edit().putLong(LAST_SYNC_TIME, time).apply()
        }

    var lastInAppReviewShownTime: Long
        get() = sharedPreferences.getLong(LAST_IN_APP_REVIEW_SHOWN_TIME, 0)
        set(time) {
            sharedPreferences.edit().putLong(LAST_IN_APP_REVIEW_SHOWN_TIME, time).apply()
        }

    var inAppReviewShownCount: Int
        get() = sharedPreferences.getInt(IN_APP_REVIEW_SHOWN_COUNT, 0)
        set(count) {
            sharedPreferences.edit().putInt(IN_APP_REVIEW_SHOWN_COUNT, count).apply()
        }


    /**
     * Clears all four Strava keys. Afterwards the token getters return null, and the athlete id
     * and expiry getters return -1.
     */
    fun removeStravaValues() {
        sharedPreferences.edit().remove(STRAVA_ACCESS_TOKEN).apply()
        sharedPreferences.edit().remove(STRAVA_REFRESH_TOKEN).apply()
        sharedPreferences.edit().remove(STRAVA_TOKEN_EXPIRES_AT).apply()
        sharedPreferences.edit().remove(STRAVA_ATHLETE_ID).apply()
    }

    /**
     * A getter with a side effect: the first read returns true and stores false, so every later
     * read returns false. Read it only where the first-launch path should run, because a stray
     * read uses up the single true.
     */
    val isFirstLaunch: Boolean
        get() {
            val isFirstTime = sharedPreferences.getBoolean(FIRST_TIME_PREFERENCE_KEY, true)
            if (isFirstTime) {
                sharedPreferences.edit().putBoolean(FIRST_TIME_PREFERENCE_KEY, false).apply()
            }
            return isFirstTime
        }
    /**
     * Set to true by init when the stored version differs from 46. Nothing in this object resets
     * it to false.
     */
    var isAppUpdated: Boolean
        get() = sharedPreferences.getBoolean(APP_UPDATED_KEY, false)
        set(isAppUpdatedValue) {
            sharedPreferences.edit().putBoolean(APP_UPDATED_KEY, isAppUpdatedValue).apply()
        }

    var isShowWeather: Boolean
        get() = sharedPreferences.getBoolean(SHOW_WEATHER_KEY, false)
        set(showWeatherValue) {
            sharedPreferences.edit().putBoolean(SHOW_WEATHER_KEY, showWeatherValue).apply()
        }

    var weatherMode: Int
        get() = sharedPreferences.getInt(WEATHER_MODE_KEY, WEATHER_MODE_TEMPERATURE)
        set(modeValue) {
            sharedPreferences.edit().putInt(WEATHER_MODE_KEY, modeValue).apply()
        }

    var isElevationLayoutInDragMode: Boolean
        get() = sharedPreferences.getBoolean(ELEVATION_DRAG_MODE_KEY, false)
        set(dragModeValue) {
            sharedPreferences.edit().putBoolean(ELEVATION_DRAG_MODE_KEY, dragModeValue).apply()
        }

    var isShowGradientsOnPolyline: Boolean
        get() = sharedPreferences.getBoolean(GRADIENTS_POLYLINE_KEY, false)
        set(showGradientsOnPolyline) {
            sharedPreferences.edit().putBoolean(GRADIENTS_POLYLINE_KEY, showGradientsOnPolyline).apply()
        }

    /**
     * Reads and writes the RIDE_START_TIME_NOW key; the time chosen for a later start is kept
     * separately in rideStartLaterTime.
     */
    var isRideStartTimeLater: Boolean
        get() = sharedPreferences.getBoolean(RIDE_START_TIME_NOW, false)
        set(isStartTimeNow) {
            sharedPreferences.edit().putBoolean(RIDE_START_TIME_NOW, isStartTimeNow).apply()
        }

    /**
     * The subscription part of isPremiumActive. It is normally changed through
     * setSubscriptionActive and setSubscriptionInactive, which also update the related purchase
     * keys.
     */
    var isSubscriptionActive: Boolean
        get() = sharedPreferences.getBoolean(PREMIUM_ACTIVE_KEY, false)
        set(isActive) {
            sharedPreferences.edit().putBoolean(PREMIUM_ACTIVE_KEY, isActive).apply()
        }

    var isFreeTrialActive: Boolean
        get() = sharedPreferences.getBoolean(FREE_TRIAL_ACTIVE_KEY, false)
        set(isActive) {
            sharedPreferences.edit().putBoolean(FREE_TRIAL_ACTIVE_KEY, isActive).apply()
        }

    var isSearchModeGlobal: Boolean
        get() = sharedPreferences.getBoolean(SEARCH_MODE_GLOBAL, true)
        set(flag) {
            sharedPreferences.edit().putBoolean(SEARCH_MODE_GLOBAL, flag).apply()
        }

    var isWindSpeedSmallerUnit: Boolean
        get() = sharedPreferences.getBoolean(WIND_SPEED_UNIT, true)
        set(flag) {
            sharedPreferences.edit().putBoolean(WIND_SPEED_UNIT, flag).apply()
        }

    /**
     * One of the premium settings that setPremiumFeaturePrefsToFalse turns off. The migration in
     * init seeds it from isPremiumActive.
     */
    var isSearchSourceGoogleMaps: Boolean
        get() = sharedPreferences.getBoolean(SEARCH_SOURCE_GOOGLE_KEY, false)
        set(doGoogle) {
            sharedPreferences.edit().putBoolean(SEARCH_SOURCE_GOOGLE_KEY, doGoogle).apply()
        }

    /**
     * @return returns the number of times text view on drag mode button of elevation layout is shown
     */
    var elevationModeTextViewShowCount: Int
        get() = sharedPreferences.getInt(ELEVATION_DRAG_MODE_TEXT_VIEW_SHOW_COUNT, 0)
        set(count) {
            sharedPreferences.edit().putInt(ELEVATION_DRAG_MODE_TEXT_VIEW_SHOW_COUNT, count).apply()
        }

    var rideStartLaterTime: Long
        get() = sharedPreferences.getLong(RIDE_START_LATER_TIME, 0)
        set(time) {
            sharedPreferences.edit().putLong(RIDE_START_LATER_TIME, time).apply()
        }

    /**
     * Unlike the other show counters, this one defaults to -1 when nothing has been stored.
     */
    val saveCloseTextViewShowCount: Int
        get() = sharedPreferences.getInt(SAVE_CLOSE_TEXT_VIEW_SHOW_COUNT, -1)


    fun setSaveCloseTextViewShowCount(showCount: Int) {
        sharedPreferences.edit().putInt(SAVE_CLOSE_TEXT_VIEW_SHOW_COUNT, showCount).apply()
    }
    var seenNewListTextViewAnimationCount: Int
        get() = sharedPreferences.getInt(NEW_LIST_TEXT_VIEW_SHOW_COUNT, 0)
        set(showCount) {
            sharedPreferences.edit().putInt(NEW_LIST_TEXT_VIEW_SHOW_COUNT, showCount).apply()
        }

    /**
     * The default is ROUTING_TYPE_RECOMMENDED.
     */
    var routingAlgorithmType: Int
        get() = sharedPreferences.getInt(ROUTING_ALGORITHM_TYPE_KEY, ROUTING_TYPE_RECOMMENDED)
        set(type) {
            sharedPreferences.edit().putInt(ROUTING_ALGORITHM_TYPE_KEY, type).apply()
        }

    /**
     * Shares UNIT_KEY with isUnitMetric and isTempUnitCelsius, so a write here changes both of
     * them.
     */
    var preferredUnit: Int
        get() = sharedPreferences.getInt(UNIT_KEY, UNIT_INTERNATIONAL)
        set(unit) {
            sharedPreferences.edit().putInt(UNIT_KEY, unit).apply()
        }

    var premiumPurchaseToken: String?
        get() = sharedPreferences.getString(PREMIUM_PURCHASE_TOKEN_KEY, null)
        set(token) {
            sharedPreferences.edit().putString(PREMIUM_PURCHASE_TOKEN_KEY, token).apply()
        }

    /**
     * An empty string, not null, when nothing has been stored.
     */
    var googleMapCustomSetting: String
        get() = sharedPreferences.getString(GOOGLE_MAP_CUSTOM_SETTINGS, "")!!
        set(data) {
            sharedPreferences.edit().putString(GOOGLE_MAP_CUSTOM_SETTINGS, data).apply()
        }

    /**
     * An empty string, not null, when nothing has been stored. Callers build and parse the
     * contents; this property only stores the text.
     */
    var deletedRouteIds: String
        get() = sharedPreferences.getString(DELETED_ROUTES_SINCE_LAST_SYNC, "")!!
        set(token) {
            sharedPreferences.edit().putString(DELETED_ROUTES_SINCE_LAST_SYNC, token).apply()
        }

    /** Comma-separated recent searches, newest first. */
    var searchHistory: String
        get() = sharedPreferences.getString(SEARCH_HISTORY_KEY, "")!!
        set(history) {
            sharedPreferences.edit().putString(SEARCH_HISTORY_KEY, history).apply()
        }

    /** Comma-separated POI category types, most recently used first. */
    var previouslyUsedPoi: String
        get() = sharedPreferences.getString(PREVIOUSLY_USED_POI_KEY, "")!!
        set(poi) {
            sharedPreferences.edit().putString(PREVIOUSLY_USED_POI_KEY, poi).apply()
        }

    var isShowHillsOnRoute: Boolean
        get() = sharedPreferences.getBoolean(SHOW_HILLS_ON_ROUTE_KEY, false)
        set(showHills) {
            sharedPreferences.edit().putBoolean(SHOW_HILLS_ON_ROUTE_KEY, showHills).apply()
        }

    var isShowElevationGraphGrid: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ELEVATION_GRAPH_GRID_KEY, true)
        set(showGrid) {
            sharedPreferences.edit().putBoolean(SHOW_ELEVATION_GRAPH_GRID_KEY, showGrid).apply()
        }

    var isFreeTrialUsed: Boolean
        get() = sharedPreferences.getBoolean(FREE_TRIAL_USED_KEY, false)
        set(used) {
            sharedPreferences.edit().putBoolean(FREE_TRIAL_USED_KEY, used).apply()
        }

    var isPremiumUsedPreviously: Boolean
        get() = sharedPreferences.getBoolean(PREMIUM_USED_PREVIOUSLY_KEY, false)
        set(used) {
            sharedPreferences.edit().putBoolean(PREMIUM_USED_PREVIOUSLY_KEY, used).apply()
        }

    /** Tree URI of the folder that GPX exports are written to, once the user has picked one. */
    var chosenFolder: String?
        get() = sharedPreferences.getString(CHOSEN_FOLDER_KEY, null)
        set(uri) {
            sharedPreferences.edit().putString(CHOSEN_FOLDER_KEY, uri).apply()
        }

    /** Places deleted or renamed since the last sync, as "name//lat//lng//groupId!!" entries. */
    var deletedLocations: String
        get() = sharedPreferences.getString(DELETED_LOCATIONS_SINCE_LAST_SYNC, "")!!
        set(locations) {
            sharedPreferences.edit().putString(DELETED_LOCATIONS_SINCE_LAST_SYNC, locations).apply()
        }

    /** Location group ids deleted since the last sync, each followed by a comma. */
    var deletedLocationGroupIds: String
        get() = sharedPreferences.getString(DELETED_LOCATION_GROUPS_SINCE_LAST_SYNC, "")!!
        set(ids) {
            sharedPreferences.edit().putString(DELETED_LOCATION_GROUPS_SINCE_LAST_SYNC, ids).apply()
        }

    /**
     * Set by setFreeTrialActive and removed by setFreeTrialInActive.
     */
    var freeTrialPurchaseToken: String?
        get() = sharedPreferences.getString(FREE_TRIAL_PURCHASE_TOKEN_KEY, null)
        set(token) {
            sharedPreferences.edit().putString(FREE_TRIAL_PURCHASE_TOKEN_KEY, token).apply()
        }

    /**
     * Never returns null: the first read creates and stores a random UUID, and later reads return
     * that same id.
     */
    var zalsafenUserId: String
        get() {
            if (sharedPreferences.getString(ZALSAFEN_USER_ID_KEY, null) == null) {
                // Goes through the setter, so the new id is stored before the read below.
                zalsafenUserId = UUID.randomUUID().toString()
            }
            // apply() updates the in-memory preferences at once, so this read sees the id written
            // just above.
            return sharedPreferences.getString(ZALSAFEN_USER_ID_KEY, null)!!
        }
        set(token) {
            sharedPreferences.edit().putString(ZALSAFEN_USER_ID_KEY, token).apply()
        }

    /**
     * Holds the first product id of the last activated purchase, or null if that purchase listed
     * none.
     */
    var premiumPlanSku: String?
        get() = sharedPreferences.getString(PREMIUM_PLAN_SKU_KEY, null)
        set(sku) {
            sharedPreferences.edit().putString(PREMIUM_PLAN_SKU_KEY, sku).apply()
        }

    var premiumOrderId: String?
        get() = sharedPreferences.getString(PREMIUM_ORDER_ID_KEY, null)
        set(orderId) {
            sharedPreferences.edit().putString(PREMIUM_ORDER_ID_KEY, orderId).apply()
        }

    var defaultLocationGroupListId: String
        get() = sharedPreferences.getString(LOCATION_GROUP_DEFAULT_LIST_ID, "")!!
        set(token) {
            sharedPreferences.edit().putString(LOCATION_GROUP_DEFAULT_LIST_ID, token).apply()
        }

    fun removeLastLoadedRouteId() {
        sharedPreferences.edit().remove(PREFERENCE_KEY_LAST_LOADED_ROUTE).apply()
    }

    /**
     * Reads, increments and writes back. For example, a stored 4 becomes 5, and a missing key
     * becomes 1.
     */
    fun updateLaunchCount() {
        sharedPreferences.edit().putInt(LAUNCH_COUNT_PREFERENCE_KEY, sharedPreferences.getInt(LAUNCH_COUNT_PREFERENCE_KEY, 0) + 1).apply()
    }

    /**
     * Counts calls to updateLaunchCount, starting from 0.
     */
    val launchCount: Int
        get() = sharedPreferences.getInt(LAUNCH_COUNT_PREFERENCE_KEY, 0)

    /**
     * Removed by setFreeTrialInActive, so the free-trial dialog counts as unseen again afterwards.
     */
    var isFreeTrailActiveDialogSeen: Boolean
        get() = sharedPreferences.getBoolean(FREE_TRIAL_ACTIVE_DIALOG_KEY, false)
        set(value) {
            sharedPreferences.edit().putBoolean(FREE_TRIAL_ACTIVE_DIALOG_KEY, value).apply()
        }

    /**
     * Turns off each premium-only setting. It leaves free map types unchanged and moves each
     * premium map type to a free one of the same family.
     */
    private fun setPremiumFeaturePrefsToFalse() {
        isElevationLayoutInDragMode = false
        isShowWeather = false
        isShowGradientsOnPolyline = false
        isSearchSourceGoogleMaps = false
        // Checked separately from the test below because each premium map type has its own free
        // replacement.
        if (mapType == MAP_TYPE_OSM_OPENCYCLE) {
            mapType = MAP_TYPE_OSM_NORMAL
        }
        if (mapType == MAP_TYPE_GGL_DARK || mapType == MAP_TYPE_GGL_RETRO) {
            mapType = MAP_TYPE_GGL_NORMAL
        }
    }

    /**
     * Checks the same settings that setPremiumFeaturePrefsToFalse resets. Keep the two lists in
     * step when adding a premium setting.
     */
    private fun isAnyPremiumFeatureActive(): Boolean {
        return isElevationLayoutInDragMode
                || isShowWeather
                || isShowGradientsOnPolyline
                || (isSearchSourceGoogleMaps
                || mapType == MAP_TYPE_OSM_OPENCYCLE
                || mapType == MAP_TYPE_GGL_DARK
                || mapType == MAP_TYPE_GGL_RETRO)
    }

    /**
     * Runs setPremiumFeaturePrefsToFalse without checking isFreeTrialActive, then removes the
     * stored token, plan id and order id.
     */
    fun setSubscriptionInactive() {
        isSubscriptionActive = false
        setPremiumFeaturePrefsToFalse()
        // After these removals, the three purchase getters return null.
        sharedPreferences.edit().remove(PREMIUM_PURCHASE_TOKEN_KEY).apply()
        sharedPreferences.edit().remove(PREMIUM_PLAN_SKU_KEY).apply()
        sharedPreferences.edit().remove(PREMIUM_ORDER_ID_KEY).apply()
    }

    /**
     * Writes the purchase data before posting the event, so subscribers that read isPremiumActive
     * or the token see the new values.
     */
    fun setSubscriptionActive(purchase: Purchase) {
        isSubscriptionActive = true
        premiumPurchaseToken = purchase.purchaseToken
        // firstOrNull keeps an empty product list from throwing; the plan id is then stored as
        // null.
        premiumPlanSku = purchase.products.firstOrNull()
        premiumOrderId = purchase.orderId
        // The event is sticky, so a subscriber that registers after this call still receives the
        // latest PremiumActiveEvent.
        EventBus.getDefault().postSticky(PremiumActiveEvent())
    }

    //check both subscription and free trial start
    val isPremiumActive: Boolean
        get() = isFreeTrialActive || isSubscriptionActive

    /**
     * Sets the trial flag and token before posting the sticky event, following the same order as
     * setSubscriptionActive.
     */
    fun setFreeTrialActive(purchase: Purchase) {
        isFreeTrialActive = true
        freeTrialPurchaseToken = purchase.purchaseToken
        EventBus.getDefault().postSticky(PremiumActiveEvent())
    }

    /**
     * Ends the trial flag. Premium settings are reset only when no subscription is active.
     */
    fun setFreeTrialInActive() {
        isFreeTrialActive = false
        // Keeps premium settings when a subscription is still active, because isPremiumActive
        // stays true in that case.
        if (!isSubscriptionActive) {
            setPremiumFeaturePrefsToFalse()
        }
        // Removes the trial token and the dialog-seen flag, so both read as unset afterwards.
        sharedPreferences.edit().remove(FREE_TRIAL_PURCHASE_TOKEN_KEY).apply()
        sharedPreferences.edit().remove(FREE_TRIAL_ACTIVE_DIALOG_KEY).apply()
    }
}
