/*
 * Lists the Strava activities returned for the stored access token page by page, and turns a
 * tapped activity into a GPX file handed back to the host activity. onViewCreated builds the list
 * and requests page 1. After that, RoutesScrollListener asks for page + 1 as the user scrolls.
 * Each successful response appends rows and updates page, while an empty page sets endReached. A
 * tapped row goes through fetchActivityStream to saveGpxFile, which builds points off the main
 * thread, exports them and finishes the activity with the file's Uri. Login, progress and error
 * snacks are all delegated to the host through StravaViewPagerInterface.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.Point
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.network.getFailureMessage
import weldero.zalsafen.utils.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.StravaRoutesFragmentBinding
import app.zalsafen.list.exportGpxToFile
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.obleza.ActivitySource
import app.obleza.LoadingRouteListAdapter
import app.obleza.Route2
import app.obleza.RouteAdapter
import app.obleza.RouteClickListener
import app.util.dpToPixels
import app.util.setGone
import app.util.setVisible
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar

class StravaRoutesFragment : Fragment() {
    /**
     * Set in onCreateView and read by both list callbacks, which first check that activity is
     * non-null before using it.
     */
    private lateinit var binding: StravaRoutesFragmentBinding
    /**
     * Casts the host on first use, so the hosting activity must implement StravaViewPagerInterface
     * or the first access throws ClassCastException.
     */
    val activityHost by lazy { requireActivity() as StravaViewPagerInterface }
    /**
     * Set once a page comes back empty; RoutesScrollListener reports it as the last page, and
     * nothing here resets it.
     */
    var endReached = false
    /**
     * Starts at 1 to match the first fetch; the scroll listener requests the page after it, and
     * it advances only once that page loads.
     */
    var page = 1

    /**
     * Holds every loaded route across pages; it is attached to the RecyclerView only once page 1
     * returns rows.
     */
    lateinit var stravaActivitiesAdapter: RouteAdapter

    companion object {
        fun newInstance() = StravaRoutesFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StravaRoutesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the adapter must exist before the first fetch's callback calls addRoutes
        // on it.
        setupRecyclerView()
        fetchActivities()
    }

    private fun setupRecyclerView() {
        stravaActivitiesAdapter = RouteAdapter(
            requireContext(),
            object : RouteClickListener {
                // The id alone selects which activity stream is downloaded.
                override fun onRouteClick(id: Long, routeName: String) {
                    AnalyticsLogger.logEvent(Analytics.STRAVA_DOWNLOAD_OWN_ACTIVITY)
                    fetchActivityStream(id)
                }
            },
            ArrayList<Route2>(),
            ActivitySource.STRAVA
        )

        binding.stravaRoutesRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // A placeholder adapter stays until the first non-empty page replaces it with
            // stravaActivitiesAdapter; if page 1 is empty the whole list is hidden instead.
            adapter = LoadingRouteListAdapter()
            // The listener reads this fragment's page, endReached and loading view through the
            // inner class below.
            addOnScrollListener(RoutesScrollListener(layoutManager as LinearLayoutManager))
        }
    }

    /**
     * Defaults to page 1, the initial load; later pages come from RoutesScrollListener as page +
     * 1, e.g. page 3 after pages 1 and 2 have loaded.
     */
    fun fetchActivities(pageNo: Int = 1) {
        // Only follow-up pages show the bottom loading view; its visibility doubles as the
        // in-flight flag that RoutesScrollListener.isLoading returns.
        if (pageNo != 1) binding.loadingMoreView.setVisible()
        // Needs a stored access token: a null value throws here before any request is queued.
        ApiClient.instance.getStravaActivities(pageNo, PreferenceUtils.stravaAccessToken!!)
            .enqueue(object : Callback<ArrayList<StravaActivity>> {
                override fun onResponse(
                    call: Call<ArrayList<StravaActivity>>,
                    response: Response<ArrayList<StravaActivity>>
                ) {
                    // The reply can arrive after the fragment has left its activity; returning
                    // early keeps it from touching views or the host.
                    if (activity == null) return
                    // Hidden on every outcome, which clears the in-flight flag so a later scroll
                    // can request again.
                    binding.loadingMoreView.setGone()

                    if (response.isSuccessful && response.body() != null) {
                        // page advances only on success, so after a failed request for page 4 the
                        // next loadMoreItems call asks for page 4 again rather than skipping it.
                        page = pageNo
                        val stravaActivities = response.body()
                        // An empty page ends pagination; on page 1 it also replaces the list with
                        // the no-activities message, while on later pages the rows already shown
                        // stay.
                        if (stravaActivities.isNullOrEmpty()) {
                            endReached = true
                            if (pageNo == 1) {
                                binding.stravaRoutesRecyclerView.visibility = View.GONE
                                binding.stravaErrorLayout.visibility = View.VISIBLE
                                binding.errorTextView.setText(R.string.strava_route_error_no_activities_found)
                            }
                        } else {
                            stravaActivitiesAdapter.addRoutes(stravaActivities.toList())
                            if (pageNo == 1) {
                                // Swaps out the placeholder on the first page; later pages append
                                // to the same adapter and nudge the list by 90 dp.
                                binding.stravaRoutesRecyclerView.adapter = stravaActivitiesAdapter
                            } else {
                                binding.stravaRoutesRecyclerView.smoothScrollBy(
                                    0,
                                    requireContext().dpToPixels(90).toInt()
                                )
                            }
                        }
                    } else if (response.code() == 401) {
                        // Only a 401 body is parsed, and only its first error entry decides the
                        // outcome; a 401 matching neither case below shows nothing.
                        val stravaApiErrorResponse = Gson().fromJson(
                            response.errorBody()?.string(),
                            StravaApiErrorResponse::class.java
                        )
                        if (stravaApiErrorResponse.errors.isNotEmpty()) {
                            if (stravaApiErrorResponse.errors[0].code == "invalid" && stravaApiErrorResponse.errors[0].field == "access_token") {
                                // An invalid token hands control to the host to sign in again.
                                activityHost.requireStravaLogin()
                            } else if (stravaApiErrorResponse.errors[0].code == "missing" && stravaApiErrorResponse.errors[0].field == "activity:read_permission") {
                                // Missing read permission gets an in-place error with a button
                                // that restarts login through loginWithStrava(true).
                                binding.stravaRoutesRecyclerView.setGone()
                                binding.stravaErrorLayout.setVisible()
                                binding.errorTextView.setText(R.string.strava_route_error_activities_permission_denied)
                                binding.errorImageView.setImageResource(R.drawable.ic_no_access)
                                binding.errorButton.setVisible()
                                binding.errorButton.setOnClickListener {
                                    activityHost.loginWithStrava(true)
                                }
                            }
                        }
                    } else {
                        // Other HTTP errors only show a snack; the list and page are left as they
                        // were.
                        activityHost.snack.showError(getString(R.string.strava_route_error_activities_list_req_failed))
                    }
                }

                override fun onFailure(call: Call<ArrayList<StravaActivity>>, t: Throwable) {
                    if (activity == null) return
                    binding.loadingMoreView.setGone()
                    // A transport failure leaves page unchanged, so the next loadMoreItems call
                    // requests the same page number.
                    activityHost.snack.showError(t.getFailureMessage())
                }
            })
    }

    fun fetchActivityStream(id: Long) {
        // Progress is shown before queuing and hidden first thing in both callbacks, whatever the
        // result.
        activityHost.snack.show(getString(R.string.common_sentence_route_fetching_gpx))
        showLoading()

        ApiClient.instance.getStravaActivityStreams(id, PreferenceUtils.stravaAccessToken!!)
            .enqueue(object : Callback<StravaActivityStream> {
                @SuppressLint("SimpleDateFormat")
                override fun onResponse(
                    call: Call<StravaActivityStream>,
                    response: Response<StravaActivityStream>
                ) {
                    hideLoading()

                    val activityStream = response.body()
                    if (response.isSuccessful && activityStream != null) {
                        // Parsing and export continue in saveGpxFile on a background coroutine.
                        saveGpxFile(id, activityStream)
                    } else if (response.code() == 401) {
                        val stravaApiErrorResponse = Gson().fromJson(
                            response.errorBody()?.string(),
                            StravaApiErrorResponse::class.java
                        )
                        // Only the invalid-token case is acted on here; other 401 errors end with
                        // the progress hidden and no message.
                        if (stravaApiErrorResponse.errors.isNotEmpty()) {
                            if (stravaApiErrorResponse.errors[0].code == "invalid" && stravaApiErrorResponse.errors[0].field == "access_token") {
                                activityHost.requireStravaLogin()
                            }
                        }
                    } else {
                        activityHost.snack.showError(getString(R.string.strava_route_error_activity_req_failed))
                    }
                }

                override fun onFailure(call: Call<StravaActivityStream>, t: Throwable) {
                    hideLoading()
                    activityHost.snack.showError(t.getFailureMessage())
                }
            })
    }

    /**
     * Launched on Dispatchers.Default in lifecycleScope, so point building and export stay off the
     * main thread and are cancelled when the fragment's lifecycle is destroyed; UI work switches
     * back to Main.
     */
    @SuppressLint("SimpleDateFormat")
    fun saveGpxFile(activityId: Long, stream: StravaActivityStream) =
        lifecycleScope.launch(Dispatchers.Default) {
            val currentDateTime = Calendar.getInstance().time
            // The pattern starts with an underscore, so for activity 42 the name is
            // 42_strava_activity_ followed by _dd_MMM_yyyy, a double underscore before the day;
            // the month name follows the default locale.
            val format = SimpleDateFormat("_dd_MMM_yyyy").format(currentDateTime)
            val fileName = "${activityId}_strava_activity_$format"

            val points = mutableListOf<Point>()

            stream.let {
                // A null latlng stream yields no indices, so points stays empty and the error
                // branch below runs.
                for (idx in it.latlng?.dataList.orEmpty().indices) {
                    val pointArr = it.latlng.dataList[idx]

                    // Each latlng entry is a two-element pair read as Number; altitude is read at
                    // the same index, so it needs at least as many entries as latlng.
                    val latDouble = (pointArr[0] as Number).toDouble()
                    val lngDouble = (pointArr[1] as Number).toDouble()
                    val eleDouble = (stream.altitude.dataList[idx] as Number).toDouble()

                    val pointModel = Point(latDouble, lngDouble, eleDouble)
                    points.add(pointModel)
                }
            }

            // Reports the generic activity error on the main thread and stops rather than
            // exporting an empty track.
            if (points.isEmpty()) {
                withContext(Dispatchers.Main) {
                    activityHost.snack.showError(getString(R.string.strava_route_error_activity_req_failed))
                }
                return@launch
            }

            // The first point seeds the Direction before the full list, including that point, is
            // attached.
            val direction = Direction(points[0].latitude, points[0].longitude)
            direction.setPointList(points)

            // A null file is reported below as the same activity error.
            val file = exportGpxToFile(fileName, listOf(direction), true)
            withContext(Dispatchers.Main) {
                if (file != null) {
                    val intent = Intent()
                    intent.data = Uri.fromFile(file)
                    // The file Uri goes back as the activity result and the host is finished,
                    // closing this screen once a file exists.
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                } else {
                    activityHost.snack.showError(getString(R.string.strava_route_error_activity_req_failed))
                }
            }
        }

    /**
     * Progress display belongs to the host; these only forward to it.
     */
    fun hideLoading() = activityHost.hideProgress()
    fun showLoading() = activityHost.showProgress()

    /**
     * Inner so it can read the fragment's endReached, loading view and page directly.
     */
    inner class RoutesScrollListener(layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {

        override fun isLastPage(): Boolean {
            return endReached
        }

        override fun isLoading(): Boolean {
            return binding.loadingMoreView.visibility == View.VISIBLE
        }

        override fun loadMoreItems() {
            // With page at 2 this asks for page 3.
            fetchActivities(page + 1)
        }
    }
}
