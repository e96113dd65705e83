/*
 * Signs a user in to Ride with GPS, lists their saved routes, and turns a picked route, or one
 * named by a pasted link or numeric id, into a GPX file handed back to the caller as the activity
 * result. onCreate picks the login form or the route list by whether the stored user id equals -1.
 * A successful login stores the id and calls fetchRoutes, and a 404 from the route list resets the
 * id to -1 and shows the form again. Every download goes through downloadRouteGpx, which fetches
 * track points and passes them to downloadRouteAsGpx to write the file on a background dispatcher.
 * The click handlers live in the companion object and take the activity as a parameter.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.showPremiumPlansDialog
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.Point
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.network.getFailureMessage
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.customviews.CustomSnack
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RideWithGpsRoutesActivityBinding
import app.zalsafen.list.exportGpxToFile
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.obleza.ActivitySource
import app.obleza.LoadingRouteListAdapter
import app.obleza.RouteAdapter
import app.obleza.RouteClickListener
import app.util.LinkType
import app.util.NameInputCallback
import app.util.applyTopOffset
import app.util.flashErrorHint
import app.util.hideKeyboard
import app.util.isValidEmail
import app.util.showSingleInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar

class ImportRideWithGpsRouteActivity : AppCompatActivity() {
    /**
     * Inflated on first access; onCreate's setContentView(binding.root) is that access, so every
     * later use reads views of the displayed layout.
     */
    val binding: RideWithGpsRoutesActivityBinding by lazy {
        RideWithGpsRoutesActivityBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in setupRoutesRecycler, which onCreate runs before fetchRoutes, so fetchRoutes'
     * success callback can fill it; it becomes the recycler's adapter only once a non-empty route
     * list arrives.
     */
    lateinit var rwgRoutesAdapter: RouteAdapter
    private var toolbar: Toolbar? = null

    companion object {

        /**
         * Checks in a fixed order, and the first failure returns before any request: an empty
         * email flashes its hint, a malformed email gets an error message, and an empty password
         * flashes its hint. After that the keyboard is hidden and the form is locked while the
         * login call runs; both callbacks unlock it before anything else.
         */
        private fun onLoginClick(activity: ImportRideWithGpsRouteActivity, view: View) {
            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_LOGIN)
            if (TextUtils.isEmpty(
                    activity.binding.rideWithGpsEmailFieldEditText.text.toString()
                )
            ) {
                activity.binding.rideWithGpsEmailFieldEditText.flashErrorHint()
                return
            }
            if (!activity.binding.rideWithGpsEmailFieldEditText.text.toString().isValidEmail()) {
                activity.binding.rideWithGpsEmailFieldEditText.error =
                    activity.getString(R.string.common_sentence_invalid_email)
                return
            }
            if (TextUtils.isEmpty(
                    activity.binding.rideWithGpsPasswordFieldEditText.text.toString()
                )
            ) {
                activity.binding.rideWithGpsPasswordFieldEditText.flashErrorHint()
                return
            }
            activity.hideKeyboard()
            activity.binding.rideWithGpsLoginProgressBar.visibility = View.VISIBLE
            activity.binding.loginWithRwgButton.isEnabled = false
            activity.binding.rideWithGpsEmailFieldEditText.isEnabled = false
            activity.binding.rideWithGpsPasswordFieldEditText.isEnabled =
                false
            val call = ApiClient.instance.loginRideWithGps(
                activity.binding.rideWithGpsEmailFieldEditText.text.toString(),
                activity.binding.rideWithGpsPasswordFieldEditText.text.toString()
            )
            call.enqueue(object : Callback<RideWithGpsAuthTokenResponse?> {
                override fun onResponse(
                    call: Call<RideWithGpsAuthTokenResponse?>,
                    response: Response<RideWithGpsAuthTokenResponse?>
                ) {
                    activity.binding.rideWithGpsLoginProgressBar.visibility = View.INVISIBLE
                    activity.binding.loginWithRwgButton.isEnabled = true
                    activity.binding.rideWithGpsEmailFieldEditText.isEnabled = true
                    activity.binding.rideWithGpsPasswordFieldEditText.isEnabled =
                        true
                    // Only a successful response with a body counts as a login: the user id is
                    // saved so later launches skip the form, and the route list is loaded. A 401
                    // shows the wrong-credentials message, while a missing body or any other error
                    // code shows the generic login-failed message.
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_LOGIN_SUCCESS)
                            PreferenceUtils.rideWithGpsUserId = responseBody.user.id
                            activity.fetchRoutes()
                        } else {
                            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_LOGIN_FAILURE)
                            activity.binding.customSnack.showError(
                                activity.getString(R.string.rwg_screen_error_login_failed)
                            )
                        }
                    } else {
                        if (response.code() == 401) {
                            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_LOGIN_FAILURE)
                            activity.binding.customSnack.showError(
                                activity.getString(R.string.rwg_screen_error_credentials_wrong)
                            )
                        } else {
                            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_LOGIN_FAILURE)
                            activity.binding.customSnack.showError(
                                activity.getString(R.string.rwg_screen_error_login_failed)
                            )
                        }
                    }
                }

                // Reached when no HTTP response arrives, so the message comes from the throwable
                // rather than a fixed string, and no failure event is logged here.
                override fun onFailure(call: Call<RideWithGpsAuthTokenResponse?>, t: Throwable) {
                    activity.binding.rideWithGpsLoginProgressBar.visibility = View.INVISIBLE
                    activity.binding.loginWithRwgButton.isEnabled = true
                    activity.binding.rideWithGpsEmailFieldEditText.isEnabled = true
                    activity.binding.rideWithGpsPasswordFieldEditText.isEnabled =
                        true
                    activity.binding.customSnack.showError(t.getFailureMessage())
                }
            })
        }

        private fun onBackClick(activity: ImportRideWithGpsRouteActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        private fun onImportRouteDialogClick(activity: ImportRideWithGpsRouteActivity, view: View) {
            AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_IMPORT_ROUTE_DIALOG)
            // The import dialog opens only with premium active; otherwise the premium dialog is
            // shown instead.
            if (PreferenceUtils.isPremiumActive) {
                activity.showImportDialog(null)
            } else {
                activity.showPremiumPlansDialog(MapsActivity.PremiumFeature.RIDE_WITH_GPS_ROUTES)
            }
        }

        /**
         * Flips between the masked password type and plain text by comparing the whole inputType
         * value, and swaps the button icon to match.
         */
        private fun onTogglePasswordVisibility(activity: ImportRideWithGpsRouteActivity, view: View) {
            val passwordField =
                activity.binding.rideWithGpsPasswordFieldEditText
            // 129 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
            if (passwordField.inputType == 129) {
                passwordField.inputType = InputType.TYPE_CLASS_TEXT
                activity.binding.showHidePasswordButton
                    .setImageResource(R.drawable.ic_hide_pass)
            } else {
                passwordField.inputType = 129
                activity.binding.showHidePasswordButton
                    .setImageResource(R.drawable.ic_show_pass)
            }
            // Puts the cursor back after the last character once the type has changed: for text of
            // length 5, lastIndex is 4 and the selection goes to 5.
            if (passwordField.text != null) {
                passwordField.setSelection(passwordField.text!!.lastIndex + 1)
            }
        }

        /**
         * Pushes the login layout's top down by the snack view's measured height so the form
         * starts below it.
         */
        private fun adjustLoginLayoutPadding(activity: ImportRideWithGpsRouteActivity) {
            activity.binding.loginWithRwgLayout.applyTopOffset(customSnackHeight = activity.binding.customSnack.measuredHeight)
        }
    }

    /**
     * Builds the GPX off the main thread, then switches to Main for view and result changes. The
     * first track point seeds the Direction, and every track point, that one included, becomes a
     * Point carrying its elevation e. A non-null file goes back to the caller as a file Uri with
     * RESULT_OK and the activity finishes; a null file keeps the screen open and shows an error.
     */
    @SuppressLint("SimpleDateFormat")
    fun downloadRouteAsGpx(
        routeName: String,
        trackPoints: List<TrackPoint>
    ) = lifecycleScope.launch(Dispatchers.Default) {
        // The name is the route name, then _ridewithgps_route, then the current day, short month
        // name and four-digit year, each preceded by an underscore.
        val fileName =
            routeName + "_ridewithgps_route" + SimpleDateFormat("_dd_MMM_yyyy").format(Calendar.getInstance().time)
        val direction = Direction(
            trackPoints[0].x,
            trackPoints[0].y
        )
        val points = ArrayList<Point>()
        for (trackPoint in trackPoints) {
            points.add(
                Point(
                    trackPoint.y,
                    trackPoint.x, trackPoint.e
                )
            )
        }
        direction.setPointList(points)
        val file = exportGpxToFile(fileName, listOf(direction), true)
        withContext(Dispatchers.Main) {
            if (file != null) {
                binding.rwgRoutesProgressBar.visibility =
                    View.GONE
                val result = Intent()
                result.data = Uri.fromFile(file)
                setResult(
                    Activity.RESULT_OK,
                    result
                )
                finish()
            } else {
                binding.rwgRoutesProgressBar.visibility =
                    View.GONE
                binding.customSnack.showError(
                    getString(R.string.common_sentence_gpx_fetch_failed)
                )
            }
        }
    }

    /**
     * Starts the list with a loading placeholder adapter, which fetchRoutes swaps for
     * rwgRoutesAdapter only when routes come back. A tap on a listed route always downloads it
     * through the routes endpoint, never the trips one.
     */
    private fun setupRoutesRecycler() {
        rwgRoutesAdapter =
            RouteAdapter(
                this,
                object : RouteClickListener {
                    override fun onRouteClick(routeId: Long, routeName: String) {
                        AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_DOWNLOAD_OWN_ROUTE)
                        downloadRouteGpx(routeId, routeName, true)
                    }
                },
                ArrayList(), ActivitySource.RIDE_WITH_GPS
            )
        binding.rwgRoutesRecyclerView.setHasFixedSize(true)
        binding.rwgRoutesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.rwgRoutesRecyclerView.adapter = LoadingRouteListAdapter()
    }

    /**
     * Shows the list area and the import button and hides the login form before the request, so
     * the placeholder adapter is what the user sees while waiting.
     */
    fun fetchRoutes() {
        binding.rwgRoutesRecyclerView.visibility = View.VISIBLE
        binding.importRwgRouteToolbarButton.visibility = View.VISIBLE
        binding.loginWithRwgLayout.visibility = View.GONE
        val getRoutesCall =
            ApiClient.instance.getRwgUserRoutes(PreferenceUtils.rideWithGpsUserId)
        getRoutesCall.enqueue(object : Callback<ArrayList<RWGRoute>?> {
            override fun onResponse(
                call: Call<ArrayList<RWGRoute>?>,
                response: Response<ArrayList<RWGRoute>?>
            ) {
                // An empty list and a null body are handled alike: the recycler is hidden and the
                // empty-state layout shown. In every successful case a ridewithgps_url extra on
                // the launching intent then opens the import dialog prefilled with that text.
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        if (responseBody.isNotEmpty()) {
                            rwgRoutesAdapter.addRoutes(
                                responseBody.toList()
                            )
                            binding.rwgRoutesRecyclerView.adapter = rwgRoutesAdapter
                        } else {
                            binding.rwgRoutesRecyclerView.visibility = View.GONE
                            binding.emptyRwgRouteListViewLayout.visibility = View.VISIBLE
                        }
                    } else {
                        binding.rwgRoutesRecyclerView.visibility = View.GONE
                        binding.emptyRwgRouteListViewLayout.visibility = View.VISIBLE
                    }
                    if (intent.hasExtra("ridewithgps_url")) {
                        showImportDialog(intent.getStringExtra("ridewithgps_url"))
                    }
                } else if (response.code() == 404) {
                    // A 404 for the stored user id is handled as a stale login: the id goes back
                    // to -1, the value onCreate checks, and the login form returns.
                    binding.customSnack.showError(
                        getString(R.string.rwg_screen_error_credentials_wrong)
                    )
                    PreferenceUtils.rideWithGpsUserId = -1
                    showLoginForm()
                } else {
                    binding.customSnack.showError(
                        getString(R.string.common_sentence_route_req_failed_message)
                    )
                }
            }

            // Unlike the 404 case, a network failure keeps the stored id and the list area, so the
            // loading placeholder stays on screen.
            override fun onFailure(call: Call<ArrayList<RWGRoute>?>, t: Throwable) {
                binding.customSnack.showError(t.getFailureMessage())
            }
        })
    }

    /**
     * isRoute picks the routes endpoint or the trips endpoint; both answer with the same detail
     * type, whose track_points feed downloadRouteAsGpx. The fetching message is shown without
     * auto-dismiss while the request runs.
     */
    fun downloadRouteGpx(routeId: Long, routeName: String, isRoute: Boolean) {
        binding.customSnack.show(
            getString(R.string.common_sentence_route_fetching_gpx),
            autoDismiss = false,
        )
        binding.rwgRoutesProgressBar.visibility = View.VISIBLE
        val routeGpxCall =
            if (isRoute) ApiClient.instance.getRwgRoute(routeId) else ApiClient.instance.getRwgTrip(
                routeId
            )
        routeGpxCall.enqueue(
            object : Callback<RwgRouteDetail?> {
                override fun onResponse(
                    call: Call<RwgRouteDetail?>,
                    response: Response<RwgRouteDetail?>
                ) {
                    // Hidden first for every outcome and shown again only on success, where it
                    // stays until downloadRouteAsGpx has written the file and hides it on Main.
                    binding.rwgRoutesProgressBar.visibility = View.GONE
                    val responseBody = response.body()
                    if (response.isSuccessful && responseBody != null) {
                        binding.rwgRoutesProgressBar.visibility =
                            View.VISIBLE
                        downloadRouteAsGpx(
                            routeName,
                            responseBody.track_points
                        )
                    } else if (response.code() == 403) {
                        // 403 shows the private-route message and 404 the not-found message;
                        // anything else, including a successful response with no body, shows the
                        // generic GPX failure.
                        binding.customSnack.showError(
                            getString(R.string.strava_route_dialog_private_route_inaccessible_error)
                        )
                    } else if (response.code() == 404) {
                        binding.customSnack.showError(
                            getString(R.string.common_sentence_route_not_found_error)
                        )
                    } else {
                        binding.customSnack.showError(
                            getString(R.string.common_sentence_gpx_fetch_failed)
                        )
                    }
                }

                override fun onFailure(call: Call<RwgRouteDetail?>, t: Throwable) {
                    binding.rwgRoutesProgressBar.visibility = View.GONE
                    binding.customSnack.showError(t.getFailureMessage())
                }
            }
        )
    }


    /**
     * Uri.path leaves out the host and any query, so a link whose path is /routes/123 followed by
     * a query gives the path /routes/123. Removing the /routes/ token leaves 123, and that same
     * text serves as both the numeric id and the route name.
     */
    fun importRouteFromUrl(urlStr: String, isRoute: Boolean) {
        val routeToken = if (isRoute) "/routes/" else "/trips/"
        val uri = Uri.parse(urlStr)
        val path = uri?.path
        path?.removePrefix(routeToken)!!.apply {
            downloadRouteGpx(
                routeId = this.toLong(),
                routeName = this,
                isRoute = isRoute
            )
        }
    }

    /**
     * The adapter is created before the login-or-list choice because fetchRoutes fills it, and -1
     * as the stored id sends the user to the login form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setTitleTextColor(-1)
        toolbar?.setNavigationIcon(R.drawable.ic_back)
        toolbar?.setNavigationOnClickListener { view -> onBackClick(this, view) }
        supportActionBar?.title = getString(R.string.rwg_screen_title)
        setupRoutesRecycler()
        if (PreferenceUtils.rideWithGpsUserId == -1) {
            showLoginForm()
        } else {
            fetchRoutes()
        }
        binding.importRwgRouteToolbarButton.setOnClickListener { view ->
            onImportRouteDialogClick(this, view)
        }
        binding.showHidePasswordButton.setOnClickListener { view ->
            onTogglePasswordVisibility(this, view)
        }
        // Posted so the snack's measured height is read after layout has run, not during onCreate
        // while it is still zero.
        binding.customSnack.post{
            adjustLoginLayoutPadding(this)
        }
    }

    /**
     * Re-enables the login button and binds its handler each time, so the form works both at first
     * launch and after fetchRoutes falls back here on a 404.
     */
    fun showLoginForm() {
        binding.loginWithRwgLayout.visibility = View.VISIBLE
        binding.rwgRoutesRecyclerView.visibility = View.GONE
        binding.importRwgRouteToolbarButton.visibility = View.GONE
        binding.loginWithRwgButton.isEnabled = true
        binding.loginWithRwgButton.setOnClickListener { view ->
            onLoginClick(
                this,
                view
            )
        }
    }

    /**
     * Opens a one-field dialog, optionally prefilled, whose input is checked against three
     * patterns: digits only, a routes link or a trips link, each link allowing a trailing query.
     * The accept callback then dispatches by prefix: trips links go to the trips endpoint, and
     * routes links and bare digits go to the routes endpoint. For bare digits the typed text also
     * becomes the route name.
     */
    fun showImportDialog(ridewithgpsRouteUrl: String?) {
        val importTitle = getString(R.string.common_sentence_import_route)
        val importButtonText = getString(R.string.generic_word_import)
        val hintText = getString(R.string.common_sentence_import_route_hint)
        val onUrlEntered = object : NameInputCallback {
            override fun accept(text: String) {
                AnalyticsLogger.logEvent(Analytics.RIDEWITHGPS_DOWNLOAD_PUBLIC_ROUTE)
                // Text matching none of the three branches is ignored here, after the analytics
                // event has already been logged.
                if (text.startsWith("https://ridewithgps.com/trips/")) {
                    importRouteFromUrl(text, false)
                } else if (text.startsWith("https://ridewithgps.com/routes/")) {
                    importRouteFromUrl(text, true)
                } else if (text.matches("^[0-9]*$".toRegex())) {
                    downloadRouteGpx(text.toLong(), text, true)
                }
            }
        }
        val linkType = LinkType.URL
        // The link patterns require digits right after the routes or trips segment, so a link with
        // extra path segments fails the dialog's check before accept runs.
        val regex = arrayListOf("^[0-9]*$", "https:\\/\\/ridewithgps.com\\/routes\\/[0-9]+(\\?.+)?", "https:\\/\\/ridewithgps.com\\/trips\\/[0-9]+(\\?.+)?")
        val errorTextTemplate = getString(R.string.generic_word_invalid_link)
        val genericText = getString(R.string.common_sentence_share_route_link_to_zalsafen)
        val appName = getString(R.string.app_name_ride_with_gps)
        // The bottom hint is the share-link sentence with the Ride with GPS app name placed into
        // its format placeholder.
        showSingleInputDialog(
            title = importTitle,
            positiveButtonText = importButtonText,
            textHint = hintText,
            singleTextInputDialogInterface = onUrlEntered,
            textType = linkType,
            initialText = ridewithgpsRouteUrl,
            regexList = regex,
            regexErrorMessage = errorTextTemplate,
            textHintBottom = String.format(genericText, appName)
        )
    }
}
