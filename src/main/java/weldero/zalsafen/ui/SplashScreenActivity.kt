/*
 * Runs an animated splash and onboarding sequence and, on a first launch, seeds the app's stored
 * data in the background. onCreate places the splash icon, prefetches the card background images
 * and schedules a drop animation. That animation chains into the card reveal, which starts the
 * progress bar and the first background. From then on, each button press advances the shared
 * index, flips the card, swaps its content and background, and moves the progress bar. The index,
 * isFirstOpen and the lazily built onboarding list are read by almost every method. When
 * isFirstOpen is true, one network chain picks a start point and saves a round-trip route, while a
 * fixed location group and preference values are written alongside it.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.data.MapDataSource
import weldero.zalsafen.data.RouteSavedInterface
import weldero.zalsafen.databinding.SplashScreenActivityBinding
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.Route
import weldero.zalsafen.model.openrouteapi.OpenRouteApiResponse
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.ext.makeStatusBarTransparent
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.px
import weldero.zalsafen.utils.ext.getPointXMetersAway
import weldero.zalsafen.utils.ext.toNavigationSteps
import app.preferences.AnalyticsLogger.logEvent

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.RealmList

import java.util.Date
import java.util.UUID

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The index field drives everything shown: 0 to 2 are info cards and 3, the last entry of
 * onBoardingDataList, is the preferences card that ends onboarding.
 */
class SplashScreenActivity : AppCompatActivity() {

    /**
     * Reads the system animator duration scale, defaulting to 1 when unset. It multiplies only the
     * Handler delays, so with a scale of 0.5 the 700 ms start delay becomes 350 ms. The
     * ObjectAnimators are left to the system, which applies the scale to them itself.
     */
    private val animScale: Float by lazy {
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
    }

    /**
     * Set once the country-based backup point has been requested, so a second Graphhopper failure
     * is recorded instead of retried again.
     */
    var fetchedBackupRoute = false
    /**
     * Position in onBoardingDataList. It only grows, by one per button press, and the press at the
     * last position finishes the activity instead of incrementing it.
     */
    private var index = 0
    /**
     * Filled from the intent in onCreate. When false, analytics, route and location seeding and
     * every preference write are skipped, and only the visuals run.
     */
    internal var isFirstOpen = false
    /**
     * Lazy values read from the system Resources, so they reflect the whole display rather than
     * this window. They set the fall distance of the animations and the progress bar's full width.
     */
    private val screenHeight: Float by lazy { Resources.getSystem().displayMetrics.heightPixels.toFloat() }
    private val screenWidth: Float by lazy { Resources.getSystem().displayMetrics.widthPixels.toFloat() }
    /**
     * The point used whenever the IP lookup or its fields cannot give one. getLatlngByCountry also
     * returns it for "US" and for unknown codes.
     */
    val defaultLatLnOnFailure = LatLng(37.717452, -121.716471)
    /**
     * Shared by the progress animations. The card flip uses half of it for each side, so 800 gives
     * two 400 ms halves.
     */
    private val cardFlipAnimationDuration = 800L
    /**
     * One data source instance for this activity. Both saves go through it, and onDestroy closes
     * its Realm.
     */
    private val dataSource: MapDataSource by lazy { MapDataSource() }
    /**
     * Four entries, one per onboarding step: title, message, background colour, background image
     * URL and a raw animation resource. The fourth has empty title and message because
     * setDataInCard shows the preferences layout instead of these texts when index is 3.
     */
    private val onBoardingDataList: ArrayList<OnBoardingData> by lazy {
        arrayListOf(
            OnBoardingData(
                getString(R.string.onboarding_screen_title_1),
                getString(R.string.onboarding_screen_message_1),
                "#00838F",
                "https://images.unsplash.com/photo-1541625602330-2277a4c46182?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1950&q=80",
                R.raw.cycling_anim
            ),
            OnBoardingData(
                getString(R.string.onboarding_screen_title_2),
                getString(R.string.onboarding_screen_message_2),
                "#005180",
                "https://images.pexels.com/photos/93801/pexels-photo-93801.jpeg?cs=srgb&dl=pexels-93801.jpg&fm=jpg",
                R.raw.mountain_anim
            ),
            OnBoardingData(
                getString(R.string.onboarding_screen_title_3),
                getString(R.string.onboarding_screen_message_3),
                "#b45100",
                "https://img.rawpixel.com/s3fs-private/rawpixel_images/website_content/351-pai6020-ae-02.jpg?auto=format&bg=transparent&con=3&cs=srgb&dpr=1&fm=jpg&ixlib=php-3.1.0&mark=rawpixel-watermark.png&markalpha=90&markpad=13&markscale=10&markx=25&q=75&usm=15&vib=3&w=1800&s=60c53d59dfe3425e19009a4ff1fcc30d",
                R.raw.routes_anim
            ),
            OnBoardingData(
                "", "", "#841414",
                "https://images.unsplash.com/photo-1574001669556-8d3d2c6bdccc?ixlib=rb-1.2.1&auto=format&fit=crop&w=1950&q=80",
                R.raw.routes_anim
            )
        )
    }
    /**
     * Lazy view binding. Its first access in onCreate inflates the layout, and every later use
     * shares that same instance.
     */
    internal val v: SplashScreenActivityBinding by lazy { SplashScreenActivityBinding.inflate(layoutInflater) }

