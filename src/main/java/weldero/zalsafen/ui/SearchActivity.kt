/*
 * A search screen that hands a picked place, a point-of-interest category or a current-location
 * request back to the activity that started it, through the result intent. Each edit in the search
 * field goes through the text watcher, which cancels any work still in flight and, after a
 * one-second pause, queries several sources in turn: saved locations, category titles, a postcode
 * lookup, Places autocomplete and a place search request. All of them add to `searchResults`. Taps
 * on rows reach `locationClickListener`, which either returns coordinates at once or fetches them
 * by place ID first. `onCreate` has to set `mapBounds`, `placesClient` and the results adapter
 * before the first keystroke can reach the watcher. Exits that go through the back dispatcher play
 * the hide animation before the screen closes.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.saveLocationDialog
import weldero.zalsafen.map.showPremiumPlansDialog
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.UserProperty

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.binding.SearchBinding
import weldero.zalsafen.utils.customviews.SimpleDividerItemDecoration
import app.directions.setLightStatusBar
import timber.log.Timber
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.LocationGroupsListener
import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore
import retrofit2.Call
import app.util.LinkType
import app.util.NameInputCallback
import app.util.dropLastChar
import app.util.prefixLimitedRun
import app.util.topFrequentWords
import app.share.ResultClickListener
import app.share.SearchHistoryAdapter
import app.share.SearchResultsAdapter
import app.share.createCategoryDrawable
import app.share.resolveShortUrl
import app.util.animateHeight
import app.util.animateWidth
import app.util.dimenToPixelSize
import app.util.getIntegerRes
import app.util.getThemeColor
import app.util.hideKeyboard
import app.util.playAnimationWithCallbacks
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.showSingleInputDialog
import app.util.windowWidth

/**
 * Opens with the search bar reveal animation and closes through a back callback that first plays
 * the reverse animation. Results go back to the caller with `setResult`, and the extra keys differ
 * by kind of result.
 */
class SearchActivity : AppCompatActivity() {
    /**
     * Holds the background colour animator started by the hide animation. The reveal animator is
     * never stored here.
     */
    var colorAnimator: ValueAnimator? = null
    /**
     * Set in `onCreate` after Places is initialized. Both autocomplete and place-detail requests
     * read it, so neither may run earlier.
     */
    lateinit var placesClient: PlacesClient

    /**
     * A new source is made for each search run, and `cancelPendingSearches` cancels it so that a
     * stale autocomplete request is dropped when the text changes.
     */
    var cancellationTokenSource: CancellationTokenSource? = null

    /**
     * The latest place search call. It is kept so that the next keystroke or a clear can cancel
     * it.
     */
    var photonCall: Call<ApiClient.PhotonResponse>? = null
    /**
     * The latest postcode lookup. It is only set when the query matches the postcode pattern, so
     * it may still hold an older call, and cancelling that call again is harmless.
     */
    var postCodeCall: Call<ApiClient.PostCodeResponse>? = null
    /**
     * Reset to false on every text change. The autocomplete failure listener sets it to true.
     */
    var isLoading = false
    /**
     * Reset to false on every text change. The autocomplete failure listener reports an error only
     * while this is true.
     */
    var isSearchCancelled = false
    /**
     * The visible map area passed in by the caller. It biases autocomplete to its corners and
     * centres the place search. When no bounds are passed, it is a zero-size box at 0,0.
     */
    lateinit var mapBounds: LatLngBounds
    /**
     * This holds mixed item types: `LocationEntity` (saved and remote results) and `PoiCategory`.
     * The adapter has to handle each type.
     */
    var searchResults = mutableListOf<Any>()

    /**
     * Opened with the activity and closed in `onDestroy`. Both `loadSavedLocations` and
     * `setupSavedLocationsList` observe it.
     */
    private val savedLocationsRepository: MapStore = RealmMapStore()
    /**
     * A flat copy of every location in every group, tagged as saved. `findLocationsByName` filters
     * it locally with no network call.
     */
    var savedLocations = ArrayList<LocationEntity>()
        private set

    /**
     * A main-thread handler used only for the one-second debounce. Clearing all of its callbacks
     * on each keystroke drops the pending search.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The full category list. After `onCreate` it is reordered so that the most-used tags come
     * first, and the first four rows are the ones shown before "more" is tapped.
     */
    var poiCategories = ArrayList<PoiCategory>()
        private set

    /**
     * Inflated lazily, on first use in `setContentView`, so every view access after that uses the
     * same binding.
     */
    val viewBinding by lazy { SearchBinding.inflate(layoutInflater) }

    /**
     * Rebuilds `savedLocations` each time the repository delivers the groups. It runs from
     * `onStart`, so the local list reflects changes made on other screens.
     */
    private fun loadSavedLocations() {
        savedLocationsRepository.observeAllLocationGroups(object : LocationGroupsListener {
            override fun onGroupsLoaded(groups: List<LocationGroup>) {
                // Clears the list first so that repeated deliveries replace the contents rather
                // than add duplicates.
                savedLocations.clear()

                groups.forEach { group ->
                    group.locationsList.forEach { locationEntity ->
                        locationEntity.markerColor = group.markerColor
                        // Each entity takes its group's marker colour. Its type is set to saved so
                        // that `onLocationSaveClicked` treats it as already stored and simply
                        // returns it.
                        locationEntity.type = LocationEntity.Type.SAVED_LOCATION
                    }
                    savedLocations.addAll(group.locationsList)
                }

                // The analytics bucket is recomputed after every reload, so it follows additions
                // and deletions.
                reportSavedLocationCount()
            }
        })
    }

