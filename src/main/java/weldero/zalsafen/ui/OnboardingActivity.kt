/*
 * Runs the first-launch onboarding screen: a splash logo animation, then a card that flips through
 * info pages, a preferences page and possibly a notification-permission page, and finally returns
 * RESULT_OK. onCreate sizes the splash icon, preloads the page images and posts the logo
 * animation, whose end leads into animateContentIn. After that, each Next tap advances
 * currentPage, and animateToNextScreen, updateScreenContent and animateProgressBar all read that
 * one index. When launched with first_open true, it looks up an approximate location by IP,
 * requests a route near it (with one retry and a bundled-sample fallback), and saves that route
 * and a default location group through locationStore, which onDestroy closes. Preference taps
 * always retint the options but only store the choice and log analytics on a first open.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.openrouteapi.OpenRouteApiResponse
import weldero.zalsafen.model.openrouteapi.Route
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.utils.Analytics
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.binding.SplashScreenBinding
import app.directions.offsetMeters
import app.directions.toNavigationStepsFromSegments
import app.directions.toRealmList
import app.util.dimenToPixelSize
import app.util.dpToPixels
import app.util.isResumed
import app.util.readAssetAsString
import app.util.setMargins
import app.util.windowHeight
import io.realm.RealmList
import timber.log.Timber
import okhttp3.ResponseBody
import app.share.OnBoardingData
import zalsafen.repository.CompletionCallback
import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.Locale
import java.util.UUID

class OnboardingActivity : AppCompatActivity() {
    /**
     * System animator duration scale, or 1 when the setting is absent. Handler delays are
     * multiplied by it so they stay in step with animator durations, which the system scales by
     * itself. Example: at scale 0.5 the 700 ms logo delay becomes 350 ms.
     */
    private val animatorDurationScale: Float by lazy {
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    }
    /**
     * Full display size in pixels from system resources. It is used as the travel distance for
     * slide animations and as the full width of the progress bar.
     */
    private val screenHeight by lazy { Resources.getSystem().displayMetrics.heightPixels.toFloat() }
    private val screenWidth by lazy { Resources.getSystem().displayMetrics.widthPixels.toFloat() }
    /**
     * Start point used when no usable location or country code is available, and also for "US".
     */
    val defaultLatLng = LatLng(37.717452, -121.716471)
    /**
     * Base duration in ms. A progress bar animation takes all of it, and each half of the card
     * flip takes half of it (400 ms).
     */
    private val animationDuration = 800L
    /**
     * Created on first use and shared by the route save and the location-group save; closed in
     * onDestroy.
     */
    private val locationStore : MapStore by lazy { RealmMapStore() }
    /**
     * Page contents, indexed by currentPage. The fourth entry has empty text because
     * updateScreenContent shows the preferences layout on page 3 instead. onCreate may append a
     * fifth, notification page, and it must do so before anything reads screens.size.
     */
    private val screens by lazy { arrayListOf(
        OnBoardingData(
            getString(R.string.onboarding_screen_title_1),
            getString(R.string.onboarding_screen_message_1),
            "https://images.unsplash.com/photo-1541625602330-2277a4c46182?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1950&q=80",
            R.raw.cycling_anim
        ),
        OnBoardingData(
            getString(R.string.onboarding_screen_title_2),
            getString(R.string.onboarding_screen_message_2),
            "https://images.pexels.com/photos/93801/pexels-photo-93801.jpeg?cs=srgb&dl=pexels-93801.jpg&fm=jpg",
            R.raw.mountain_anim
        ),
        OnBoardingData(
            getString(R.string.onboarding_screen_title_3),
            getString(R.string.onboarding_screen_message_3),
            "https://img.rawpixel.com/s3fs-private/rawpixel_images/website_content/351-pai6020-ae-02.jpg?auto=format&bg=transparent&con=3&cs=srgb&dpr=1&fm=jpg&ixlib=php-3.1.0&mark=rawpixel-watermark.png&markalpha=90&markpad=13&markscale=10&markx=25&q=75&usm=15&vib=3&w=1800&s=60c53d59dfe3425e19009a4ff1fcc30d",
            R.raw.routes_anim
        ),
        OnBoardingData(
            "",
            "",
            "https://images.unsplash.com/photo-1574001669556-8d3d2c6bdccc?ixlib=rb-1.2.1&auto=format&fit=crop&w=1950&q=80",
            R.raw.routes_anim
        )
    )
    }
    /**
     * View binding, inflated on first access; onCreate sets its root as the content view before
     * other use.
     */
    val binding by lazy {
        SplashScreenBinding.inflate(layoutInflater)
    }

    /** Layouts may ignore windows system insets. So this would be used to make use
     space available between device bottom edge and bottom of app window **/
    private fun bottomInsetHeight() : Int {
        // On API 30+ the bottom inset of the system bars is read directly from the current window
        // metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            insets.bottom
        } else {
            // Older releases: the bottom bar height is taken as real display height minus usable
            // height. Example: real 2340 px and usable 2214 px give 126; if the real height is not
            // larger, the result is 0.
            val usableHeight : Int
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            usableHeight = displayMetrics.heightPixels
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val realHeight: Int = displayMetrics.heightPixels
            if (realHeight > usableHeight) realHeight - usableHeight else 0
        }
    }

    /**
     * Set from the first_open intent extra. It gates analytics, the saving of preferences and the
     * location and route setup.
     */
    private var firstOpen = false
    /**
     * Records that one non-success routing response has occurred, so the next one falls back to
     * the sample route instead of retrying again. It is never reset.
     */
    var routeFailed = false
    /**
     * Index into screens of the page being shown; only onNextClicked increments it.
     */
    private var currentPage = 0

    /**
     * Maps a country code to a fixed coordinate by exact string match. "US" and any unlisted code
     * return defaultLatLng, so a code such as "GB" also gets the default.
     */
    fun getLatLngForCountry(countryCode: String) : LatLng {
        return when (countryCode) {
            "BR" -> LatLng(-23.524651, -46.338191)
            "ID" -> LatLng(-6.225574, 106.881309)
            "PH" -> LatLng(14.689327, 120.999894)
            "US" -> defaultLatLng
            "DE" -> LatLng(50.149130, 8.754234)
            "ES" -> LatLng(40.407612, -3.640774)
            "UK" -> LatLng(51.505650, -0.126877)
            "FR" -> LatLng(48.877947, 2.346245)
            "IT" -> LatLng(41.881333, 12.561759)
            "CA" -> LatLng(49.294453, -122.743663)
            else -> defaultLatLng
        }
    }

    /**
     * Asks the IP lookup endpoint for an approximate position, then starts the route request with
     * the best coordinate available. A successful reply is handled only while the activity is
     * resumed; otherwise nothing further happens. A network failure goes straight to
     * defaultLatLng.
     */
    private fun fetchIpLocation() {
        val apis = ApiClient.instance
        apis.ipLocation.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful && this@OnboardingActivity.isResumed) {
                    // The body is parsed with Gson into IpApiResponse. string() reads the whole
                    // body, so it is read only once here.
                    val gson = Gson()
                    val res = gson.fromJson(
                        response.body()!!.string(),
                        ApiClient.IpApiResponse::class.java
                    )

                    // A null parse result skips both checks and starts from defaultLatLng.
                    if (res != null) {
                        val latitude = res.latitude
                        val longitude = res.longitude
                        val countryCode = res.country_code
                        // The exact coordinates are used only when all three fields are present
                        // and the latitude text does not contain "sign" in any letter case, and
                        // both coordinates read as numbers. Otherwise the country fallback below
                        // applies.
                        if (latitude != null && longitude != null && countryCode != null
                            && !latitude.lowercase(Locale.getDefault()).contains("sign")) {
                            val lat = latitude.toDoubleOrNull()
                            val lng = longitude.toDoubleOrNull()
                            if (lat != null && lng != null) {
                                // Exact coordinates carry the country code along, so a non-success
                                // route response can retry from that country's coordinate.
                                fetchRouteForLocation(
                                    LatLng(lat, lng),
                                    countryCode
                                )
                                return
                            }
                        }

                        // Fallback chain: the country coordinate if a code came back, otherwise
                        // the default. Example: latitude "abc" with code "FR" gives a null lat, so
                        // the route starts from the FR entry.
                        if (countryCode != null) {
                            fetchRouteForLocation(getLatLngForCountry(countryCode))
                        } else {
                            fetchRouteForLocation(defaultLatLng)
                        }
                    } else {
                        fetchRouteForLocation(defaultLatLng)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Fallback to default location
                fetchRouteForLocation(defaultLatLng)
            }
        })
    }

    /**
     * Read-only view of firstOpen, used inside listeners.
     */
    val isFirstOpen: Boolean
        get() = firstOpen

    /**
     * Requests directions for a single point with a 50000 radius and saves the first returned
     * route as the demo route. countryCode defaults to "UK", so a call that passes only a
     * coordinate retries from the UK entry if the first response is not successful.
     */
    fun fetchRouteForLocation(latLng: LatLng, countryCode: String = "UK") {
        ApiClient.instance.getOpenRouteDirections(
            listOf(latLng),
            radius = 50000
        ).enqueue(object : Callback<OpenRouteApiResponse> {
            override fun onResponse(
                call: Call<OpenRouteApiResponse>,
                response: Response<OpenRouteApiResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    // Only routes[0] is used: its geometry, its summary distance (truncated to
                    // Long) and its segment steps go to saveDemoRoute.
                    val route = response.body()!!
                    saveDemoRoute(
                        LatLng(latLng.latitude,latLng.longitude),
                        route.routes[0].geometry,
                        route.routes[0].summary.distance.toLong(),
                        route.routes[0].segments.toNavigationStepsFromSegments()
                    )
                } else {
                    // Trace: the first non-success response sets routeFailed and retries from
                    // getLatLngForCountry(countryCode); a second one loads the bundled sample. A
                    // transport failure (onFailure) goes to the sample at once, with no retry.
                    if (routeFailed) {
                        loadSampleRoute()
                    }
                    else {
                        routeFailed = true
                        fetchRouteForLocation(getLatLngForCountry(countryCode))
                    }
                }
            }

            override fun onFailure(call: Call<OpenRouteApiResponse>, t: Throwable) {
                // If routing fails, copies a sample route to demonstrate functionality of app
                loadSampleRoute()
            }
        })
    }

    /**
     * Builds a two-point route in the road cycling mode and saves it under a new random id. The
     * start Direction sits at startPoint. The end Direction sits at startPoint.offsetMeters(2) and
     * carries the polyline, the total distance and the steps.
     */
    fun saveDemoRoute(
        startPoint : LatLng, polyLine: String, totalDistance: Long,
        steps : RealmList<NavigationStep>
    ) {
        val directions = ArrayList<Direction>()
        val startDirection = Direction(startPoint)
        startDirection.locationField1 = "-"
        startDirection.locationField2 = "-"
        startDirection.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
        directions.add(startDirection)
        val endDirection = Direction( startPoint.offsetMeters(2) )
        endDirection.locationField1 = "-"
        endDirection.locationField2 = "-"
        endDirection.encodedPolyline = polyLine
        endDirection.totalDistance = totalDistance
        endDirection.steps = steps
        endDirection.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
        directions.add(endDirection)

        val routeId = UUID.randomUUID().toString()
        val route = weldero.zalsafen.model.Route(
            routeId,
            directions.toRealmList(),
            getString(R.string.onboarding_screen_fetched_route_name), Date(),
            false
        )
        // The save is asynchronous, and the last-loaded route id is stored only in the completion
        // callback.
        locationStore.saveRouteAsync(route, object : CompletionCallback {
            override fun onComplete() {
                PreferenceUtils.setLastLoadedRouteId(route.id)
            }
        })
    }

    /**
     * Logs the final step only on a first open, then returns RESULT_OK to the caller and closes
     * the activity. It is reached from both permission outcomes and when no permission request is
     * needed.
     */
    private fun finishOnboarding(activity: OnboardingActivity) {
        val canEdit = activity.firstOpen
        if (canEdit) {
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_STEP_FINAL
            )
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Sets the button label and page body for currentPage. The "get started" label appears only on
     * the last index of screens, so its page depends on whether the notification page was
     * appended. Example: with 4 screens it shows on page 3; with 5 screens, on page 4.
     */
    fun updateScreenContent() {
        binding.onBoardingGetStartedButton.text = if (currentPage == screens.size - 1)
            getString(R.string.onboarding_screen_get_started)
        else
            getString(R.string.onboarding_screen_next)

        // The fourth page shows the preference options instead of the info content
        if (currentPage == 3) {
            binding.onBoardingInfoLayout.visibility = View.GONE
            binding.onBoardingPrefsLayout.visibility = View.VISIBLE
        } else {
            binding.onBoardingInfoLayout.visibility = View.VISIBLE
            binding.onBoardingPrefsLayout.visibility = View.GONE
            // Info pages take their title, message and animation from the matching screens entry
            // and restart the animation.
            binding.onBoardingCardTitleTextView.text = screens[currentPage].header
            binding.onBoardingCardMessageTextView.text = screens[currentPage].message
            binding.lottieAnimationView.setAnimation(screens[currentPage].animRef)
            binding.lottieAnimationView.playAnimation()
        }
    }

    /**
     * Layers the previous page's image under the current one. View 1 gets screens[currentPage - 1]
     * (skipped on page 0), and view 2 cross-fades to screens[currentPage], so the change shows as
     * a fade from the old image to the new one.
     */
    fun showCurrentScreenImage() {
        if (currentPage > 0) {
            Glide.with(this)
                .load(screens[currentPage - 1].cardBackgroundImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.backgroundImageView1)
        }
        Glide.with(this)
            .load(screens[currentPage].cardBackgroundImageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.backgroundImageView2)
    }

    /**
     * Creates the default location group with three fixed places and a marker color. The group is
     * saved asynchronously with no callback, and its id is written to preferences at once, without
     * waiting for the save.
     */
    private fun createDefaultLocationGroup() {
        val defName = getString(R.string.default_location_list_name)
        val defaultList = LocationGroup(defName)
        val locations = RealmList<LocationEntity>()
        locations.add(LocationEntity(
            "London",
            LatLng(51.507206, -0.1273663),
            "England, United Kingdom"))
        locations.add(LocationEntity(
            "Bangalore",
            LatLng(12.972341, 77.5918223),
            "Karnataka, India"))
        locations.add(LocationEntity(
            "New York",
            LatLng(40.731857, -73.9925543),
            "United States of America"))
        defaultList.locationsList = locations
        defaultList.markerColor = "#fbc02e"

        locationStore.saveLocationGroupAsync(defaultList, null)
        PreferenceUtils.defaultLocationGroupListId = defaultList.id
    }

    /**
     * Downloads every page image into Glide's disk cache as source data ahead of time, so the
     * later loads in showCurrentScreenImage can come from disk. Because it runs after onCreate may
     * append to screens, it covers the notification page too.
     */
    private fun preloadImages() {
        for (i in 0 until screens.size) {
            Glide.with(this).downloadOnly().load(screens[i].cardBackgroundImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload()
        }
    }

    /**
     * Moves the visuals to currentPage, which the caller has already incremented: it swaps the
     * background images, flips the info card and grows the progress bar. The Next button stays
     * disabled until the flip ends, so a second tap cannot advance the page mid-animation.
     */
    private fun animateToNextScreen() {
        binding.onBoardingGetStartedButton.isEnabled = false
        showCurrentScreenImage()
        val animDuration = animationDuration / 2

        // Flip the info card by half a turn, swap its content, then finish the flip
        binding.infoCardLayout.scaleY = 1f
        // First half of the flip: rotate to 90 degrees, where the card is edge-on and the content
        // change cannot be seen.
        ObjectAnimator.ofFloat(binding.infoCardLayout, "rotationX", 0f, 90f).apply {
            interpolator = AccelerateInterpolator()
            duration = animDuration
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Content is swapped at the edge-on point. Setting scaleY to -1 mirrors the
                    // card, so during the second half (90 to 180 degrees) it reads upright rather
                    // than upside down.
                    updateScreenContent()
                    binding.infoCardLayout.scaleY = -1f
                    ObjectAnimator.ofFloat(binding.infoCardLayout, "rotationX", 90f, 180f).apply {
                        duration = animDuration
                        interpolator = DecelerateInterpolator()
                        start()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // At 180 degrees with scaleY -1 the card looks the same as at 0
                                // degrees with scaleY 1. Resetting both values therefore changes
                                // nothing on screen and leaves the card ready for the next flip.
                                binding.infoCardLayout.scaleY = 1f
                                binding.infoCardLayout.rotationX = 0f
                                binding.onBoardingGetStartedButton.isEnabled = true
                            }

                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Runs alongside the flip, not after it.
        animateProgressBar()
    }

    /**
     * Applies one animated width to the progress layout. The params must be assigned back for the
     * new width to be laid out.
     */
    private fun updateProgressWidth(activity: OnboardingActivity, valueAnimator: ValueAnimator) {
        val animatedValue :Int = valueAnimator.animatedValue as Int
        val layoutParams = activity.binding.progressShowingLayout.layoutParams

        layoutParams.width = animatedValue
        activity.binding.progressShowingLayout.layoutParams = layoutParams
    }

    /**
     * Turns the bottom system-bar inset into a bottom margin on the progress bar layout. Returning
     * CONSUMED marks the insets as used, so child views do not apply them again.
     */
    private fun applyWindowInsets(v: View, windowInset: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
        // Keep the progress bar layout above the system bars.
        binding.progressBarLayout.setMargins(bottom = insets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Drops the first cycle image from 1000 px above into place with a bounce and a 10 degree tilt
     * over 1000 ms. Two follow-ups are posted: the app-name rotation at a third of the scaled
     * duration (about 333 ms at scale 1), and animateContentIn 700 ms after the set ends.
     */
    private fun runLogoAnimation(activity: OnboardingActivity) {
        with (activity) {
            binding.cycleImageView1.visibility = View.VISIBLE
            val animSet = AnimatorSet()
            animSet.playTogether(
                ObjectAnimator.ofFloat(binding.cycleImageView1, "translationY",
                    -1000f, 0f),
                ObjectAnimator.ofFloat(binding.cycleImageView1, "rotation",
                    0f, 10f)
            )

            animSet.interpolator = BounceInterpolator()
            animSet.duration = 1000
            animSet.start()
            // Multiplied by the scale because the system scales the animator set's duration but
            // not a Handler delay.
            val bounceDuration = animatorDurationScale * animSet.duration / 3
            Handler(Looper.getMainLooper()).postDelayed({
                animateLogoRotation(this, 10f)
            }, bounceDuration.toLong())

            animSet.addListener(object: Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                // Unlike the other posted delays, this 700 ms delay is not multiplied by
                // animatorDurationScale.
                override fun onAnimationEnd(animation: Animator) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        animateContentIn()
                    }, 700)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })

            Timber.tag("anim").d("duration = ${animSet.duration}")
        }
    }

    /**
     * Rotates the app-name text view from 0 to deg over 100 ms.
     */
    private fun animateLogoRotation(activity: OnboardingActivity, deg: Float) {
        activity.apply {
            ObjectAnimator.ofFloat(binding.splashAppNameTextView, "rotation",
                0f, deg).apply {
                duration = 100
                start()
                interpolator = DecelerateInterpolator()
            }
        }
    }

    /**
     * Puts all three ride-type options back to the disabled color, so only the one highlighted
     * afterwards stands out.
     */
    private fun resetPreferenceTints(ac : OnboardingActivity) {
        ac.apply {
            binding.obRoadBikeImageView.imageTintList = ContextCompat.getColorStateList(this, R.color.onboarding_prefs_disabled)
            binding.obRoadBikeTextView.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))

            binding.obMountainBikeImageView.imageTintList = ContextCompat.getColorStateList(this, R.color.onboarding_prefs_disabled)
            binding.obMountainTextView.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))

            binding.obRegularBikeImageView.imageTintList = ContextCompat.getColorStateList(this, R.color.onboarding_prefs_disabled)
            binding.obRegularBikeTextView.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))
        }
    }

    /**
     * Same reset for the two unit options, applied to their text only.
     */
    private fun disableOptionTextColors(ac : OnboardingActivity) {
        ac.apply {
            binding.obMetricUnitTextView1.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))
            binding.obMetricUnitTextView2.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))

            binding.obImperialUnitTextView1.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))
            binding.obImperialUnitTextView2.setTextColor(ContextCompat.getColor(this, R.color.onboarding_prefs_disabled))
        }
    }

    /**
     * Each ride-type handler highlights its own icon and label in colorRes. On a first open it
     * also stores its route mode in routeMode and logs the change.
     */
    private fun onPrefOption1Clicked(@ColorRes colorRes: Int, view: View) {
        resetPreferenceTints(this)
        binding.obRoadBikeImageView.imageTintList = ContextCompat.getColorStateList(this, colorRes)
        binding.obRoadBikeTextView.setTextColor(ContextCompat.getColor(this, colorRes))

       if (firstOpen) {
           PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_ROAD
           AnalyticsLogger.logEvent(
               Analytics.ONBOARDING_CHANGED_PREFS
           )
       }
    }
    private fun onPrefOption2Clicked(@ColorRes colorRes: Int, view: View) {
        resetPreferenceTints(this)
        binding.obMountainBikeImageView.imageTintList = ContextCompat.getColorStateList(this, colorRes)
        binding.obMountainTextView.setTextColor(ContextCompat.getColor(this, colorRes))

        if (firstOpen) {
            PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_MTB
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_CHANGED_PREFS
            )
        }
    }
    private fun onPrefOption3Clicked(@ColorRes colorRes: Int, view: View) {
        resetPreferenceTints(this)
        binding.obRegularBikeImageView.imageTintList = ContextCompat.getColorStateList(this, colorRes)
        binding.obRegularBikeTextView.setTextColor(ContextCompat.getColor(this, colorRes))

        if (firstOpen) {
            PreferenceUtils.routeMode = PreferenceUtils.ROUTE_MODE_CYCLING_REGULAR
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_CHANGED_PREFS
            )
        }
    }

    /**
     * Highlights the metric option. On a first open it also stores the international unit and an
     * average speed of 25 and logs the change. The imperial handler below works the same way with
     * UNIT_USA and 15.
     */
    private fun onRightTextOptionClicked(@ColorRes colorRes: Int, view: View) {
        disableOptionTextColors(this)
        binding.obMetricUnitTextView1.setTextColor(ContextCompat.getColor(this, colorRes))
        binding.obMetricUnitTextView2.setTextColor(ContextCompat.getColor(this, colorRes))

        if (firstOpen) {
            with(PreferenceUtils) {
                preferredUnit = PreferenceUtils.UNIT_INTERNATIONAL
                averageSpeed = 25
            }
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_CHANGED_PREFS
            )
        }
    }

    private fun onLeftTextOptionClicked(@ColorRes colorRes: Int, view: View) {
        disableOptionTextColors(this)
        binding.obImperialUnitTextView1.setTextColor(ContextCompat.getColor(this, colorRes))
        binding.obImperialUnitTextView2.setTextColor(ContextCompat.getColor(this, colorRes))

        if (firstOpen) {
            with(PreferenceUtils) {
                preferredUnit = PreferenceUtils.UNIT_USA
                averageSpeed = 15
            }
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_CHANGED_PREFS
            )
        }
    }

    /**
     * Wires the five preference rows, all highlighting with colorAccent. The metric row goes to
     * the right-option handler and the imperial row to the left-option handler.
     */
    private fun bindPreferenceClicks() {
        binding.obRoadBikeLayout.setOnClickListener { v -> onPrefOption1Clicked(R.color.colorAccent, v) }
        binding.obMountainBikeLayout.setOnClickListener { v -> onPrefOption2Clicked(R.color.colorAccent, v) }
        binding.obRegularBikeLayout.setOnClickListener { v -> onPrefOption3Clicked(R.color.colorAccent, v) }

        binding.obMetricUnitLayout.setOnClickListener { v -> onRightTextOptionClicked(R.color.colorAccent, v) }
        binding.obImperialUnitLayout.setOnClickListener { v -> onLeftTextOptionClicked(R.color.colorAccent, v) }
    }

    /**
     * On the last page, finishes onboarding, first asking for the notification permission on API
     * 33+ when it is not yet granted; either answer finishes. On any other page, increments
     * currentPage, starts the transition and, on a first open, logs the step reached.
     */
    private fun onNextClicked(v: View) { // startButton
        if (currentPage == screens.size - 1) { // after last content screen, ask for permission on last 'Ok got it' button click
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                Dexter.withContext(this)
                    .withPermission(
                        Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(object : PermissionListener {
                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            finishOnboarding(this@OnboardingActivity)
                        }

                        override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            finishOnboarding(this@OnboardingActivity)
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest,
                            token: PermissionToken
                        ) {
                            // Goes straight on to the system dialog without showing a rationale.
                            token.continuePermissionRequest()
                        }
                    }).check()
            }
            else {
                finishOnboarding(this)
            }
        }
        else {
            // The increment must come before animateToNextScreen, which reads currentPage for the
            // images, the content and the progress width.
            currentPage++
            animateToNextScreen()
            when (currentPage) {
                1 -> {
                    if (firstOpen) {
                        AnalyticsLogger.logEvent(
                            Analytics.ONBOARDING_STEP_1
                        )
                    }
                }
                2 -> {
                    if (firstOpen) {
                        AnalyticsLogger.logEvent(
                            Analytics.ONBOARDING_STEP_2
                        )
                    }
                }
                3 -> {
                    if (firstOpen) {
                        AnalyticsLogger.logEvent(
                            Analytics.ONBOARDING_STEP_3
                        )
                    }
                }
            }

        }
    }

    /**
     * Reveals the main content after the logo lands. Two cycle images fall from one image size
     * above to the screen height; the header fades in after 800 ms; the info card slides down from
     * one screen height above, starting at 100 ms and lasting 1200 ms; and the progress bar rises
     * by its own height after 800 ms. Each view is made visible in its animator's start callback,
     * so it stays hidden during its start delay.
     */
    @SuppressLint("Recycle")
    fun animateContentIn() {
        binding.cycleImageView2.visibility = View.VISIBLE
        binding.cycleImageView3.visibility = View.VISIBLE

        // Rolling images, header, info card and progress bar animation
        val smoothTransitionSet = AnimatorSet()
        smoothTransitionSet.playTogether(
        ObjectAnimator.ofFloat(
            binding.cycleImageView2,
            "translationY",
            -dimenToPixelSize(R.dimen.rolling_down_cycle_image_view_hw).toFloat(),
            screenHeight
        ).apply {
            duration = 1200
            interpolator = AccelerateInterpolator()
        },
        ObjectAnimator.ofFloat(
            binding.cycleImageView3,
            "translationY",
            -dimenToPixelSize(R.dimen.rolling_down_cycle_image_view_hw).toFloat(),
            screenHeight
        ).apply {
            duration = 1200
            interpolator = AccelerateInterpolator()
        },
        /* Header transition */
        ObjectAnimator.ofFloat(
            binding.onBoardingLayout,
            "alpha",
            0f,
            1.0f
        ).apply {
            startDelay = 800
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.onBoardingLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            interpolator = DecelerateInterpolator()
        }, /* Info card transition */
        ObjectAnimator.ofFloat(
            binding.infoCardLayout,
            "translationY",
            -screenHeight,
            0f
        ).apply {
            startDelay = 100
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.infoCardLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = 1200
            interpolator = DecelerateInterpolator()
        }, /* Animate progress bar layout enter transition */
        ObjectAnimator.ofFloat(
            binding.progressBarLayout,
            "translationY",
            dimenToPixelSize(R.dimen.onBoarding_progress_layout_height)
                .toFloat(),
            0f
        ).apply {
            startDelay = 800
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.progressBarLayout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
        })

        smoothTransitionSet.start()
        smoothTransitionSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // When the whole set ends, and only if the activity still exists, the progress bar,
            // first page image and step-0 event follow. On page 0 the bar grows to 1/screens.size
            // of the screen width.
            override fun onAnimationEnd(animation: Animator) {
                if (!isDestroyed) {
                    animateProgressBar()
                    showCurrentScreenImage()
                    if (isFirstOpen) {
                        AnalyticsLogger.logEvent(
                            Analytics.ONBOARDING_STEP_0
                        )
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Order matters here. The notification page is appended before preloadImages or any page code
     * reads screens, and firstOpen is read before the analytics and setup that depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // To create splash screen UI
        setContentView(binding.root)

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            // Only on API 33+ and only when notification permission is missing, a fifth page about
            // it is appended. This also shifts the "get started" label and shrinks each progress
            // step.
            screens.add(
                OnBoardingData(
                    getString(R.string.onboarding_screen_title_4),
                    getString(
                        R.string.onboarding_screen_message_4
                    ),
                    "https://plus.unsplash.com/premium_photo-1677442848861-baff032e4c1a?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2070&q=80",
                    R.raw.notification_anim
                )
            )
        }

        firstOpen = intent.getBooleanExtra("first_open", false)

        // Transparent system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            // Lay the content out behind the system bars.
            binding.rootLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        window.apply {
            // make status bar transparent
            statusBarColor = Color.TRANSPARENT
            // The navigation bar gets a semi-transparent black rather than full transparency.
            navigationBarColor = Color.parseColor("#99000000")
        }

        // Respect system bar insets and apply them as margin
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, ::applyWindowInsets)

        if (firstOpen) {
            AnalyticsLogger.logEvent(
                Analytics.ONBOARDING_STARTED
            )
        }


        /** Set Margin for center adjusted splash icon **/
        val wHeight = windowHeight()
        // The icon is 130 dp square, and its top margin centers it on the window height plus the
        // bottom inset. Example: a 2000 px window, a 100 px inset and a 390 px icon give (2000 +
        // 100 - 390) / 2 = 855.
        val iconWidthInt = dpToPixels(130).toInt()
        // Margin from top of device.
        val topMargin : Int = ( wHeight + bottomInsetHeight() - iconWidthInt ) / 2

        val iconAndTextViewParams = RelativeLayout.LayoutParams(
            iconWidthInt,
            iconWidthInt
        ).apply {
            setMargins(0, topMargin, 0, 0)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        binding.splashIconImageView.layoutParams = iconAndTextViewParams

        preloadImages()

        // A large camera distance, scaled by density (8000 × 3.0 = 24000 at density 3.0), keeps
        // the rotationX flip from being distorted by perspective or clipped.
        val cameraDist = this.getResources().getDisplayMetrics().density * 8000
        binding.infoCardLayout.cameraDistance = cameraDist

        // Run the logo animation on the UI thread after a delay of 0.7 seconds,
        // scaled by the system animator duration scale.
        Handler(Looper.getMainLooper()).postDelayed( object : Runnable {
            override fun run() {
                runLogoAnimation(this@OnboardingActivity)
            }

        }, (animatorDurationScale * 700).toLong() )

        binding.onBoardingGetStartedButton.setOnClickListener { v ->
            onNextClicked(v)
        }

        bindPreferenceClicks()

        // First-open setup: the IP lookup that leads to the demo route, the default location group
        // and the launch counter.
        if (firstOpen) {
            fetchIpLocation()
            createDefaultLocationGroup()

            PreferenceUtils.updateLaunchCount()
        }

        /* Handle back pressed scenario */
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            // Logs the quit on a first open, then removes this callback and dispatches again. The
            // default back handling then runs instead of this callback being called a second time.
            override fun handleOnBackPressed() {
               if (isFirstOpen) {
                   AnalyticsLogger.logEvent(
                       Analytics.ONBOARDING_QUIT
                   )
               }
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reading locationStore here creates it if nothing has used it yet, and then closes it.
        locationStore.close()
    }

    /**
     * Updated progress visibility with new length (percentage based on current page)
     */
    fun animateProgressBar() {
        // Animates from the current measured width to (currentPage + 1) / screens.size of the
        // screen width. Example: 4 screens, page 1 and a 1080 px screen give 2/4 × 1080 = 540 px.
        ValueAnimator.ofInt(
            binding.progressShowingLayout.measuredWidth,
            (((currentPage + 1).toFloat() / screens.size) * screenWidth).toInt()
        ).apply {
            addUpdateListener { valueAnimator: ValueAnimator ->
                updateProgressWidth(this@OnboardingActivity, valueAnimator)
            }
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        // Move the indicator to the end of the visible progress
        ObjectAnimator.ofFloat(
            binding.cycleImageView4,
            "translationX",
            binding.cycleImageView4.x,
            (((currentPage + 1).toFloat() / screens.size) * screenWidth)
                    - binding.cycleImageView4.width
        ).apply {
            // The indicator's target x is that same progress width minus the indicator's own
            // width, so its right edge meets the end of the bar; it starts from its current x.
            duration = (animationDuration)
            interpolator = DecelerateInterpolator()
        }.start()

    }

    /**
     * Builds the demo route from a bundled JSON asset parsed as an OpenRouteApiResponse, using a
     * fixed start point. It is used whenever live routing gives up, and only routes[0] is read.
     */
    fun loadSampleRoute() {
        val jsonResponse = this.readAssetAsString("sample_test_route.json")
        val response = Gson().fromJson(jsonResponse, OpenRouteApiResponse::class.java)

        val sampleStart = LatLng(
            51.7559116,
            -1.2473529
        )

        saveDemoRoute(
            sampleStart,
            response.routes[0].geometry,
            response.routes[0].summary.distance.toLong(),
            response.routes[0].segments.toNavigationStepsFromSegments()
        )
    }

    companion object
}