    /**
     * The order matters: the content view must be set before the layout params are replaced, and
     * the listeners are attached before any seeding network call is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(v.root)

        // startActivity in the companion adds no extra, so launches through it read false here.
        isFirstOpen = intent.getBooleanExtra(INTENT_EXTRA_IS_FIRST_OPEN, false)
        makeStatusBarTransparent()
        if (isFirstOpen) logEvent(Analytics.ONBOARDING_STARTED)

        // Move splash icon to around the center of the screen based on the device's display metrics
        val dm = DisplayMetrics()
        // Worked example at density 3 with a usable height of 2214 px and a 126 px navigation bar:
        // the icon is 390 px. The margin is (2214 + 126 - 390) / 2 = 975, which puts the icon's
        // center at half of the full 2340 px height.
        windowManager.defaultDisplay.getMetrics(dm)
        var yMargin = dm.heightPixels + getNavigationBarHeight() - convertDpToPixel(130).toInt()
        yMargin /= 2
        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(convertDpToPixel(130).toInt(), convertDpToPixel(130).toInt())
        params.setMargins(0, yMargin, 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        v.splashIconImageView.layoutParams = params

        // Download all onboarding data images
        downloadImages()

        // Set camera distance for the card animation for rotating around the correct axis
        val scale: Float = resources.displayMetrics.density * 8000
        // A larger camera distance reduces the perspective stretching when the card rotates around
        // its X axis during the flip. The value is scaled by density so devices of different
        // densities get a matching result.
        v.infoCardLayout.cameraDistance = scale

        // Start drop animation
        Handler().postDelayed({ startCycleDropAnimation() }, (animScale*700).toLong())

        // Set listeners
        v.onBoardingGetStartedButton.setOnClickListener {
            // With four entries the finishing press happens at index 3. Any earlier press advances
            // and flips the card. Logging only covers the moves to 1 and 2, because step 0 is
            // logged when the card is revealed and the final step is logged here.
            if (index == onBoardingDataList.size - 1) {
                // Finish onboarding
                setResult(Activity.RESULT_OK)
                if (isFirstOpen) logEvent(Analytics.ONBOARDING_STEP_FINAL)
                finish()
            } else {
                // The increment must come before flipCardAnimation, because both
                // setBackgroundImage and animateProgress read the new index.
                index++
                flipCardAnimation()
                when (index) {
                    1 -> if (isFirstOpen) logEvent(Analytics.ONBOARDING_STEP_1)
                    2 -> if (isFirstOpen) logEvent(Analytics.ONBOARDING_STEP_2)
                }
            }
        }

        // Set preferences config listeners
        setPreferencesListeners()

        // Seeding runs only on a first open. The route request is asynchronous and returns
        // immediately, while the location group is handed to an async save.
        if (isFirstOpen) {
            // Get and save new route and location group
            getAndSaveNewRoute()
            createAndSaveLocationGroup()

            // Save default value for ORS (open route api)
            PreferenceUtils.setOrsValue()
        }
    }

    /**
     * Returns the gap between the real display height and the usable height reported by
     * getMetrics, or 0 when the usable height is not smaller. For example, 2340 real and 2214
     * usable give 126.
     */
    private fun getNavigationBarHeight(): Int {
        val dm1 = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm1)
        val use = dm1.heightPixels
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        val real: Int = dm.heightPixels