    /**
     * Builds the fixed table of 32 categories. Each pairs a key/value tag pair with a localized
     * title, an icon and a colour. `getString` needs a ready context, so this runs from `onCreate`
     * and not from a field initializer.
     */
    private fun setupPoiCategories() {
        // The declaration order here sets the fallback order. With no usage history, the first
        // four shown are restaurant, ATM, bicycle parking and bicycle rental.
        poiCategories = arrayListOf(
            PoiCategory(
                type = "amenity",
                tag = "restaurant",
                title = getString(R.string.point_of_interest_poi_restaurant),
                icon = R.drawable.ic_poi_restaurant,
                color = "#DFB04E",
            ),
            PoiCategory(
                type = "amenity",
                tag = "atm",
                title = getString(R.string.point_of_interest_poi_atm),
                icon = R.drawable.ic_poi_atm,
                color = "#316AD1",
            ),
            PoiCategory(
                type = "amenity",
                tag = "bicycle_parking",
                title = getString(R.string.point_of_interest_poi_bicycle_parking),
                icon = R.drawable.ic_bicycle_parking,
                color = "#936547",
            ),
            PoiCategory(
                type = "amenity",
                tag = "bicycle_rental",
                title = getString(R.string.point_of_interest_poi_bicycle_rental),
                icon = R.drawable.ic_bike_rental,
                color = "#0F1FD0",
            ),
            PoiCategory(
                type = "tourism",
                tag = "hotel",
                title = getString(R.string.point_of_interest_poi_hotel),
                icon = R.drawable.ic_poi_hotel,
                color = "#8145AF",
            ),
            PoiCategory(
                type = "tourism",
                tag = "hostel",
                title = getString(R.string.point_of_interest_poi_hostel),
                icon = R.drawable.ic_poi_hostel,
                color = "#8145AF",
            ),
            PoiCategory(
                type = "shop",
                tag = "bicycle",
                title = getString(R.string.point_of_interest_poi_bicycle_shop),
                icon = R.drawable.ic_poi_bike_shop,
                color = "#275651",
            ),
            PoiCategory(
                type = "amenity",
                tag = "drinking_water",
                title = getString(R.string.point_of_interest_poi_drinking_water),
                icon = R.drawable.ic_poi_drinking_water,
                color = "#86CCE2",
            ),
            PoiCategory(
                type = "amenity",
                tag = "fuel",
                title = getString(R.string.point_of_interest_poi_gas_station),
                icon = R.drawable.ic_poi_gas_station,
                color = "#936547",
            ),
            PoiCategory(
                type = "shop",
                tag = "supermarket",
                title = getString(R.string.point_of_interest_poi_super_market),
                icon = R.drawable.ic_poi_supermarket,
                color = "#EE1719",
            ),
            PoiCategory(
                type = "shop",
                tag = "department_store",
                title = getString(R.string.point_of_interest_poi_department_store),
                icon = R.drawable.ic_poi_dept_store,
                color = "#275651",
            ),
            PoiCategory(
                type = "shop",
                tag = "hardware",
                title = getString(R.string.point_of_interest_poi_hardware_shop),
                icon = R.drawable.ic_poi_hardware,
                color = "#1C6057",
            ),
            PoiCategory(
                type = "shop",
                tag = "coffee",
                title = getString(R.string.point_of_interest_poi_coffee_shop),
                icon = R.drawable.ic_poi_coffee_shop,
                color = "#652D0D",
            ),
            PoiCategory(
                type = "amenity",
                tag = "cafe",
                title = getString(R.string.point_of_interest_poi_cafe),
                icon = R.drawable.ic_poi_cafe,
                color = "#99762A",
            ),
            PoiCategory(
                type = "amenity",
                tag = "toilets",
                title = getString(R.string.point_of_interest_poi_toilet),
                icon = R.drawable.ic_poi_toilet,
                color = "#316AD1",
            ),
            PoiCategory(
                type = "tourism",
                tag = "camp_site",
                title = getString(R.string.point_of_interest_poi_camp_site),
                icon = R.drawable.ic_poi_camp_site,
                color = "#5BBD3E",
            ),
            PoiCategory(
                type = "amenity",
                tag = "pub",
                title = getString(R.string.point_of_interest_poi_pub),
                icon = R.drawable.ic_poi_pub,
                color = "#B7BA1A",
            ),
            PoiCategory(
                type = "amenity",
                tag = "railway_station",
                title = getString(R.string.point_of_interest_poi_railway_station),
                icon = R.drawable.ic_poi_railway_station,
                color = "#4A9194",
            ),
            PoiCategory(
                type = "amenity",
                tag = "clinic",
                title = getString(R.string.point_of_interest_poi_clinic),
                icon = R.drawable.ic_poi_clinic,
                color = "#F9013A",
            ),
            PoiCategory(
                type = "amenity",
                tag = "hospital",
                title = getString(R.string.point_of_interest_poi_hospital),
                icon = R.drawable.ic_poi_hospital,
                color = "#F13D3F",
            ),
            PoiCategory(
                type = "aeroway",
                tag = "aerodrome",
                title = getString(R.string.point_of_interest_poi_airport),
                icon = R.drawable.ic_poi_airport,
                color = "#316AD1",
            ),
            PoiCategory(
                type = "amenity",
                tag = "bank",
                title = getString(R.string.point_of_interest_poi_bank),
                icon = R.drawable.ic_poi_bank,
                color = "#316AD1",
            ),
            PoiCategory(
                type = "amenity",
                tag = "bus_station",
                title = getString(R.string.point_of_interest_poi_bus_station),
                icon = R.drawable.ic_poi_bus_station,
                color = "#936547",
            ),
            PoiCategory(
                type = "amenity",
                tag = "cinema",
                title = getString(R.string.point_of_interest_poi_cinema),
                icon = R.drawable.ic_poi_cinema,
                color = "#BA4FAC",
            ),
            PoiCategory(
                type = "amenity",
                tag = "college",
                title = getString(R.string.point_of_interest_poi_college),
                icon = R.drawable.ic_poi_college,
                color = "#ED3B3D",
            ),
            PoiCategory(
                type = "amenity",
                tag = "school",
                title = getString(R.string.point_of_interest_poi_school),
                icon = R.drawable.ic_poi_school,
                color = "#ED3B3D",
            ),
            PoiCategory(
                type = "leisure",
                tag = "fitness_centre",
                title = getString(R.string.point_of_interest_poi_gym),
                icon = R.drawable.ic_poi_gym,
                color = "#147537",
            ),
            PoiCategory(
                type = "amenity",
                tag = "place_of_worship",
                title = getString(R.string.point_of_interest_poi_place_of_worship),
                icon = R.drawable.ic_poi_worship,
                color = "#2D252C",
            ),
            PoiCategory(
                type = "leisure",
                tag = "park",
                title = getString(R.string.point_of_interest_poi_park),
                icon = R.drawable.ic_poi_park,
                color = "#5BBD3E",
            ),
            PoiCategory(
                type = "leisure",
                tag = "stadium",
                title = getString(R.string.point_of_interest_poi_stadium),
                icon = R.drawable.ic_poi_stadium,
                color = "#E51315",
            ),
            PoiCategory(
                type = "amenity",
                tag = "ferry_terminal",
                title = getString(R.string.point_of_interest_poi_ferry_terminal),
                icon = R.drawable.ic_poi_ferry,
                color = "#316AD1",
            ),
            PoiCategory(
                type = "amenity",
                tag = "police",
                title = getString(R.string.point_of_interest_poi_police_station),
                icon = R.drawable.ic_poi_police_station,
                color = "#316AD1",
            ),
        )
    }

