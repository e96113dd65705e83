/*
 * Lists the signed-in user's Strava routes in a paged list and imports a chosen route as a GPX
 * file, which is handed back to the calling activity. onViewCreated builds the adapter and
 * requests page 1; a scroll listener then asks for further pages, and each response appends
 * routes, swaps out the placeholder adapter or shows the empty layout. Tapping a route, entering a
 * routes link or numeric id, or resolving a share link through its redirects all end in
 * downloadRoute, which fetches the GPX and passes it to saveGpxFile. Progress, snackbars and
 * re-login all go through the host activity, which must implement StravaViewPagerInterface.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.network.getFailureMessage
import weldero.zalsafen.utils.Analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.binding.StravaRoutesFragmentBinding
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.AnalyticsLogger.logEvent
import app.obleza.ActivitySource
import app.obleza.LoadingRouteListAdapter
import app.obleza.RouteAdapter
import app.obleza.RouteClickListener
import app.util.LinkType
import app.util.NameInputCallback
import app.util.dpToPixels
import app.util.setGone
import app.util.setVisible
import app.util.showSingleInputDialog

import timber.log.Timber

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar

class StravaRoutesFragment2 : Fragment() {

    /**
     * Assigned in onCreateView and read by every callback, so it must not be touched before the
     * view is inflated.
     */
    private lateinit var binding: StravaRoutesFragmentBinding
    /**
     * Lateinit and created in setupRecyclerView, which onViewCreated calls before loadPage, so the
     * first response always finds it set.
     */
    lateinit var stravaRoutesAdapter: RouteAdapter
    /**
     * Last page number that loaded successfully; loadPage writes it only on a successful response,
     * and the scroll listener requests page + 1.
     */
    var page = 1
    /**
     * Set to true once a page comes back empty, and the scroll listener returns it as isLastPage,
     * which stops further page requests.
     */
    var hasMore = false
    /**
     * Cast on first use, so an activity that does not implement StravaViewPagerInterface throws
     * ClassCastException at that point rather than at attach time.
     */
    val host: StravaViewPagerInterface by lazy {
        requireActivity() as StravaViewPagerInterface
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments of its own.
         */
        fun newInstance(): StravaRoutesFragment2 {
            val fragment = StravaRoutesFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The list first shows LoadingRouteListAdapter as a placeholder; loadPage swaps in
     * stravaRoutesAdapter only once page 1 returns at least one route.
     */
    private fun setupRecyclerView() {
        stravaRoutesAdapter =
            RouteAdapter(
                requireContext(),
                object : RouteClickListener {
                    // Each tap logs the own-route analytics event before the GPX download starts.
                    override fun onRouteClick(routeId: Long, routeName: String) {
                        logEvent(
                            Analytics.STRAVA_DOWNLOAD_OWN_ROUTE,
                        )
                        downloadRoute(routeId, routeName)
                    }
                },
                ArrayList(),
                ActivitySource.STRAVA,
            )
        val rv = binding.stravaRoutesRecyclerView
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = LoadingRouteListAdapter()
        rv.addOnScrollListener(
            object : PaginationScrollListener(
                binding.stravaRoutesRecyclerView.getLayoutManager() as LinearLayoutManager,
            ) {
                override fun loadMoreItems() {
                    // page is advanced only once the request succeeds, so a failed request is
                    // retried for the same page number.
                    loadPage(page + 1)
                }

                override fun isLastPage(): Boolean {
                    return hasMore
                }

                override fun isLoading(): Boolean {
                    // The loading-more view doubles as the in-flight flag: loadPage shows it for
                    // pages after 1 and both callbacks hide it, so the listener does not request a
                    // page while another is pending.
                    return binding.loadingMoreView.getVisibility() == View.VISIBLE
                }
            },
        )
    }

    /**
     * Page 1 shows no loading-more view, because on that page the placeholder adapter already
     * signals loading.
     */
    fun loadPage(page: Int = 1) {
        if (page != 1) {
            binding.loadingMoreView.setVisible()
        }

        // The non-null assertion throws if no Strava access token is stored, before any request is
        // made.
        ApiClient.getStravaRoutes(
            page,
            PreferenceUtils.stravaAthleteId,
            PreferenceUtils.stravaAccessToken!!,
        )
            .enqueue(
                object : Callback<ArrayList<StravaRoute>?> {
                    override fun onResponse(
                        call: Call<ArrayList<StravaRoute>?>,
                        response: Response<ArrayList<StravaRoute>?>,
                    ) {
                        // Skips all handling once the fragment has left its activity, because the
                        // steps below need the binding, the host and string resources.
                        if (activity == null) return

                        binding.loadingMoreView.setGone()
                        if (response.isSuccessful && response.body() != null) {
                            this@StravaRoutesFragment2.page = page
                            val stravaRoutes = response.body()
                            // An empty page marks the end of the list; only when it is page 1 is
                            // the list replaced by the error layout, while an empty later page
                            // leaves the routes already shown.
                            if (stravaRoutes.isNullOrEmpty()) {
                                hasMore = true
                                if (page == 1) {
                                    binding.stravaRoutesRecyclerView.visibility =
                                        View.GONE
                                    binding.stravaErrorLayout.visibility =
                                        View.VISIBLE
                                }
                            } else {
                                stravaRoutesAdapter.addRoutes(stravaRoutes.toMutableList())
                                // On page 1 the real adapter replaces the placeholder; on later
                                // pages the list scrolls down by 90 dp instead.
                                if (page == 1) {
                                    binding.stravaRoutesRecyclerView
                                        .setAdapter(stravaRoutesAdapter)
                                } else {
                                    binding.stravaRoutesRecyclerView.smoothScrollBy(
                                        0,
                                        requireContext().dpToPixels(90).toInt(),
                                    )
                                }
                            }
                            // A launching intent carrying a strava_url extra opens the import
                            // dialog pre-filled with that link, but only after page 1 has loaded
                            // successfully.
                            if (page == 1 && requireActivity().intent.hasExtra("strava_url")) {
                                showImportDialog(
                                    requireActivity().intent.getStringExtra("strava_url"),
                                )
                            }
                        } else if (response.code() == 401) {
                            // 401 hands control to the host to sign in to Strava again.
                            host.requireStravaLogin()
                        } else if (response.code() == 403) {
                            // 403 first clears the stored Strava values, shows the failure message
                            // and then starts a fresh Strava login.
                            PreferenceUtils.removeStravaValues()
                            host.snack.showError(
                                getString(
                                    R.string.common_sentence_strava_login_failed,
                                ),
                            )
                            host.loginWithStrava()
                        } else {
                            host.snack.showError(
                                getString(R.string.common_sentence_route_req_failed_message),
                            )
                        }
                    }

                    override fun onFailure(
                        call: Call<ArrayList<StravaRoute>?>,
                        t: Throwable,
                    ) {
                        if (activity == null) return
                        binding.loadingMoreView.setGone()
                        host.snack.showError(t.getFailureMessage())
                    }
                },
            )
    }

    /**
     * The route id drives the request, while routeName is used only to build the saved file name;
     * handleRouteUrl and the numeric dialog input pass the id itself as the name.
     */
    fun downloadRoute(
        routeId: Long,
        routeName: String,
    ) {
        host.snack
            .show(getString(R.string.common_sentence_route_fetching_gpx))
        showLoading()
        ApiClient.exportStravaRouteGpx(
            routeId,
            PreferenceUtils.stravaAccessToken!!,
        ).enqueue(
            object : Callback<ResponseBody?> {
                @SuppressLint("SimpleDateFormat")
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    // Apart from hiding the progress overlay, response handling is skipped unless
                    // the fragment is resumed, so no snackbar or activity result is issued in the
                    // background.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        if (activity != null) hideLoading()
                        return
                    }
                    hideLoading()
                    if (response.isSuccessful && response.body() != null) {
                        // Slashes become underscores, so a route name cannot create
                        // subdirectories; for example, "Hill/Loop" gives "Hill_Loop_strava_route"
                        // followed by the day, abbreviated month and year.
                        val gpxName =
                            routeName.replace('/', '_') +
                                "_strava_route" +
                                SimpleDateFormat("_dd_MMM_yyyy")
                                    .format(Calendar.getInstance().time)
                        saveGpxFile(gpxName, response.body()!!)
                    } else {
                        if (response.code() == 401) {
                            // On 401, Gson parses the error body; only an "invalid" code on the
                            // "access_token" field in the first error triggers re-login, and any
                            // other 401 is reported as a private route that cannot be reached.
                            val stravaApiErrorResponse =
                                Gson()
                                    .fromJson(
                                        response.errorBody()?.string(),
                                        StravaApiErrorResponse::class.java,
                                    )
                            if (stravaApiErrorResponse.errors.isNotEmpty() &&
                                stravaApiErrorResponse.errors[0].code == "invalid" &&
                                stravaApiErrorResponse.errors[0].field == "access_token"
                            ) {
                                host.requireStravaLogin()
                            } else {
                                host.snack.showError(
                                    getString(
                                        R.string.strava_route_dialog_private_route_inaccessible_error,
                                    ),
                                )
                            }
                        } else if (response.code() == 404) {
                            host.snack.showError(
                                getString(R.string.common_sentence_route_not_found_error),
                            )
                        } else {
                            host.snack.showError(
                                getString(R.string.common_sentence_gpx_fetch_failed),
                            )
                        }
                    }
                }

                // Unlike onResponse, this path does not check the lifecycle state before showing
                // its error.
                override fun onFailure(
                    call: Call<ResponseBody?>,
                    t: Throwable,
                ) {
                    hideLoading()
                    host.snack.showError(t.getFailureMessage())
                }
            },
        )
    }

    /**
     * Runs on the IO dispatcher inside the fragment's lifecycleScope, so the request is cancelled
     * if the fragment is destroyed; the returned Job lets callers cancel it sooner.
     */
    fun resolveUrl(urlStr: String): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            var urlConnection: HttpURLConnection? = null
            var reader: BufferedReader? = null
            try {
                val url = URL(urlStr)
                // HttpURLConnection follows redirects by default, so once the body is read,
                // urlConnection.url holds the final address rather than the share link that was
                // passed in.
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                urlConnection.connect()

                reader =
                    BufferedReader(
                        InputStreamReader(urlConnection.inputStream),
                    )

                // Drain the response; the final URL is read from the connection afterwards.
                var nextLine = reader.readLine()
                while (nextLine != null) {
                    nextLine = reader.readLine()
                }
                val urlFromConnection = urlConnection.url.toString()
                Timber
                    .tag("strava_route_link")
                    .d("urlActivity url_frm_connection - %s", urlFromConnection)
                // UI work moves to the main thread and picks the branch by the prefix of the final
                // URL: a Strava login page means the route is private, a routes URL is imported,
                // an activities URL is refused, and anything else is reported as an invalid link.
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (urlFromConnection.startsWith(
                            "https://www.strava.com/login",
                        )
                    ) {
                        host.snack.showError(
                            getString(
                                R.string.strava_route_dialog_private_route_inaccessible_error,
                            ),
                        )
                        hideLoading()
                        return@withContext
                    }
                    Timber
                        .tag("strava_link")
                        .d("expanded = $urlFromConnection")
                    if (urlFromConnection.startsWith(
                            "https://www.strava.com/routes/",
                        )
                    ) {
                        handleRouteUrl(urlFromConnection)
                    } else if (urlFromConnection.startsWith(
                            "https://www.strava.com/activities/",
                        )
                    ) {
                        host.snack.showError(
                            getString(
                                R.string.strava_route_importing_activity_not_supported,
                            ),
                        )
                        hideLoading()
                    } else {
                        host.snack.showError(
                            getString(R.string.generic_word_invalid_link),
                        )
                        hideLoading()
                    }
                }
            } catch (e: Exception) {
                // Only IOException turns into a user-facing error; any other exception, including
                // coroutine cancellation, is rethrown after finally runs.
                when (e) {
                    is IOException -> {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            hideLoading()
                            host.snack.showError(
                                getString(
                                    R.string.common_sentence_failed_to_fetch_route,
                                ),
                            )
                        }
                    }

                    else -> throw e
                }
            } finally {
                // Runs on every path, so the connection and reader are released even if the
                // main-thread block or an error path exits early.
                urlConnection?.disconnect()
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Takes the URL path after "/routes/" and requires it to be all digits; for example, a path of
     * /routes/12345 yields downloadRoute(12345, "12345"), and a query string is ignored because it
     * is not part of the path.
     */
    fun handleRouteUrl(urlStr: String) {
        val distanceInMetres =
            Uri.parse(urlStr)?.path?.substringAfter("/routes/")
        // A trailing slash or any extra path segment makes the digit check fail, so that link is
        // reported as a fetch failure.
        if (!distanceInMetres.isNullOrEmpty() && TextUtils.isDigitsOnly(distanceInMetres)) {
            downloadRoute(distanceInMetres.toLong(), distanceInMetres)
        } else {
            host.snack.showError(
                getString(R.string.common_sentence_failed_to_fetch_route),
            )
            hideLoading()
        }
    }

    fun hideLoading() {
        host.hideProgress()
    }

    fun showLoading() {
        host.showProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StravaRoutesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupRecyclerView must run before loadPage because the response handler writes into
     * stravaRoutesAdapter.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setupRecyclerView()
        loadPage()
    }

    /**
     * Returns true only after the whole body has been written and the activity has been finished
     * with RESULT_OK and the file Uri as its data.
     */
    fun saveGpxFile(
        fileName: String,
        body: ResponseBody,
    ): Boolean {
        try {
            val gpxDir =
                File(requireContext().filesDir.absolutePath + "/downloaded_gpx_files")
            // The directory is wiped before each save, so it holds only the most recently
            // downloaded GPX file.
            gpxDir.deleteRecursively()
            gpxDir.mkdirs()
            val file = File(gpxDir, "$fileName.gpx")
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                val downloadedFileUri = Uri.fromFile(file)
                val data =
                    Intent().apply {
                        data = downloadedFileUri
                    }
                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
                return true
            } catch (e: IOException) {
                host.snack.showError(
                    getString(
                        R.string.common_sentence_gpx_fetch_failed,
                    ),
                )
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            host.snack.showError(
                getString(
                    R.string.common_sentence_gpx_fetch_failed,
                ),
            )
            return false
        }
    }

    /**
     * The dialog receives three patterns (digits only, a share link, a routes URL) to check the
     * input against, and accept picks among the same three forms by prefix or full match.
     */
    fun showImportDialog(url: String?) {
        requireContext().showSingleInputDialog(
            getString(R.string.common_sentence_import_route),
            getString(R.string.generic_word_import),
            getString(R.string.common_sentence_import_route_hint),
            object : NameInputCallback {
                override fun accept(text: String) {
                    logEvent(
                        Analytics.STRAVA_DOWNLOAD_PUBLIC_ROUTE,
                    )
                    // Routes URLs are parsed directly, while share links first need a network
                    // round trip in resolveUrl to find the routes URL they redirect to.
                    if (text.startsWith("https://www.strava.com/routes/")) {
                        handleRouteUrl(text)
                    } else if (text.startsWith("https://strava.app.link/")) {
                        showLoading()
                        host.snack.show(
                            getString(
                                R.string.import_strava_route_dialog_extracting_id_message,
                            ),
                        )
                        resolveUrl(text)
                    } else if ("^[0-9]*$".toRegex().matches(text)) {
                        // A purely numeric entry is taken as the route id and also used as the
                        // file name.
                        downloadRoute(text.toLong(), text)
                    }
                }
            },
            textType = LinkType.URL,
            initialText = url,
            regexList = arrayListOf(
                "^[0-9]*$",
                "https:\\/\\/strava.app.link\\/[A-Za-z0-9]+(\\?.+)?",
                "https:\\/\\/www.strava.com\\/routes\\/[0-9]+(\\?.+)?",
            ),
            regexErrorMessage = getString(R.string.generic_word_invalid_link),
            textHintBottom = String.format(
                getString(R.string.common_sentence_share_route_link_to_zalsafen),
                getString(R.string.app_name_strava),
            ),
        )
    }
}