        return if (real > use) real - use else 0
    }

    /**
     * Closes the data source's Realm when the activity is destroyed. Route callbacks that arrive
     * later still call saveRoute, which uses the same data source.
     */
    override fun onDestroy() {
        super.onDestroy()
        dataSource.closeRealm()
    }

    /**
     * Builds a location group named from a string resource, holding three fixed entries and a
     * marker colour. It starts the async save and then stores the group's id as the default list
     * id in preferences.
     */
    private fun createAndSaveLocationGroup() {

        // Create list
        val locationGroup = LocationGroup(getString(R.string.default_location_list_name))
        val locations = RealmList<LocationEntity>()

        // Add locations
        locations.add(LocationEntity("London", LatLng(51.5072060, -0.1273663), "England, United Kingdom"))
        locations.add(LocationEntity("Bangalore", LatLng(12.9723410, 77.5918223), "Karnataka, India"))
        locations.add(LocationEntity("New York", LatLng(40.7318570, -73.9925543), "United States of America"))

        // Set locations and color
        locationGroup.apply {
            setLocationsList(locations)
            // The id is written to preferences right after the save is started, without waiting
            // for it to finish, since the callback passed is null.
            markerColor = "#fbc02e"
        }

        // Store in Realm
        dataSource.saveOrUpdateLocationGroupAsync(locationGroup, null)

        // Store current list id with PreferenceUtils
        PreferenceUtils.defaultLocationGroupListId = locationGroup.id
    }

    /**
     * Maps a two-letter code to a preset point. "US" and every code not listed share
     * defaultLatLnOnFailure. Matching is exact, so lowercase codes also fall to the default.
     */
    fun getLatlngByCountry(countryCode: String): LatLng {
        val latLng: LatLng = when (countryCode) {
            "UK" -> LatLng(51.5056500, -0.1268770) // London, UK
            "US" -> defaultLatLnOnFailure
            "IT" -> LatLng(41.8813330, 12.5617590) // Rome, Italy
            "FR" -> LatLng(48.8779470, 2.3462450) // Paris, France
            "BR" -> LatLng(-23.5246510, -46.3381910) // Sao Paulo, Brazil
            "ID" -> LatLng(-6.2255740, 106.8813090) // Jakarta, Indonesia
            "DE" -> LatLng(50.1491300, 8.7542340) // Frankfurt, Germany
            "ES" -> LatLng(40.4076120, -3.6407740) // Madrid, Spain
            "CA" -> LatLng(49.2944530, -122.7436630) // BC, Canada
            "PH" -> LatLng(14.6893270, 120.9998940) // Manila, Philippines
            else -> defaultLatLnOnFailure
        }
        return latLng
    }

    /**
     * First link of the route chain. It asks for the device's location by IP and always ends in
     * one call to getRoundTripAndSave, whichever way the response goes.
     */
    private fun getAndSaveNewRoute() {
        ApiClient.getLatLngFromIp().enqueue(object : Callback<ApiClient.IpApiResponse> {
            override fun onResponse(call: Call<ApiClient.IpApiResponse>, response: Response<ApiClient.IpApiResponse>) {
                // An unsuccessful status, a null body or a network failure each fall back to
                // defaultLatLnOnFailure with the default country code "UK".
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val r = response.body()!!
                        when {
                            // Coordinates are used only when all three fields are present and the
                            // latitude text does not contain "sign" in any letter case, and both
                            // coordinates read as numbers. Otherwise the country code alone picks
                            // a preset point, and with no code the default point is used.
                            r.latitude != null &&
                                    r.longitude != null &&
                                    r.country_code != null &&
                                    !r.latitude!!.toLowerCase().contains("sign") &&
                                    r.latitude!!.toDoubleOrNull() != null &&
                                    r.longitude!!.toDoubleOrNull() != null -> {
                                // Only this branch passes the response's country code along. The
                                // other two branches leave it at the "UK" default, which decides
                                // the backup point if routing later fails.
                                getRoundTripAndSave(
                                    LatLng(
                                        r.latitude!!.toDouble(),
                                        r.longitude!!.toDouble()
                                    ),
                                    r.country_code!!)
                            }
                            // Reached when coordinates are absent or unreadable but a country code
                            // exists, for example a latitude of "abc" with country code "FR".
                            r.country_code != null -> {
                                getRoundTripAndSave(getLatlngByCountry(r.country_code!!))
                            }
                            else -> {
                                getRoundTripAndSave(defaultLatLnOnFailure)
                            }
                        }
                    } else getRoundTripAndSave(defaultLatLnOnFailure)
                } else getRoundTripAndSave(defaultLatLnOnFailure)
            }

            override fun onFailure(call: Call<ApiClient.IpApiResponse>, t: Throwable) {
                // Fall back to the default location
                getRoundTripAndSave(defaultLatLnOnFailure)
            }

        }
        )
    }

    /**
     * Tries the ORS directions service first with a single-point list and the second argument
     * true. On a non-success response or failure it calls itself with useOrs false, which switches
     * to Graphhopper for the same point. Every success ends in saveRoute.
     */
    internal fun getRoundTripAndSave(latLng: LatLng, countryCode: String = "UK", useOrs: Boolean = true) {

        if (useOrs) {
            // Open route api
            val coordinates = arrayListOf(latLng)
            ApiClient.getDirectionsFromORS(coordinates, true).enqueue(object : Callback<OpenRouteApiResponse> {
                override fun onResponse(call: Call<OpenRouteApiResponse>, response: Response<OpenRouteApiResponse>) {
                    // Only the first route returned is used: its geometry becomes the polyline,
                    // its summary distance is cut to a Long, and its segments become navigation
                    // steps.
                    if (response.isSuccessful && response.body() != null) {
                        val r = response.body()!!

                        saveRoute(
                            LatLng(latLng.latitude, latLng.longitude),
                            r.routes[0].geometry,
                            r.routes[0].summary.distance.toLong(),
                            r.routes[0].segments.toNavigationSteps()
                        )

                    } else {
                        // Failure callback
                        getRoundTripAndSave(latLng, countryCode, false)
                    }

                }

                // A network failure takes the same Graphhopper retry as a bad response, so each
                // point gets at most one ORS attempt before Graphhopper.
                override fun onFailure(call: Call<OpenRouteApiResponse>, t: Throwable) {
                    // Fail callback
                    getRoundTripAndSave(latLng, countryCode, false)
                }
            })
        } else {
            // Graphhopper api
            ApiClient.getRoundTrip(latLng.latitude, latLng.longitude)
                .enqueue(object : Callback<ApiClient.GraphhopperResponse> {
                    // Success saves the first path without navigation steps, so saveRoute uses its
                    // empty default list.
                    override fun onResponse(call: Call<ApiClient.GraphhopperResponse>, response: Response<ApiClient.GraphhopperResponse>) {
                        val r = response.body()
                        if (r != null && response.isSuccessful) {

                            saveRoute(
                                LatLng(latLng.latitude, latLng.longitude),
                                r.paths[0].points,
                                r.paths[0].distance.toLong()
                            )
                        } else {
                            // The first bad Graphhopper response restarts the whole chain at the
                            // preset point for countryCode, which begins at ORS again because
                            // useOrs defaults to true. The second bad response only records the
                            // exception.
                            if (fetchedBackupRoute) {
                                FirebaseCrashlytics.getInstance().recordException(
                                    NullPointerException("Route loop fetch failed for lat=${latLng.latitude}, lon=${latLng.longitude}"))
                            } else {
                                getRoundTripAndSave(getLatlngByCountry(countryCode))
                                // The flag is set right after the retry is started. A later bad
                                // response from any attempt therefore takes the recording branch.
                                fetchedBackupRoute = true
                            }
                        }
                    }

                    // Unlike a bad response, a transport failure here records the exception and
                    // never retries with the country point.
                    override fun onFailure(call: Call<ApiClient.GraphhopperResponse>, t: Throwable) {
                        // It failed, forget it
                        FirebaseCrashlytics.getInstance().recordException(
                            NullPointerException("Route loop fetch failed for lat=${latLng.latitude}, lon=${latLng.longitude}"))
                    }
                })
        }
    }

    /**
     * Stores the fetched route as two directions: the start point, and the point returned by
     * getPointXMetersAway(2) from it. Only the second direction carries the polyline, distance and
     * steps. Both use road cycling mode and "-" for both location fields.
     */
    internal fun saveRoute(startPoint: LatLng,
                           polyline: String,
                           distance: Long,
                           navigationSteps: RealmList<NavigationStep> = RealmList()) {

        // Create direction list
         val directions: ArrayList<Direction> = arrayListOf(
             Direction(startPoint).apply {
                 locationField1 = "-"
                 locationField2 = "-"
                 routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
             },
             Direction(startPoint.getPointXMetersAway(2)).apply {
                 locationField1 = "-"
                 locationField2 = "-"
                 // The navigationSteps argument defaults to an empty RealmList, so routes from
                 // Graphhopper are saved with no steps.
                 encodedPolyline = polyline
                 totalDistance = distance
                 steps = navigationSteps
                 routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
             }
         )

        // Save route in realm
        val frag = Route(
            UUID.randomUUID().toString(),
            directions,
            getString(R.string.onboarding_screen_fetched_route_name),
            Date(),
            false)
        // The Route is given a random UUID, a fixed resource name, the current time and false. It
        // is saved asynchronously with an empty RouteSavedInterface object, so nothing here reacts
        // when the save completes.
        dataSource.saveOrUpdateRouteAsync(frag, object : RouteSavedInterface {})
    }

    /**
     * Wires the bike type and unit choices. Each choice first greys out its whole group and then
     * tints its own views with the accent colour, so exactly one option per group looks selected.
     */
    private fun setPreferencesListeners() {

        // Local helpers that set every option in one group to the disabled colour. The click
        // handlers call them before highlighting the chosen option.
        fun disableAllBikeOptions() {
            with(v) {
                obRoadBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.onboarding_prefs_disabled)
                obRoadBikeTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
                obMountainBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.onboarding_prefs_disabled)
                obMountainTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
                obRegularBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.onboarding_prefs_disabled)
                obRegularBikeTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
            }
        }

        fun disableAllUnitOptions() {
            with(v) {
                obMetricUnitTextView1.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
                obMetricUnitTextView2.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
                obImperialUnitTextView1.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
                obImperialUnitTextView2.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.onboarding_prefs_disabled))
            }
        }

        v.obRoadBikeLayout.setOnClickListener {
            with(v) {
                disableAllBikeOptions()
                obRoadBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.colorAccent)
                obRoadBikeTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
            }
            // The highlight always changes, but the route mode is only stored when isFirstOpen, so
            // on other launches a tap has no lasting effect.
            if (isFirstOpen) {
                PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
                logEvent(Analytics.ONBOARDING_CHANGED_PREFS)
            }
        }

        v.obMountainBikeLayout.setOnClickListener {
            with(v) {
                disableAllBikeOptions()
                obMountainBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.colorAccent)
                obMountainTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
            }
            if (isFirstOpen) {
                PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_MTB
                logEvent(Analytics.ONBOARDING_CHANGED_PREFS)
            }
        }

        v.obRegularBikeLayout.setOnClickListener {
            with(v) {
                disableAllBikeOptions()
                obRegularBikeImageView.imageTintList = ContextCompat.getColorStateList(this@SplashScreenActivity, R.color.colorAccent)
                obRegularBikeTextView.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
            }
            if (isFirstOpen) {
                PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR
                logEvent(Analytics.ONBOARDING_CHANGED_PREFS)
            }
        }

        // Metric and imperial both set preferredUnit and overwrite averageSpeed with their own
        // value. This happens only on a first open, so the two values always change together.
        v.obMetricUnitLayout.setOnClickListener {
            with (v) {
                disableAllUnitOptions()
                obMetricUnitTextView1.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
                obMetricUnitTextView2.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
            }
            if (isFirstOpen) {
                PreferenceUtils.preferredUnit = PreferenceUtils.UNIT_INTERNATIONAL
                PreferenceUtils.averageSpeed = 25
                logEvent(Analytics.ONBOARDING_CHANGED_PREFS)
            }
        }

        v.obImperialUnitLayout.setOnClickListener {
            with (v) {
                disableAllUnitOptions()
                obImperialUnitTextView1.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
                obImperialUnitTextView2.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorAccent))
            }
            if (isFirstOpen) {
                PreferenceUtils.preferredUnit = PreferenceUtils.UNIT_USA
                PreferenceUtils.averageSpeed = 15
                logEvent(Analytics.ONBOARDING_CHANGED_PREFS)
            }
        }
    }

    /**
     * Prefetches all four background images into Glide's disk cache as source data, without
     * decoding them. The later loads in setBackgroundImage can then be served from that cache. The
     * requests are submitted and never awaited.
     */
    private fun downloadImages() {
        for (i in onBoardingDataList.indices) {
            Glide.with(this)
                .downloadOnly()
                .load(onBoardingDataList[i].getCardBackgroundImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit()
        }
    }

    /**
     * First stage of the intro. The bike image drops from 1000 px above its place and tilts 10
     * degrees with a bounce, while the app name tilts after a third of the duration.
     */
    private fun startCycleDropAnimation() {
        v.cycleImageView1.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(v.cycleImageView1, "translationY", -1000f, 0f),
            ObjectAnimator.ofFloat(v.cycleImageView1, "rotation", 0f, 10f)
        )
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.duration = 1000
        animatorSet.start()

        // Rotate text
        Handler().postDelayed({
            // This delay is scaled by animScale. At scale 1 it is 1000 / 3, about 333 ms after the
            // drop starts.
            val animator = ObjectAnimator.ofFloat(v.splashAppNameTextView, "rotation", 0f, 10f)
            animator.duration = 100
            animator.start()
            animator.interpolator = DecelerateInterpolator()
        }, (animScale * animatorSet.duration / 3).toLong())
        // The end listener chains to the card reveal, so startAnimationToShowCardLayout runs once
        // the bounce has finished.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                startAnimationToShowCardLayout()
            }
        })

        Timber.tag("anim").d("duration = ${animatorSet.duration}")

    }

    /**
     * Second stage, with five animators started together. Two bike images fall from just above
     * their own size to the screen height. The onboarding layout fades in after 800 ms. The info
     * card slides down from a full screen height above after 100 ms. The progress bar rises by its
     * own height after 800 ms.
     */
    internal fun startAnimationToShowCardLayout() {

        v.cycleImageView2.visibility = View.VISIBLE
        v.cycleImageView3.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                v.cycleImageView2, "translationY",
                -px(R.dimen.rolling_down_cycle_image_view_hw),
                screenHeight
            ).apply {
                duration = 1200
                interpolator = AccelerateInterpolator()
            },
            ObjectAnimator.ofFloat(
                v.cycleImageView3, "translationY",
                -px(R.dimen.rolling_down_cycle_image_view_hw),
                screenHeight
            ).apply {
                duration = 1200
                interpolator = AccelerateInterpolator()
            },
            ObjectAnimator.ofFloat(
                v.onBoardingLayout, "alpha",
                0f, 1f
            ).apply {
                // Each delayed view is made visible in its onAnimationStart, so it stays hidden
                // until its startDelay has passed.
                startDelay = 800
                duration = 400
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        v.onBoardingLayout.visibility = View.VISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                })
                interpolator = DecelerateInterpolator()
            },
            ObjectAnimator.ofFloat(
                v.infoCardLayout, "translationY", -screenHeight, 0f
            ).apply {
                // This is the longest animator, at 100 + 1200 = 1300 ms, so the set's end listener
                // fires after the card has settled.
                startDelay = 100
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        v.infoCardLayout.visibility = View.VISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                })
                duration = 1200
                interpolator = DecelerateInterpolator()
            },
            ObjectAnimator.ofFloat(
                v.progressBarLayout, "translationY",
                px(R.dimen.onBoarding_progress_layout_height), 0f
            ).apply {
                startDelay = 800
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        v.progressBarLayout.visibility = View.VISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                })
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
            }
        )

        // The listener is added after start(). It is still called at the end, because an
        // AnimatorSet of this length has not finished when the next line runs.
        animatorSet.start()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The isDestroyed check stops progress, image and view updates from running after
                // the activity has gone, for example when back is pressed mid-animation.
                if (!isDestroyed) {
                    // Start cycling animation
                    animateProgress()
                    setBackgroundImage()
                    if (isFirstOpen) logEvent(Analytics.ONBOARDING_STEP_0)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    /**
     * Quitting is logged only on a first open, and only after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isFirstOpen) logEvent(Analytics.ONBOARDING_QUIT)
    }

    /**
     * Picks one of four background image views by index, with any other value falling back to the
     * first. It loads that step's URL into the chosen view and fades it in over 800 ms. It becomes
     * visible only when the fade starts.
     */
    internal fun setBackgroundImage() {
        val imageView: AppCompatImageView = when (index) {
            0 -> v.backgroundImageView1
            1 -> v.backgroundImageView2
            2 -> v.backgroundImageView3
            3 -> v.backgroundImageView4
            else -> v.backgroundImageView1
        }

        // DiskCacheStrategy.ALL can reuse the source data cached by downloadImages and also caches
        // the transformed result.
        Glide.with(this)
            .load(onBoardingDataList[index].getCardBackgroundImageUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)

        ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).apply {
            duration = 800
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    imageView.visibility = View.VISIBLE
                }
            })
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Updates the card for the current index. The button reads "get started" only at the last
     * index. Indexes 0 to 2 show the info layout with that entry's text and animation, and index 3
     * shows the preferences layout.
     */
    internal fun setDataInCard() {
        // Show correct positive button title
        v.onBoardingGetStartedButton.text =
            if (index == onBoardingDataList.size - 1)
                getString(R.string.onboarding_screen_get_started)
            else getString(R.string.onboarding_screen_next)
        // Show correct layout
        if (index <= 2) {
            // The entry's raw animation is loaded into the Lottie view and played again on every
            // flip.
            v.onBoardingInfoLayout.visibility = View.VISIBLE
            v.onBoardingPrefsLayout.visibility = View.GONE
            v.onBoardingCardTitleTextView.text = onBoardingDataList[index].getHeader()
            v.onBoardingCardMessageTextView.text = onBoardingDataList[index].getMessage()
            v.lottieAnimationView.setAnimation(onBoardingDataList[index].getAnimRef())
            v.lottieAnimationView.playAnimation()
        } else {
            v.onBoardingInfoLayout.visibility = View.GONE
            v.onBoardingPrefsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Widens the progress bar from its current measured width to (index + 1) / size of
     * screenWidth. For example, on a 1080 px screen with four steps, index 0 gives 270 and index 2
     * gives 810. The bike image is moved to end at that target minus its own width.
     */
    internal fun animateProgress() {
        // Grow the progress bar to the width of the current step
        val animator = ValueAnimator.ofInt(
            v.progressShowingLayout.measuredWidth,
            (((index+1).toFloat()/onBoardingDataList.size.toFloat())*screenWidth).toInt()
        )
        // The width is applied by resetting layoutParams on each frame, which triggers a new
        // layout pass for every value.
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = v.progressShowingLayout.layoutParams
            layoutParams.width = value
            v.progressShowingLayout.layoutParams = layoutParams
        }
        animator.duration = cardFlipAnimationDuration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()

        ObjectAnimator.ofFloat(v.cycleImageView4, "translationX", v.cycleImageView4.x,
            (((index+1).toFloat()/onBoardingDataList.size.toFloat())*screenWidth)
                    - v.cycleImageView4.width
        ).apply {
            duration = cardFlipAnimationDuration
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Flips the card in two halves of 400 ms each. The button is disabled at the start and
     * re-enabled only when the second half ends, so index cannot advance during a flip. The
     * background fade and the progress animation start at the same time as the first half.
     */
    private fun flipCardAnimation() {
        v.onBoardingGetStartedButton.isEnabled = false
        setBackgroundImage()
        val animDuration = cardFlipAnimationDuration/2
        val flippedScaleY = -1f
        val finalRotation = 180f

        // scaleY is reset to 1 because the previous flip left it at -1 and rotationX at 180.
        // Without the reset the first half would start mirrored.
        v.infoCardLayout.scaleY = 1f
        // Logic to rotate in the correct axis from the user's perspective
        val animator = ObjectAnimator.ofFloat(v.infoCardLayout, "rotationX", 0f, 90f)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = animDuration
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            // At 90 degrees the card is edge-on, so its content can be swapped unseen. Setting
            // scaleY to -1 cancels the vertical mirroring that the remaining rotation to 180 would
            // cause, so the new text reads upright.
            override fun onAnimationEnd(animation: Animator) {
                // Show the next card's data on the back side and finish the flip
                setDataInCard()
                v.infoCardLayout.scaleY = flippedScaleY
                ObjectAnimator.ofFloat(v.infoCardLayout, "rotationX", 90f, finalRotation).apply {
                    interpolator = DecelerateInterpolator()
                    duration = animDuration
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            v.onBoardingGetStartedButton.isEnabled = true
                        }
                    })
                    start()
                }
            }
        })

        animateProgress()
    }

    /**
     * The helper starts this activity without the first-open extra and not for a result. Screens
     * opened this way therefore only play the visuals.
     */
    companion object {
        /**
         * Intent key read with a false default in onCreate.
         */
        const val INTENT_EXTRA_IS_FIRST_OPEN = "first_open"

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SplashScreenActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