    /**
     * Asks Places for the coordinates of a prediction that has only a place ID. The progress bar
     * stays visible until the request succeeds or fails.
     */
    fun fetchPlaceLatLng(locationEntity: LocationEntity, latLngFetchedCallback: (Place) -> Unit) {
        viewBinding.searchCircularProgressBar.visibility = View.VISIBLE

        // Specify the fields to return.
        val placeFields = listOf(Place.Field.LAT_LNG)
        // Only predictions carry a place ID. Callers only get here when the entity has no
        // location, and a null ID throws at this point.
        val locationId = locationEntity.placeId!!
        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest.builder(locationId, placeFields).build()

        // On success the progress bar is hidden and the whole `Place` goes to the callback, which
        // reads the requested `LAT_LNG` field.
        placesClient.fetchPlace(request).addOnSuccessListener { response ->
            viewBinding.searchCircularProgressBar.visibility = View.GONE
            val place = response.place
            latLngFetchedCallback(place)
        }.addOnFailureListener { exception ->
            viewBinding.searchCircularProgressBar.visibility = View.GONE
            // Failures other than `ApiException` only hide the progress bar and show no message.
            if (exception is ApiException) {
                viewBinding.customSnack.showError(
                    message = getString(R.string.search_screen_location_latlng_not_found)
                )
            }
        }
    }

    /**
     * Registered as a field initializer, so the registration happens before the activity starts,
     * which the activity result API requires. It receives the group details screen's answer.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A result with no data, such as the user backing out, is ignored.
            if (data != null) {
                // The group details screen returns either a picked point, under "location", or
                // "list_changed". The point is passed straight back to the caller. A changed list
                // rebuilds the group list and is handed on to the caller, whose map shows the lists.
                if (data.getBooleanExtra("location", false)) {
                    // On API 33 and later, the typed `BundleCompat` lookup is used. Older versions
                    // read the untyped parcelable and cast it, which yields null if the type
                    // differs.
                    val latLng = if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat.getParcelable(data.extras!!, "latlng", LatLng::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("latlng") as? LatLng
                    }
                    // A missing point throws here. The place name may be null, and
                    // `returnPickedLocation` turns null into an empty string.
                    returnPickedLocation(latLng!!, data.getStringExtra("place_name"))
                } else if (data.getBooleanExtra("list_changed", false)) {
                    // The screen stays open. It rebuilds the group list and sets a result so that
                    // the caller still learns of the change after the user backs out.
                    setupSavedLocationsList()
                    setResult(RESULT_OK, Intent().putExtra("list_changed", true))
                }
            }
        }

    /**
     * Handles taps from the results adapter. A row is either a category or a location.
     */
    private val locationClickListener = object : ResultClickListener {
        override fun onCategoryClicked(poiCategory: PoiCategory) {
            // Categories go through the same premium check as the category grid.
            onPoiCategorySelected(poiCategory)
        }

        // Records the typed query in the history before leaving. Then it either returns the stored
        // coordinates or fetches them first when the row is a prediction without a location.
        override fun onLocationClicked(locationEntity: LocationEntity) {
            AnalyticsLogger.logEvent(Analytics.SEARCH_LOCATION_CLICKED)
            saveRecentSearch()
            if (locationEntity.location == null) {
                // The handler receives the fetched `Place` once Places answers. Until then, the
                // progress bar from `fetchPlaceLatLng` stays visible.
                fetchPlaceLatLng(locationEntity, PlaceSelectHandler(this@SearchActivity, locationEntity))
            } else {
                returnPickedLocation(
                    latLng = locationEntity.location!!,
                    locationName = locationEntity.locationName!!,
                )
            }
        }

        // The save icon on a row that is already saved acts as a plain pick, so the same place is
        // not stored twice.
        override fun onLocationSaveClicked(locationEntity: LocationEntity) {
            if (locationEntity.type == LocationEntity.Type.SAVED_LOCATION) {
                onLocationClicked(locationEntity)
            } else {
                if (locationEntity.location == null) {
                    // Coordinates are fetched first so that the save dialog gets a real point.
                    fetchPlaceLatLng(locationEntity, PlaceEntityUpdater(this@SearchActivity, locationEntity))
                } else {
                    // Reads `latitude` and `longitude` rather than `location`. Both must be
                    // non-null when `location` is set.
                    promptSaveLocation(
                        LatLng(locationEntity.latitude!!, locationEntity.longitude!!),
                        locationEntity,
                    )
                }
            }
        }
    }

    /**
     * Plays the opening or closing transition of the search bar. With `reveal` true it grows the
     * field, fades cards in and tints the background. With `reveal` false it reverses each of
     * those steps and calls `onFinish` when the field has collapsed.
     */
    fun animateSearchBar(reveal: Boolean, onFinish: () -> Unit = {}) {
        // For example, with a window width of 1080 px, a margin of 16 px and a drawer button width
        // of 48 px, the field grows from 0 to 1080 − 16 × 3 − 48 = 984 px.
        val windowWidth = windowWidth()
        // Caps the back icon animation at its halfway frame. The reveal plays forward to that
        // frame, and the hide plays backward from it.
        viewBinding.backImageView.setMaxProgress(0.5F)
        if (reveal) {
            // main animations
            viewBinding.settingsSearchImageView.animateWidth(
                dimenToPixelSize(R.dimen.main_toolbar_search_width),
                dimenToPixelSize(R.dimen.search_bar_margin_left_right),
                getIntegerRes(R.integer.search_reveal_anim_duration).toLong(),
            )
            // The search background grows from zero width to the space left by three margins and
            // the drawer button.
            viewBinding.searchEditTextBackgroundLayout.animateWidth(
                0,
                windowWidth - dimenToPixelSize(R.dimen.search_bar_margin_left_right) * 3 -
                    dimenToPixelSize(R.dimen.main_toolbar_nav_drawer_width),
                getIntegerRes(R.integer.search_reveal_anim_duration).toLong(),
            ) {
                // Runs only when the grow animation ends. The field gets focus and a synthetic
                // press and release at its origin, so it behaves as if the user had tapped it.
                viewBinding.searchEditText.requestFocus()
                viewBinding.searchEditText.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0,
                    )
                )
                viewBinding.searchEditText.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0,
                    )
                )
            }

            // view animations
            viewBinding.locationOptionsCardView.setInvisible()
            // Each card is made invisible just before its entry animation, so it does not flash at
            // full size first.
            viewBinding.locationOptionsCardView.playAnimationWithCallbacks(R.anim.search_card_entry)

            viewBinding.pointsOfInterestCardView.setInvisible()
            viewBinding.pointsOfInterestCardView.playAnimationWithCallbacks(R.anim.search_card_entry)

            viewBinding.savedLocationsCardView.setInvisible()
            viewBinding.savedLocationsCardView.playAnimationWithCallbacks(R.anim.search_card_entry)

            // The history card is only animated when `setupSearchHistory` left it visible. An
            // empty history stays gone.
            if (viewBinding.searchHistoryCardView.isVisible) {
                viewBinding.searchHistoryCardView.setInvisible()
                viewBinding.searchHistoryCardView.playAnimationWithCallbacks(R.anim.search_card_entry)
            }

            // color animation
            val colorAnim = ValueAnimator.ofObject(
                ArgbEvaluator(),
                getThemeColor(android.R.color.transparent),
                getThemeColor(R.color.search_list_background),
            )
            // The background tint uses the same duration as the width animations, so they end
            // together.
            colorAnim.duration = getIntegerRes(R.integer.search_reveal_anim_duration).toLong()
            colorAnim.addUpdateListener { animator ->
                window.decorView.setBackgroundColor(animator.animatedValue as Int)
            }
            colorAnim.start()

            // Plays forward up to the halfway cap set above.
            viewBinding.backImageView.playAnimation()
        } else {
            // The keyboard is hidden first so that it does not stay over the collapsing bar.
            hideKeyboard(viewBinding.searchEditText)

            // color animation
            val colorAnim = ValueAnimator.ofObject(
                ArgbEvaluator(),
                getThemeColor(R.color.search_list_background),
                getThemeColor(android.R.color.transparent),
            )
            colorAnim.duration = getIntegerRes(R.integer.search_reveal_anim_duration).toLong()
            colorAnim.addUpdateListener { animator ->
                window.decorView.setBackgroundColor(animator.animatedValue as Int)
            }
            colorAnim.start()
            // Only the hide animator is kept. Nothing here reads it back.
            colorAnimator = colorAnim

            // main animations
            viewBinding.backImageView.setSpeed(-2.7F)
            viewBinding.backImageView.playAnimation()

            viewBinding.settingsSearchImageView.animateWidth(
                dimenToPixelSize(R.dimen.search_bar_margin_left_right),
                dimenToPixelSize(R.dimen.main_toolbar_search_width),
                getIntegerRes(R.integer.search_reveal_anim_duration).toLong(),
            )
            // Collapses from the current width to zero. `onFinish` runs only after this ends,
            // which is the point where the back callback goes on to finish the activity.
            viewBinding.searchEditTextBackgroundLayout.animateWidth(
                viewBinding.searchEditTextBackgroundLayout.width,
                0,
                getIntegerRes(R.integer.search_reveal_anim_duration).toLong(),
            ) {
                onFinish()
            }

            // Plays the exit animation on whichever panel is showing: the start cards when the
            // query is empty, otherwise the results list.
            if (viewBinding.searchScrollView.isVisible) {
                viewBinding.savedLocationsCardView.playAnimationWithCallbacks(R.anim.search_card_exit)

                viewBinding.pointsOfInterestCardView.playAnimationWithCallbacks(R.anim.search_card_exit)

                viewBinding.locationOptionsCardView.playAnimationWithCallbacks(R.anim.search_card_exit)

                viewBinding.searchHistoryCardView.playAnimationWithCallbacks(R.anim.search_card_exit)
            } else {
                viewBinding.searchResultsRecyclerView.playAnimationWithCallbacks(R.anim.search_card_exit)
            }
        }
    }

    /**
     * Drives the search. `lastSearchText` holds the last query actually sent, so re-typing the
     * same text after trimming does not send it again.
     */
    private var searchTextWatcher: TextWatcher = object : TextWatcher {
        var lastSearchText = ""

        // The clear icon is dimmed and disabled while the field is empty, and darkened and enabled
        // otherwise.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            viewBinding.closeSearchImageView.setColorFilter(
                getThemeColor(if (text.isEmpty()) R.color.md_grey_400 else R.color.md_grey_700),
                PorterDuff.Mode.SRC_IN,
            )
            viewBinding.closeSearchImageView.isEnabled = text.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun afterTextChanged(s: Editable) {
            // Only spaces are trimmed, and only at the ends. For example, "  cafe " becomes
            // "cafe".
            val newText = s.toString().trimStart(' ').trimEnd(' ')
            // An empty query shows the start cards. Any text shows the results list instead.
            viewBinding.searchScrollView.visibility = if (newText.isEmpty()) View.VISIBLE else View.GONE
            viewBinding.searchResultsRecyclerView.visibility = if (newText.isEmpty()) View.GONE else View.VISIBLE

            // Every keystroke cancels network work still in flight and drops the debounced search
            // still queued, so only the text after the last pause is searched.
            cancelPendingSearches()
            handler.removeCallbacksAndMessages(null)
            isLoading = false
            isSearchCancelled = false

            // Queries of three or more characters that differ from the last one sent are searched.
            // One or two characters schedule nothing, and an empty query clears the results.
            if (newText.length > 2 && newText != lastSearchText) {
                // The adapter receives the term at once, before the delayed search runs.
                searchListRecyclerAdapter.setSearchTerm(newText)
                // Run the search once typing has paused for a second
                handler.postDelayed({
                    // Each run starts from a new list. Every source below adds to it and hands the
                    // same list to the adapter.
                    searchResults = mutableListOf()

                    // Saved locations come first, so they sit at the top of the results.
                    val searchedLocationList = findLocationsByName(newText)
                    if (searchedLocationList.isNotEmpty()) {
                        searchResults.addAll(searchedLocationList)
                        searchListRecyclerAdapter.apply {
                            setSearchList(searchResults)
                            notifyDataSetChanged()
                        }
                    }

                    // A case-insensitive substring match against the localized titles. For
                    // example, "bank" matches the bank category.
                    val poiMatches = poiCategories.filter { poiCategory ->
                        poiCategory.title.contains(newText, true)
                    }
                    if (poiMatches.isNotEmpty()) {
                        searchResults.addAll(poiMatches)
                        searchListRecyclerAdapter.apply {
                            setSearchList(searchResults)
                            notifyDataSetChanged()
                        }
                    }

                    // The progress bar is shown before the remote calls start. Their callbacks
                    // hide it.
                    viewBinding.searchCircularProgressBar.visibility = View.VISIBLE
                    // UK postcode format
                    if (Regex("([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9][A-Za-z]?))))\\s?[0-9][A-Za-z]{2})")
                            .matches(newText)
                    ) {
                        // Only text that matches the pattern triggers a postcode lookup, and it
                        // runs alongside the other searches.
                        postCodeCall = ApiClient.getPostCode(newText)
                        postCodeCall?.enqueue(PostCodeCallback(this@SearchActivity))
                    }

                    // A fresh token for this run, so that `cancelPendingSearches` can abandon this
                    // request alone.
                    cancellationTokenSource = CancellationTokenSource()
                    val findAutocompletePredictionsBuilder = FindAutocompletePredictionsRequest.builder()
                        .setQuery(newText).setCancellationToken(cancellationTokenSource!!.token)
                    // Results are biased toward the map area the caller passed in. With the
                    // default zero box, the bias is a single point at 0,0.
                    findAutocompletePredictionsBuilder.setLocationBias(
                        RectangularBounds.newInstance(mapBounds.southwest, mapBounds.northeast)
                    )

                    // Predictions go to the handler, which receives this activity. Failures are
                    // handled inline below.
                    placesClient.findAutocompletePredictions(findAutocompletePredictionsBuilder.build()).addOnSuccessListener(
                        AutocompleteResultHandler(this@SearchActivity)
                    ).addOnFailureListener { exception ->
                        isLoading = true
                        // An error is reported only when the failure is an `ApiException` and
                        // `isSearchCancelled` is true.
                        if (exception is ApiException && isSearchCancelled) {
                            Timber.e(
                                "Place not found: ${exception.statusCode}, ${exception.status.statusMessage}, ${exception.message}, ${findAutocompletePredictionsBuilder.query}, ${findAutocompletePredictionsBuilder.locationBias}"
                            )
                            viewBinding.searchCircularProgressBar.setGone()
                            // Status codes 7 and 15 select the connectivity message. Every other
                            // code shows a generic error and is recorded in Crashlytics together
                            // with the query and the bias.
                            if (exception.statusCode == 7 || exception.statusCode == 15) {
                                viewBinding.customSnack.showError(getString(R.string.api_error_internet_unavailable))
                            } else {
                                viewBinding.customSnack.showError(getString(R.string.search_screen_error_message))
                                FirebaseCrashlytics.getInstance().recordException(
                                    NullPointerException(
                                        "Place not found: ${exception.statusCode}, ${exception.status.statusMessage}, ${exception.message}, ${findAutocompletePredictionsBuilder.query}, ${findAutocompletePredictionsBuilder.locationBias}"
                                    )
                                )
                            }
                        }
                    }

                    // The search request is centred on the middle of `mapBounds`.
                    photonCall = ApiClient.searchPlaces(newText, mapBounds.center)
                    AnalyticsLogger.logEvent(Analytics.PHOTON_SEARCH_CALL)
                    photonCall?.enqueue(PhotonCallback(this@SearchActivity))

                    // Updated only once the delayed run actually fires, so text typed and replaced
                    // within the second is never recorded.
                    lastSearchText = newText
                }, 1000)
            } else if (newText.isEmpty()) {
                // Emptying the field resets `lastSearchText`, so re-typing the previous query
                // searches again.
                clearSearchResults()
                lastSearchText = ""
            }
        }
    }

    /**
     * Created in `onCreate`. The text watcher only touches it from keystrokes, which come after
     * that.
     */
    lateinit var searchListRecyclerAdapter: SearchResultsAdapter

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // When the extra is present it must parse as `LatLngBounds`, or the `!!` throws. When it
        // is absent, a zero-size box at 0,0 is used.
        mapBounds = if (intent.hasExtra("map_bounds")) {
            (if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(intent.extras!!, "map_bounds", LatLngBounds::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("map_bounds") as? LatLngBounds
            })!!
        } else {
            LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
        }

        window.statusBarColor = getThemeColor(android.R.color.transparent)
        setLightStatusBar()

        // Initialize Places Api
        if (!Places.isInitialized()) {
            // Places is initialized once per process with the key from resources. Later screens
            // reuse it.
            Places.initialize(applicationContext, getString(R.string.google_maps_key))
        }
        this.placesClient = Places.createClient(this)

        // Initialize the RecyclerView
        searchListRecyclerAdapter = SearchResultsAdapter(
            this, searchResults, locationClickListener,
        )
        // The results list uses the activity's own layout manager. Rows are separated by a divider
        // that is left off after the last row.
        viewBinding.searchResultsRecyclerView.layoutManager = SpeedyLinearLayoutManager(this)
        viewBinding.searchResultsRecyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                this,
                R.drawable.search_line_divider,
                showAfterLastItem = false,
            )
        )
        viewBinding.searchResultsRecyclerView.adapter = searchListRecyclerAdapter

        viewBinding.searchEditText.hint = getString(R.string.map_screen_search_here)
        viewBinding.searchEditText.addTextChangedListener(searchTextWatcher)

        viewBinding.closeSearchImageView.isEnabled = false
        viewBinding.closeSearchImageView.setOnClickListener { onClearClicked(it) }

        viewBinding.backImageView.setOnClickListener { onBackClicked(it) }

        // Scrolling the results downward hides the keyboard. Scrolling up leaves it as it is.
        viewBinding.searchResultsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) hideKeyboard(recyclerView)
            }
        })
        // The start screen does the same whenever it is scrolled away from the top.
        viewBinding.searchScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                view: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 0) hideKeyboard(view)
        }
        )

        viewBinding.currentLocationButton.setOnClickListener { onCurrentLocationClicked(it) }
        viewBinding.googleMapsLocationButton.setOnClickListener { onGoogleMapsLinkClicked(it) }

        // Premium users do not see the lock icon on the category card.
        if (PreferenceUtils.isPremiumActive) {
            viewBinding.pointsOfInterestPremiumIconImageView.setGone()
        }

        setupPoiCategories()
        // The categories used before are read from the stored history and become the four pinned
        // tags.
        val previouslyUsedPoi = PreferenceUtils.previouslyUsedPoi.topFrequentWords(4)
        // Pinned categories move to the front, so the four-row grid below shows them.
        poiCategories = partitionPoiCategories(poiCategories, previouslyUsedPoi) as ArrayList<PoiCategory>

        viewBinding.pointsOfInterestRecyclerView.layoutManager =
            GridLayoutManager(viewBinding.pointsOfInterestRecyclerView.context, 2, RecyclerView.VERTICAL, false)
        // Starts with only the first four categories. `onMorePoiClicked` swaps in the full list
        // later.
        viewBinding.pointsOfInterestRecyclerView.adapter =
            PoiAdapter2(viewBinding.pointsOfInterestRecyclerView.context, poiCategories.subList(0, 4)) {
                onPoiCategorySelected(it)
            }
        viewBinding.morePointsOfInterestButton.setOnClickListener { onMorePoiClicked(it) }

        // History, saved groups and the reveal animation are set up last, after every view they
        // touch is configured.
        setupSearchHistory()
        setupSavedLocationsList()
        animateSearchBar(true)

        // The first back press plays the hide animation. When it ends, the callback removes
        // itself and re-dispatches back, so the default handling finishes the activity.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // Reloads saved locations on each start, so local matches reflect any edits made while the
        // screen was stopped.
        loadSavedLocations()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the repository that both observers use.
        savedLocationsRepository.close()
    }

    /**
     * Does nothing when the field is already empty. Setting empty text also runs the watcher,
     * which clears the results and resets `lastSearchText`.
     */
    private fun clearSearchText() {
        if (viewBinding.searchEditText.text!!.isNotEmpty()) {
            viewBinding.searchEditText.setText("")
            cancelPendingSearches()
        }
    }

    private fun onClearClicked(view: View) {
        AnalyticsLogger.logEvent(Analytics.SEARCH_CLEAR)
        clearSearchText()
    }

    /**
     * Goes through the dispatcher so that the back callback plays the hide animation before
     * finishing.
     */
    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Rebuilds the saved group list with a new adapter each time the repository delivers groups.
     * It is also called again after the group details screen reports a change.
     */
    fun setupSavedLocationsList() {
        savedLocationsRepository.observeAllLocationGroups(object : LocationGroupsListener {
            override fun onGroupsLoaded(groups: List<LocationGroup>) {
                viewBinding.locationGroupListRecyclerView.layoutManager = LinearLayoutManager(this@SearchActivity)
                viewBinding.locationGroupListRecyclerView.adapter =
                    LocationGroupAdapter(this@SearchActivity, groups, false, SavedLocationClickHandler(this@SearchActivity))
            }
        })
    }

    /**
     * Case-insensitive substring match on area name or location name. For example, "road" matches
     * a location named "Park Road". Both names must be non-null.
     */
    fun findLocationsByName(name: String): List<LocationEntity> {
        val list = ArrayList<LocationEntity>()
        for (locationEntity: LocationEntity in savedLocations) {
            if (locationEntity.areaName!!.contains(name, ignoreCase = true) ||
                (locationEntity.locationName!!.contains(name, ignoreCase = true))
            ) {
                list.add(locationEntity)
            }
        }
        return list
    }

    /**
     * Cancels all three kinds of request. Fields that are still null are skipped.
     */
    fun cancelPendingSearches() {
        photonCall?.cancel()
        cancellationTokenSource?.cancel()
        postCodeCall?.cancel()
    }

    /**
     * Runs when the query is emptied. It hides the progress bar, empties the list the adapter was
     * given, redraws and scrolls back to the top.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSearchResults() {
        searchListRecyclerAdapter.setSearchList(searchResults)
        viewBinding.searchCircularProgressBar.visibility = View.GONE
        searchResults.clear()
        searchListRecyclerAdapter.notifyDataSetChanged()
        viewBinding.searchResultsRecyclerView.smoothScrollToPosition(0)
    }

    /**
     * A stable split: pinned tags keep their order from the table, not their order in the pinned
     * list. For example, pinned ["cafe","atm"] yields atm, then cafe, then every other category.
     */
    private fun partitionPoiCategories(
        poiCategories: List<PoiCategory>,
        pinnedCategoryTags: List<String>,
    ): List<PoiCategory> {
        val pinnedList = poiCategories.filter { pinnedCategoryTags.contains(it.tag) }
        val moreList = poiCategories.filterNot { pinnedCategoryTags.contains(it.tag) }

        return pinnedList + moreList
    }

    /**
     * Turns the saved location count into a coarse bucket for the analytics user property.
     */
    fun reportSavedLocationCount() {
        val count = savedLocations.size
        // Counts of 0–10 map to "low", 11–30 to "few", 31–100 to "many", and over 100 to "lots".
        val category: String = when (count) {
            in 0..10 -> {
                "low"
            }
            in 11..30 -> {
                "few"
            }
            in 31..100 -> {
                "many"
            }
            else -> {
                "lots"
            }
        }
        AnalyticsLogger.setUserProperty(UserProperty.SAVED_LOCATION_COUNT, category)
    }

    /**
     * Tells the caller to use the current location. Routing through the dispatcher plays the hide
     * animation before the screen closes.
     */
    private fun returnCurrentLocation() {
        val returnIntent = Intent().apply {
            putExtra("current_loc", true)
        }
        setResult(RESULT_OK, returnIntent)
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.search_fade_in, R.anim.search_fade_out)
    }

    /**
     * Returns the chosen category under `poi_category`, with `is_poi` set so the caller can tell
     * it apart from a location.
     */
    private fun returnPoiResult(poiCategory: PoiCategory) {
        val returnIntent = Intent().apply {
            putExtra("is_poi", true)
            putExtra("poi_category", poiCategory)
        }
        setResult(RESULT_OK, returnIntent)
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.search_fade_in, R.anim.search_fade_out)
    }

    /**
     * Unlike the other return paths, this one finishes at once without the hide animation. A null
     * name is sent as an empty string.
     */
    fun returnPickedLocation(latLng: LatLng, locationName: String?) {
        val returnIntent = Intent().apply {
            putExtra("latlng", latLng)
            putExtra("place_name", locationName ?: "")
        }
        setResult(RESULT_OK, returnIntent)
        finish()
        overridePendingTransition(R.anim.search_fade_in, R.anim.search_fade_out)
    }

    /**
     * Asks for a map share link. The dialog only accepts text that matches one of three link
     * patterns, and otherwise shows the invalid-link message.
     */
    private fun showGoogleMapsLinkDialog() {
        showSingleInputDialog(
            title = getString(R.string.generic_word_google_maps_location),
            positiveButtonText = getString(R.string.gmaps_location_dialog_button),
            textHint = getString(R.string.gmaps_location_dialog_input_hint),
            singleTextInputDialogInterface = object : NameInputCallback {
                override fun accept(text: String) {
                    viewBinding.searchCircularProgressBar.visibility = View.VISIBLE
                    // The progress bar stays up until the link resolves. The first handler gets
                    // the result and the second handles a failure.
                    resolveShortUrl(this@SearchActivity, text, UrlImportHandler(this@SearchActivity), FetchFailedAction(this@SearchActivity))
                }
            },
            textType = LinkType.URL,
            regexList = arrayListOf(
                "https:\\/\\/goo.gl\\/maps\\/[A-Za-z0-9]+",
                "https:\\/\\/maps.app.goo.gl\\/[A-Za-z0-9]+",
                "https:\\/\\/maps.google.com\\/\\?cid=.+",
            ),
            regexErrorMessage = getString(R.string.generic_word_invalid_link),
            textHintBottom = getString(R.string.gmaps_location_dialog_subtitle),
        )
    }

    private fun onCurrentLocationClicked(view: View) {
        returnCurrentLocation()
    }

    private fun onGoogleMapsLinkClicked(view: View) {
        showGoogleMapsLinkDialog()
    }

    /**
     * Free users see the plans dialog instead of a result. Premium users have the tag added to the
     * usage history, kept to a limit of 10 entries, which feeds the pinned categories the next
     * time the screen opens.
     */
    fun onPoiCategorySelected(poiCategory: PoiCategory) {
        if (PreferenceUtils.isPremiumActive) {
            PreferenceUtils.previouslyUsedPoi = PreferenceUtils.previouslyUsedPoi.prefixLimitedRun(poiCategory.tag, 10, ',')

            returnPoiResult(poiCategory)
        } else {
            showPremiumPlansDialog(MapsActivity.PremiumFeature.POINTS_OF_INTEREST)
        }
    }

    /**
     * Expands the grid from four rows to all 32 and hides the "more" button.
     */
    private fun onMorePoiClicked(view: View) {
        hideKeyboard()
        (viewBinding.pointsOfInterestRecyclerView.adapter as PoiAdapter2).poiList = poiCategories
        // The first four rows already exist, so only the 28 new rows from index 4 onward are
        // announced.
        viewBinding.pointsOfInterestRecyclerView.adapter!!.notifyItemRangeInserted(4, poiCategories.size - 4)
        viewBinding.morePointsOfInterestButton.setGone()

        // Waits 350 ms for the new rows to lay out, then scrolls the category card to the top.
        Handler(Looper.getMainLooper()).postDelayed({
            viewBinding.searchScrollView.smoothScrollTo(0, viewBinding.pointsOfInterestCardView.top)
        }, 350)
    }

    /**
     * Finishing with no window transition leaves the screen's own animations as the only visible
     * exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Hides the history card when nothing is stored. Otherwise it shows up to four entries in two
     * columns, and the "more" button appears only when there are more than four.
     */
    private fun setupSearchHistory() {
        if (PreferenceUtils.searchHistory.isEmpty()) {
            viewBinding.searchHistoryCardView.setGone()
        } else {
            viewBinding.searchHistoryCardView.setVisible()
            // The stored history's last character is dropped before the text is split on commas.
            val searchHistoryList = PreferenceUtils.searchHistory.dropLastChar().split(",")
            if (searchHistoryList.size <= 4) viewBinding.moreSearchHistoryButton.setGone()

            viewBinding.searchHistoryRecyclerView.layoutManager =
                GridLayoutManager(viewBinding.searchHistoryRecyclerView.context, 2, RecyclerView.VERTICAL, false)
            viewBinding.searchHistoryRecyclerView.adapter = SearchHistoryAdapter(
                if (searchHistoryList.size <= 4) searchHistoryList else searchHistoryList.subList(0, 4)
            ) {
                // Tapping an entry fills the field, which starts a search through the watcher, and
                // moves the cursor to the end.
                viewBinding.searchEditText.setText(it)
                viewBinding.searchEditText.setSelection(viewBinding.searchEditText.length())
            }
            viewBinding.moreSearchHistoryButton.setOnClickListener { onMoreSearchHistoryClicked(searchHistoryList, it) }
        }
    }

    /**
     * Only reachable when there are more than four entries. It shows the whole list and announces
     * the rows from index 4 onward.
     */
    private fun onMoreSearchHistoryClicked(searchHistoryList: List<String>, view: View) {
        hideKeyboard()
        (viewBinding.searchHistoryRecyclerView.adapter as SearchHistoryAdapter).setSearchHistory(searchHistoryList)
        viewBinding.searchHistoryRecyclerView.adapter!!.notifyItemRangeInserted(4, searchHistoryList.size - 4)
        // The button collapses to a height of 1 px over 170 ms instead of being removed at once.
        viewBinding.moreSearchHistoryButton.animateHeight(
            viewBinding.moreSearchHistoryButton.measuredHeight, 1, 170,
        )
    }

    /**
     * Stores the typed query when it has more than two characters. Commas are removed because they
     * separate the stored entries.
     */
    fun saveRecentSearch() {
        if (viewBinding.searchEditText.text!!.length > 2) {
            val recentSearch = viewBinding.searchEditText.text.toString().trim().replace(",", "")
            val recentSearchList = PreferenceUtils.searchHistory.split(",").toMutableList()
            val existingIndex = recentSearchList.indexOf(recentSearch)

            // A query already in the history moves to the front. When it is already first, nothing
            // is written.
            if (existingIndex != -1) {
                if (existingIndex != 0) {
                    recentSearchList.removeAt(existingIndex)
                    recentSearchList.add(0, recentSearch)
                    PreferenceUtils.searchHistory = recentSearchList.joinToString(",")
                }
            } else {
                // A new query is added through `prefixLimitedRun` with a limit of 20 entries.
                PreferenceUtils.searchHistory =
                    PreferenceUtils.searchHistory.prefixLimitedRun(recentSearch, 20, ',')
            }
        }
    }

    /**
     * Asks for a name and a group, then saves the entity to that group. The result goes to
     * `SaveLocationCallback`.
     */
    fun promptSaveLocation(latLng: LatLng, locationEntity: LocationEntity) {
        AnalyticsLogger.logEvent(Analytics.SEARCH_SAVE_LOCATION_DIALOG)
        // The name entered in the dialog replaces the entity's name before saving. The screen stays
        // open and its row redraws as saved.
        saveLocationDialog(this, latLng, locationEntity.locationName) { placeName, locationGroup ->
            savedLocationsRepository.addLocationToGroup(
                locationEntity.apply { locationName = placeName },
                locationGroup.id,
                SaveLocationCallback(this, locationEntity, latLng, locationGroup),
            )
        }
    }

    companion object

    /**
     * Grid adapter for the category cards. `poiList` is a `var` so that `onMorePoiClicked` can
     * swap the four-row view for the full list.
     */
    class PoiAdapter2(
        private val context: Context,
        var poiList: List<PoiCategory>,
        private val itemClickedCallback: (PoiCategory) -> Unit,
    ) : RecyclerView.Adapter<PoiViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
            return PoiViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.poi_list_row2, parent, false),
            )
        }

        /**
         * Each row shows the category's title and icon on a background drawn from the category. A
         * tap passes that category to the callback.
         */
        override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
            val poiCategory = poiList[position]
            holder.categoryTextView.text = poiCategory.title
            holder.categoryImageView.setImageResource(poiCategory.icon)
            holder.categoryImageView.background =
                createCategoryDrawable(context, poiCategory, true)
            holder.itemView.setOnClickListener { itemClickedCallback(poiCategory) }
        }

        override fun getItemCount() = poiList.size
    }

    /**
     * Looks up the title and icon views once per holder, so binding does not search the layout
     * again.
     */
    class PoiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryTextView: TextView = view.findViewById(R.id.poiCategoryTextView)
        val categoryImageView: ImageView = view.findViewById(R.id.poiCategoryImageView)
    }
}
