/*
 * Runs the map screen as a thin view: buttons, bottom sheets, map listeners and the elevation
 * chart forward user actions to MapScreenPresenter, which calls back through
 * MapScreenContract.View to draw markers, polylines, dialogs and messages. Top-level helpers open
 * the screen with a place, a route link or a GPX URI, and show the premium, store and
 * save-location dialogs. Start-up runs in a fixed order: onCreate builds the binding, the sheets
 * and the buttons, then calls presenter.create and posts screenStartRunnable to the main looper;
 * startScreen requests the map, and onMapReady attaches map listeners, traffic and tiles.
 * setMapPadding and setMapTileOverlay check isMapReady and do nothing before that point. Screens
 * opened from here report back through the request codes handled in onActivityResult, and the
 * selecting flag keeps the presenter running across a picker.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.BottomSheetActionsListener
import weldero.zalsafen.bottomsheet.BottomSheetExpandedEvent
import weldero.zalsafen.bottomsheet.BottomSheetPagerAdapter
import weldero.zalsafen.bottomsheet.PremiumActiveEvent
import weldero.zalsafen.bottomsheet.PremiumInactiveEvent
import weldero.zalsafen.bottomsheet.UpdateRouteModeEvent
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.Point
import weldero.zalsafen.ui.GoogleMapSettingsActivity
import weldero.zalsafen.ui.PoiCategory
import weldero.zalsafen.utils.MyUrlTileProvider
import weldero.zalsafen.utils.customviews.anchorsheetbehaviour.AnchorBottomSheetBehavior
import weldero.zalsafen.utils.ext.isPackageInstalled
import app.binding.GradientInfoBinding
import app.binding.MapsActivityBinding
import app.binding.RouteStatsBinding
import app.binding.SpeedBinding
import app.binding.TurnInstructionBinding
import app.directions.setLightStatusBar
import app.preferences.NotificationHelper
import app.util.NameInputCallback
import app.util.dimenToPixelSize
import app.util.dpToPixels
import app.util.getFileUri
import app.util.isLocationEnabled
import app.util.metersToFeet
import app.util.metersToFeetFloat
import app.util.metersToMiles
import app.util.setGone
import app.util.showSingleInputDialog
import app.util.setInvisible
import app.util.setVisible
import app.util.statusBarHeight
import weldero.zalsafen.data.LocationGroupListInterface
import weldero.zalsafen.data.LocationGroupSavedInterface
import weldero.zalsafen.data.MapDataRepository
import weldero.zalsafen.data.MapDataSource
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.ui.LocationGroupAdapter
import weldero.zalsafen.ui.startPremiumPlansActivity
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.AnalyticsLogger.logEvent
import weldero.zalsafen.utils.ext.SingleTextInputDialogInterface
import weldero.zalsafen.utils.ext.cl
import weldero.zalsafen.utils.ext.colorFlashAnimation
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.hideKeyboard
import weldero.zalsafen.utils.ext.isBasicSpecialCharacter
import weldero.zalsafen.utils.ext.isValidContextForGlide
import weldero.zalsafen.utils.ext.showKeyboard
import weldero.zalsafen.utils.ext.showSingleInputDialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.setPaddings
import app.util.shake

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rengwuxian.materialedittext.MaterialEditText
import io.ticofab.androidgpxparser.parser.domain.Gpx
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Opens the map on one place. checkIntentAfterMapLoaded reads "latlng_extra" and "place_name" and
 * hands them to presenter.locationReceivedFromSearch, so the keys here must match the keys there.
 */
fun startActivityWithLatLng(context: Context, latLng: LatLng, placeName: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("latlng_extra", latLng)
  intent.putExtra("place_name", placeName)
  context.startActivity(intent)
}

/**
 * checkIntentAfterMapLoaded finds the "strava_url" extra and starts the import screen with the
 * same key under REQUEST_IMPORT. The imported file comes back as result data, and onActivityResult
 * parses it.
 */
fun startMapActivityWithStravaUrl(context: Context, url: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("strava_url", url)
  context.startActivity(intent)
}

/**
 * Same path as the Strava helper, using the "ridewithgps_url" key and the matching import screen.
 */
fun startMapActivityWithRideWithGpsUrl(context: Context, url: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("ridewithgps_url", url)
  context.startActivity(intent)
}

/**
 * Opens the map with a GPX file that another app shared, as the intent's data; the map imports it.
 */
fun openGpxUri(context: Context, uri: Uri) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.data = uri
  // The read grant travels with the intent, so the map can open the other app's content URI.
  // checkIntentAfterMapLoaded takes the URI from intent.data and passes it to
  // gpxFileOpenedFromExternalStorage.
  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  context.startActivity(intent)
}

/**
 * Runs [block] for a premium user; anyone else is shown what the feature offers and the plans.
 */
fun runIfPremium(context: Context, feature: MapsActivity.PremiumFeature, block: () -> Unit) {
  // The preference is read on every call and is not cached here, so each tap checks the current
  // premium state.
  if (PreferenceUtils.isPremiumActive) {
    block()
  } else {
    context.showPremiumPlansDialog(feature)
  }
}

/**
 * Builds a dialog that describes one feature and offers the plans screen. The dismiss listener
 * logs PREMIUM_DIALOG_DISMISS whenever the dialog closes. The plans button dismisses the dialog as
 * well, so that tap logs both the dismissal and SHOW_PLANS.
 */
fun Context.showPremiumPlansDialog(feature: MapsActivity.PremiumFeature) {
  logEvent(Analytics.PREMIUM_DIALOG_SHOWN)

  val builder = AlertDialog.Builder(this, R.style.RateAppDialogStyle)
  builder.setView(R.layout.dialog_premium_feature)
  builder.setCancelable(true)
  builder.setOnDismissListener {
    logEvent(Analytics.PREMIUM_DIALOG_DISMISS)
  }
  val dialog = builder.create()

  dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  dialog.setOnShowListener {
    // The lookups happen in the show listener because the layout passed to setView is only
    // installed once the dialog is shown. Looked up earlier, these views would be null, and each
    // !! would throw.
    val descTextView = dialog.findViewById<AppCompatTextView>(R.id.premiumFeatureDescTextView)!!
    val titleTextView = dialog.findViewById<AppCompatTextView>(R.id.featureTitleTextView)!!
    val imageView = dialog.findViewById<ImageView>(R.id.premiumFeatureImageView)!!
    val showPlansButton = dialog.findViewById<AppCompatTextView>(R.id.showPlansButton)!!
    val lp = imageView.layoutParams as ViewGroup.LayoutParams
    // The picture is 76% of the dialog width less 32 dp. For example, a decor width of 1080 px and
    // 32 dp of 96 px give (1080 - 96) * 0.76 = 747.84, and toInt stores 747 as the height.
    val imageSize = (dialog.window!!.decorView.width - convertDpToPixel(32)) * 0.76
    lp.height = imageSize.toInt()
    imageView.layoutParams = lp
    // With no imageUrl the view is gone, so the height set above takes no space in the dialog.
    if (feature.imageUrl.isEmpty()) {
      imageView.visibility = View.GONE
    }
    descTextView.text = feature.description
    titleTextView.text = feature.title
    // If context is valid, use Glide to load image that is cached.
    if (isValidContextForGlide()) {
      Glide.with(this).load(feature.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
    showPlansButton.setOnClickListener {
      dialog.dismiss()
      logEvent(Analytics.SHOW_PLANS)
      startPremiumPlansActivity(this)
    }
  }
  // If context is valid, show dialog.
  if (isValidContextForGlide()) {
    dialog.show()
  }
}

fun openPlayStoreForRating(context: Context) {
  try {
    // The market URI is aimed at the store app package so the listing opens there. If no activity
    // handles that intent, the catch opens the same listing as a web page instead.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=weldero.zalsafen"))
    intent.`package` = "com.android.vending"
    context.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=weldero.zalsafen")))
  }
}

/**
 * Show save location dialog.
 */
fun saveLocationDialog(context: Context, latLng: LatLng, locationName: String?, callback: (locationName: String, locationGroup: LocationGroup) -> Unit) {
  // Only validated input reaches callback: a group the user tapped and a name of 3 to 50 accepted
  // characters. The dialog does not store the location itself, but new groups are saved here
  // through repo.
  val builder = AlertDialog.Builder(context, R.style.SearchSettingsDialogStyle)
  builder.setTitle(null)
  builder.setMessage(null)
  builder.setView(R.layout.dialog_location_group_list)
  builder.setCancelable(true)
  val dialog = builder.create()

  dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  // Each dialog gets its own repository, and the dismiss listener below ends it. Every close path
  // therefore releases it, whether by button, save or cancel.
  val repo: MapDataSource = MapDataRepository()
  dialog.setOnShowListener {
    val recyclerView = dialog.findViewById<RecyclerView>(R.id.locationGroupRecyclerView)!!
    val locationNameEditText = dialog.findViewById<MaterialEditText>(R.id.locationNameEditText)!!
    val saveLocationButton = dialog.findViewById<TextView>(R.id.saveLocationButton)!!
    val newLocationGroupButton = dialog.findViewById<TextView>(R.id.newLocationGroupButton)!!
    val clearEditTextButton = dialog.findViewById<ImageView>(R.id.clearEditTextButton)!!
    val selectListTitleTextView = dialog.findViewById<TextView>(R.id.selectListTitleTextView)!!
    val closeLocationSaveButton = dialog.findViewById<TextView>(R.id.closeLocationSaveButton)!!
    // Holds the group picked in the list. It stays null until the user taps a row, and
    // fetchListAndPopularRv resets it to null whenever the list is rebuilt.
    var locationGroup: LocationGroup? = null

    // Filter allowing only letters, digits, spaces and basic special characters; anything else is rejected by returning an empty string.
    val filter = InputFilter { source, start, end, dest, dstart, dend ->
      for (i in start until end) {
        // An empty string drops the whole inserted chunk, not just the bad character. If one
        // character of a pasted "abXc" fails the test, nothing of it is inserted. Returning null
        // keeps the input as typed.
        if (!(source[i].isLetterOrDigit() || source[i] == ' ' || source[i].isBasicSpecialCharacter())) {
          return@InputFilter ""
        }
      }
      null
    }

    locationNameEditText.inputType = InputType.TYPE_CLASS_TEXT
    // Assigning filters replaces any filters the view already had, so this filter is the only one
    // on the field.
    locationNameEditText.filters = arrayOf(filter)
    // Setting right padding to prevent overlap with the clear button
    locationNameEditText.setPaddings(0, 0, context.convertDpToPixel(35).toInt(), 0)

    // Text change listener to set text clear button color and disable it while the text is empty
    locationNameEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // Grey 400 marks an empty field and grey 600 a field with text. A null Editable counts as
        // non-empty here, which matches the isEnabled rule on the next line.
        clearEditTextButton.setColorFilter(ContextCompat.getColor(context, if (s != null && s.length == 0) R.color.md_grey_400 else R.color.md_grey_600), PorterDuff.Mode.SRC_IN)
        clearEditTextButton.isEnabled = s == null || s.length != 0
      }
    })
    // Prefill the location name if one was passed
    if (locationName != null && locationName.isNotEmpty() && locationName != "-") {
      // A name of "-" is skipped just like an empty one, so the field starts blank. setText fires
      // the watcher, which sets the clear button's colour and enabled state.
      locationNameEditText.setText(locationName)
    }

    /**
     * Fetch all location groups and populate the recycler view.
     */
    fun fetchListAndPopularRv() {
      // Cleared first because the adapter below is rebuilt from a freshly fetched list, so an
      // earlier pick would point at an object from the old list. After a new group is created, the
      // user must pick a group again.
      locationGroup = null
      repo.getAllLocationGroupsAsync(object : LocationGroupListInterface {
        override fun locationGroupListFetched(list: List<LocationGroup>) {
          // If location is already saved in a group, mark it.
          for (group in list) {
            for (entity in group.locationsList) {
              // LatLng equality compares exact latitude and longitude, so a place saved at
              // slightly different coordinates is not marked. The break ends the scan of a group
              // at its first match.
              if (latLng == entity.location) {
                group.locationAlreadySaved = true
                break
              }
            }
          }
          with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = LocationGroupAdapter(context, list, true) { position ->
              // On item click set the selected location group, request focus to edit text and show keyboard.
              locationGroup = list[position]
              locationNameEditText.requestFocus()
              context.showKeyboard()
            }
          }
        }
      })
    }

    // Fills the list as soon as the dialog shows. The fetch is asynchronous, so rows appear when
    // locationGroupListFetched runs.
    fetchListAndPopularRv()
    closeLocationSaveButton.setOnClickListener {
      context.hideKeyboard(locationNameEditText)
      dialog.dismiss()
    }
    // Handling save button click, validate input name and group selected and save it.
    saveLocationButton.setOnClickListener {
      // The checks run in a fixed order and stop at the first failure: group, then an empty name,
      // then more than 50 characters, then fewer than 3. Example: with a group chosen, "ab" gets
      // the 3-character error, and 51 letters get the 50-character error.
      if (locationGroup == null) {
        selectListTitleTextView.colorFlashAnimation(context.cl(R.color.md_amber_700), 1000L)
        recyclerView.shake()
        return@setOnClickListener
      }

      val locationName = locationNameEditText.text.toString()
      if (locationName.isEmpty()) {
        locationNameEditText.shake()
        return@setOnClickListener
      }
      if (locationName.length > 50) {
        locationNameEditText.error = String.format(context.getString(R.string.single_input_dialog_max_length), 50)
        return@setOnClickListener
      }
      if (locationName.length < 3) {
        locationNameEditText.error = String.format(context.getString(R.string.single_input_dialog_min_length), 3)
        return@setOnClickListener
      }

      logEvent(Analytics.SAVED_LOCATIONS_ITEM_ADDED)
      // We have name and group selected, save the location.
      callback.invoke(locationName, locationGroup!!)
      context.hideKeyboard(locationNameEditText)
      dialog.dismiss()
    }
    // Save new location group through single input dialog.
    newLocationGroupButton.setOnClickListener {
      logEvent(Analytics.SAVED_LOCATIONS_NEW_LIST_DIALOG)
      context.showSingleInputDialog(
        context.getString(R.string.new_location_group_dialog_title),
        context.getString(R.string.generic_word_create),
        context.getString(R.string.new_location_group_dialog_hint), object : SingleTextInputDialogInterface {
        override fun validationComplete(text: String) {
          // A new group starts with only the typed name. Once its save is confirmed, the list is
          // fetched again, which shows the new group and clears any earlier selection.
          val locationGroup = LocationGroup(text)
          repo.saveOrUpdateLocationGroupAsync(locationGroup, object : LocationGroupSavedInterface {
            override fun locationGroupSaved() {
              fetchListAndPopularRv()
            }
          })
        }
      })
    }
    // On clear text icon call clear edit text.
    clearEditTextButton.setOnClickListener {
      // Setting empty text fires the watcher, which greys out and disables this button until
      // something is typed.
      locationNameEditText.setText("")
    }
  }
  // On dialog dismiss close the repository realm instance.
  dialog.setOnDismissListener {
    repo.closeRealm()
  }
  dialog.show()
}

/**
 * The map screen and the app's launcher: the map, the points list and elevation sheet, the options
 * sheet with its five pages and the follow-me panel. The screen logic is in MapScreenPresenter.
 */
class MapsActivity : AppCompatActivity(), MapScreenContract.View, BottomSheetActionsListener, LocationListItemClickInterface,
  OnMapReadyCallback {

  /**
   * The features behind the subscription, as the premium dialog shows them. An empty imageUrl
   * shows no picture.
   */
  enum class PremiumFeature(val title: String, val description: String, val imageUrl: String = "") {
    /**
     * Titles and descriptions are plain strings, and showPremiumPlansDialog shows them as they
     * are.
     */
    CYCLE_MAPS("Cycle maps", "OpenCycleMap tiles with cycle routes, contours and bike shops."),
    ELEVATION_DRAG("Elevation drag", "Drag on the elevation chart to select a stretch of the route and see its climb."),
    EXPORT_ALL_ROUTES("Export all data", "Export every saved route and place in one zip file."),
    GOOGLE_DARK_MAP("Dark map", "A dark Google map style, easy on the eyes at night."),
    GOOGLE_RETRO_MAP("Retro map", "A retro Google map style with muted colours."),
    GRADIENTS("Gradients on route", "Colour the route line by how steep each part is."),
    POINTS_OF_INTEREST("Points of interest", "Find cafes, bike shops, water and more around the map."),
    RIDE_WITH_GPS_ROUTES("RideWithGPS routes", "Import routes and rides from your RideWithGPS account or a link."),
    STRAVA_ROUTES("Strava routes", "Import routes and activities from your Strava account or a link."),
    WEATHER("Weather on route", "See the weather along your route at the time you ride."),
    SAVED_LOCATION_ON_MAP("Saved places on map", "Show a whole list of saved places on the map."),
  }


  /** Kinds of marker on the map, with the z-index that stacks them. */
  enum class MarkerType(val zIndex: Float) {
    /**
     * A higher zIndex draws on top. ELEVATION_MARKER (1003) covers WEATHER_MARKER (1002), and POI
     * markers (900) lie under every other kind.
     */
    POI_MARKER(900f),
    DIRECTION_MARKER(1000f),
    SEARCH_MARKER(1001f),
    WEATHER_MARKER(1002f),
    ELEVATION_MARKER(1003f),
  }

  /**
   * The presenter is created with the activity as its view before any view exists.
   * presenter.create runs only after onCreate has built the binding, the sheets and the buttons.
   */
  override val presenter = MapScreenPresenter(this)
  /**
   * Set first in onCreate; every view of the screen is reached through it.
   */
  lateinit var v: MapsActivityBinding
  /**
   * Set in onMapReady. isMapReady reports whether that has happened yet.
   */
  lateinit var mMap: GoogleMap
  /**
   * The options sheet holding the five-page pager. Its peek height is 0, so when collapsed it is
   * off screen.
   */
  lateinit var bottomSheetBehavior: AnchorBottomSheetBehavior<View>
  /**
   * The points list and elevation sheet. Its peek height equals mapBottomPadding, so when
   * collapsed it fills exactly the map's bottom padding.
   */
  lateinit var dataSheetBehavior: AnchorBottomSheetBehavior<View>
  /**
   * The follow-me panel, expanded and hidden by animateLayoutsForFollowMeMode.
   */
  private lateinit var navigationSheetBehavior: AnchorBottomSheetBehavior<View>
  /**
   * Registered in onCreate, because the activity result API requires registration before the
   * activity is started.
   */
  lateinit var filePickerLauncher: ActivityResultLauncher<Intent>
  var mapCenterBeforeDragging: LatLng? = null
  var mapZoomBeforeDragging = 0f
  val dragZoomOffset = 1f
  /**
   * The top padding is the status bar plus the toolbar height, and the bottom padding is the data
   * sheet's peek height. Both feed MapPaddingPurpose.DEFAULT and are passed to the map settings
   * screen.
   */
  var mapTopPadding = 0
  var mapBottomPadding = 0
  /**
   * Computed again on each read.
   */
  val statusBarHeight: Int get() = statusBarHeight()
  private var adapter: LocationsRecyclerAdapter? = null
  private var searchMarker: Marker? = null
  private var tileOverlay: TileOverlay? = null
  /**
   * True from startSelection until the next onStart. While it is set, onStop leaves the presenter
   * running, and that onStart does not call presenter.start.
   */
  private var selecting = false
  /**
   * Holds purpose, resetTiltAndBearing and showLocationNotFoundError, in that order. It is kept
   * across the permission prompt and used once in onRequestPermissionsResult.
   */
  private var pendingLocationRequest: Triple<LocationPurpose, Boolean, Boolean>? = null
  /**
   * A single instance, so removeUpdates can unregister exactly what requestLocationUpdates
   * registered. Each fix goes to the presenter with addToRoute and resetTiltAndBearing both false.
   */
  private val locationListener = LocationListener { presenter.currentLocationFound(it, false, false) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    v = MapsActivityBinding.inflate(layoutInflater)
    setContentView(v.root)
    // The sheets are looked up in the inflated binding. BottomSheetBehavior.from throws if a
    // view's layout params carry no behavior.
    bottomSheetBehavior = sheet(v.mainBottomSheetInclude.root)
    dataSheetBehavior = sheet(v.bottomSheetInclude.root)
    navigationSheetBehavior = sheet(v.navigationInclude.root)
    // Only a RESULT_OK that carries a data URI reaches gpxUriHandler; a cancelled pick does
    // nothing.
    filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      result.data?.data?.takeIf { result.resultCode == RESULT_OK }?.let { gpxUriHandler(this)(it) }
    }
    // The paddings must be set before setupSheets, which copies mapBottomPadding into the data
    // sheet's peek height.
    mapTopPadding = defaultMapTopPadding()
    mapBottomPadding = dimenToPixelSize(R.dimen.elevation_layout_bottom_sheet_peek_height)
    setupSheets()
    setupButtons()
    presenter.create()
    // The first launch opens onboarding. Its result, handled under REQUEST_ONBOARDING, reloads the
    // route and fits all points into view.
    if (PreferenceUtils.isFirstLaunch) {
      startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.ui.OnboardingActivity").putExtra("first_open", true), REQUEST_ONBOARDING)
    }
    // Posted rather than called, so it runs on a later pass of the main loop, after onCreate has
    // returned.
    Handler(Looper.getMainLooper()).post(screenStartRunnable(this))
    // Back lowers an open sheet first.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // The when compares STATE_EXPANDED with each sheet's state in turn. The options sheet is
        // checked first, so with both sheets expanded only it is hidden. A sheet in any other
        // state does not count, and back then finishes the screen.
        when (BottomSheetBehavior.STATE_EXPANDED) {
          bottomSheetBehavior.state -> bottomSheetBehavior.hide()
          dataSheetBehavior.state -> dataSheetBehavior.hide()
          else -> finish()
        }
      }
    })
  }

  /**
   * The cast holds only if each sheet's layout declares AnchorBottomSheetBehavior. Any other
   * behavior class fails here with a ClassCastException.
   */
  private fun sheet(view: View) = @Suppress("UNCHECKED_CAST") (BottomSheetBehavior.from(view) as AnchorBottomSheetBehavior<View>)

  private fun setupSheets() {
    // The data sheet's height comes from sheetPeekHeightProvider. The options and navigation
    // sheets peek at 0, so they disappear when collapsed.
    v.bottomSheetInclude.root.layoutParams.height = dataSheetHeight()
    v.bottomSheetInclude.dataViewPager.initAdapter()
    dataSheetBehavior.peekHeight = mapBottomPadding
    bottomSheetBehavior.peekHeight = 0
    // expandedHeightProvider returns a function that is called once here, so the options sheet's
    // maximum height is fixed at setup.
    bottomSheetBehavior.maxHeight = expandedHeightProvider()()
    navigationSheetBehavior.peekHeight = 0
    // All three sheets start collapsed and share the slide callback. Only the options sheet also
    // gets the map callback and the expanded-event callback.
    for (behavior in listOf(bottomSheetBehavior, dataSheetBehavior, navigationSheetBehavior)) {
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
      behavior.addBottomSheetCallback(sheetSlideCallback(this))
    }
    bottomSheetBehavior.addBottomSheetCallback(mapSheetCallback(this))
    bottomSheetBehavior.addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {}

      override fun onStateChanged(bottomSheet: View, previousStableState: Int, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          // Posted each time the options sheet reaches EXPANDED. It carries the current route id
          // and whether the route has hills.
          EventBus.getDefault().post(BottomSheetExpandedEvent(BottomSheetBehavior.STATE_COLLAPSED, presenter.getRouteId(), presenter.isHillsOnRoute()))
        }
      }
    })
    val pager = v.mainBottomSheetInclude.bottomSheetViewPager
    pager.adapter = BottomSheetPagerAdapter(supportFragmentManager, this)
    // With five pages, a limit of 4 keeps every page alive, so switching pages never rebuilds a
    // fragment.
    pager.offscreenPageLimit = 4
    // The icons above choose the page.
    v.mainBottomSheetInclude.viewPagerTabLayout.setGone()
    listOf(v.mainBottomSheetInclude.bottomSheetRouteOptions, v.mainBottomSheetInclude.bottomSheetMapOptions,
      v.mainBottomSheetInclude.bottomSheetNavigation, v.mainBottomSheetInclude.bottomSheetPointsOfInterest,
      v.mainBottomSheetInclude.bottomSheetShare).forEachIndexed { page, icon ->
      icon.setOnClickListener { openOptionsPage(if (page == 1) 2 else if (page == 2) 3 else if (page == 3) 1 else page) }
    }
    setNavigationViewPagerListener()
    // Sticky, so a page fragment that subscribes later still receives the current route mode.
    EventBus.getDefault().postSticky(UpdateRouteModeEvent())
  }

  /** Opens the options sheet on a page: 0 route, 1 display, 2 map, 3 navigation and files, 4 saved routes. */
  fun openOptionsPage(page: Int) {
    v.mainBottomSheetInclude.bottomSheetViewPager.currentItem = page
    bottomSheetBehavior.expand()
  }

  private fun setupButtons() {
    // Reopens whatever page the pager already shows.
    v.optionsButton.setOnClickListener { openOptionsPage(v.mainBottomSheetInclude.bottomSheetViewPager.currentItem) }
    v.headerInclude.searchButton.setOnClickListener {
      // Passes the visible map bounds to the search screen. Its answer is read under
      // REQUEST_SEARCH.
      startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.ui.SearchActivity").putExtra("map_bounds", getMapLatLngBounds()), REQUEST_SEARCH)
    }
    v.headerInclude.navigationDrawerButton.setOnClickListener {
      startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.ui.NavDrawerActivity").putExtra("app_update", false), REQUEST_NAV_DRAWER)
    }
    v.headerInclude.clearMapToolbarButton.setOnClickListener { presenter.clearMapClicked() }
    v.headerInclude.saveRouteToolbarButton.setOnClickListener { presenter.saveRouteClicked() }
    v.mapButtonsInclude.currentLocationImageButton.setOnClickListener { presenter.currentLocationAction(LocationPurpose.SHOW_CURRENT_LOCATION) }
    v.mapButtonsInclude.showAllImageButton.setOnClickListener { presenter.showAllPointsClicked() }
    v.mapButtonsInclude.undoImageButton.setOnClickListener { presenter.undoClicked() }
    v.mapButtonsInclude.reverseRouteImageButton.setOnClickListener { presenter.reverseRoute() }
    v.mapButtonsInclude.closeRouteImageButton.setOnClickListener { presenter.closeRouteClicked() }
    v.mapButtonsInclude.elevationDragMapButton.setOnClickListener {
      // In drag mode, the button turns drag mode off and recreates the screen. Otherwise a premium
      // user must confirm first, and OK runs consentAcceptAction.
      if (PreferenceUtils.isElevationLayoutInDragMode) {
        PreferenceUtils.isElevationLayoutInDragMode = false
        reload()
      } else runIfPremium(this, PremiumFeature.ELEVATION_DRAG) {
        AlertDialog.Builder(this).setMessage("Drag on the elevation chart to select a stretch of the route and see its climb.")
          .setPositiveButton(R.string.generic_word_okay) { _, _ -> consentAcceptAction(this)() }
          .setNegativeButton(R.string.generic_word_cancel, null).show()
      }
    }
    v.midPointCloseButton.setOnClickListener {
      // Clears addPosition and hides the banner that showNextPointOnMapWillBeAddedInMiddleMessage
      // opened. A map tap also hides the banner, but it leaves addPosition set.
      presenter.addPosition = null
      v.midPointLayout.setGone()
    }
    v.poiInclude.closePoiButton.setOnClickListener { presenter.closePoiMarkers() }
    v.navigationInclude.navigationStopButton.setOnClickListener { presenter.stopFollowMeClicked() }
    v.navigationInclude.navigationRecenterButton.setOnClickListener { presenter.resetZoomAndTiltForFollowMe() }
    v.navigationInclude.navigationMapStyleButton.setOnClickListener { presenter.changeNavigationMapStyleMode() }
    // The distance block opens page 0, the list. The elevation block opens page 1, which also
    // turns elevation mode on.
    v.bottomSheetInclude.distanceTimeLayout.setOnClickListener { showDataPage(0) }
    v.bottomSheetInclude.elevationInfoLayout.setOnClickListener { showDataPage(1) }
    // Button visibility starts from preferences. setElevationMode(false) hides the drag button
    // until the elevation page is shown.
    refreshMapOptionsButtons()
    setElevationMode(false)
    setStarVisibility()
  }

  /** The stars on the premium map buttons show while premium is inactive. */
  private fun setStarVisibility() {
    for (star in listOf(v.mapButtonsInclude.elevationDragPremiumIconImageView, v.mapButtonsInclude.drawRoutePremiumIconImageView)) {
      // Invisible rather than gone, so the buttons keep the same layout whether or not the star
      // shows.
      if (PreferenceUtils.isPremiumActive) star.setInvisible() else star.setVisible()
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onPremiumActive(event: PremiumActiveEvent) {
    // The count lives on the sticky event object and rises with each delivery. That includes the
    // redelivery that comes with each register in onStart.
    event.usedCount += 1
    setStarVisibility()
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onPremiumInactive(event: PremiumInactiveEvent) {
    event.usedCount += 1
    setStarVisibility()
  }

  private fun showDataPage(page: Int) {
    v.bottomSheetInclude.dataViewPager.currentItem = page
    // Only page 1 is elevation mode. Any other page hides the drag button and the elevation
    // polyline.
    setElevationMode(page == 1)
    dataSheetBehavior.expand()
  }

  /** Sets up the map once the activity is shown. */
  fun startScreen() {
    (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
  }

  override fun onMapReady(googleMap: GoogleMap) {
    mMap = googleMap
    mMap.uiSettings.isMapToolbarEnabled = false
    // Padding is applied here because setMapPadding did nothing before mMap was set.
    setMapPadding(MapPaddingPurpose.DEFAULT)
    mMap.setOnMapClickListener {
      v.midPointLayout.setGone()
      presenter.locationClickedOnMap(it)
    }
    // Returning true consumes the click, so the map neither centres on the marker nor opens its
    // info window. The presenter decides what happens instead.
    mMap.setOnMarkerClickListener {
      presenter.markerClickedOnMap(it)
      true
    }
    mMap.setOnMarkerDragListener(markerDragListener(this))
    mMap.setOnCameraIdleListener { presenter.mapCameraIdle() }
    mMap.setOnCameraMoveListener { presenter.mapCameraMoved() }
    // Traffic and tiles are applied from preferences here, since earlier calls to
    // setMapTileOverlay returned before the map existed.
    mMap.isTrafficEnabled = PreferenceUtils.isShowTraffic
    setMapTileOverlay()
    // The presenter hears once the map has finished loading, after which the map can be drawn on
    // and measured.
    mMap.setOnMapLoadedCallback { presenter.onMapLoaded() }
  }

  override fun onStart() {
    super.onStart()
    // Registered only while the screen is started, so sticky premium events reach it again on
    // every onStart.
    EventBus.getDefault().register(this)
    // Back from a picker: the presenter keeps what it has.
    if (selecting) selecting = false else presenter.start()
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
    // Skipped while a picker is open; this pairs with onStart skipping presenter.start.
    if (!selecting) presenter.stop()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removes the location listener before the presenter is destroyed.
    stopLocationUpdatesService()
    presenter.destroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes the new intent the screen's own so it can be read again later. It is handled
    // now only if the map is ready.
    setIntent(intent)
    if (isMapReady()) checkIntentAfterMapLoaded(intent)
  }

  /** Before a picker or dialog is opened, so that coming back does not restart the presenter. */
  fun startSelection() {
    selecting = true
  }

  /**
   * recreate runs onCreate again, which applies settings such as drag mode from the start.
   */
  fun reload() = recreate()

  fun clearSearch() = removeSearchMarker()

  fun showLoading(message: String) {
    showProgressView()
    showInfoMessage(message)
  }

  fun hideLoading() = hideProgressView()

  fun showError(message: String) = showErrorMessage(message)

  /**
   * Passes true for isFromFilePicker; the REQUEST_IMPORT result path passes false.
   */
  fun importFile(uri: Uri) = parseAndShowPickedGpxFile(uri, true)

  fun finishOnboarding() = presenter.showAllPointsClicked()

  // region sizes and layout helpers of the pieces
  fun dataSheetHeight() = sheetPeekHeightProvider()()

  /**
   * For example, a 63 px status bar and a 168 px toolbar dimension give a top padding of 231 px.
   */
  fun defaultMapTopPadding() = statusBarHeight + dimenToPixelSize(R.dimen.map_activity_toolbar_layout_height)

  fun navigationMapTopPadding() = navigationTopOffsetProvider(this)()

  /**
   * The same sum as the default top padding, so messages appear just below the toolbar.
   */
  fun snackTopMargin() = statusBarHeight + dimenToPixelSize(R.dimen.map_activity_toolbar_layout_height)

  fun dimension(@DimenRes id: Int) = resources.getDimension(id)

  fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
    // Ignored until onMapReady has set mMap.
    if (isMapReady()) mMap.setPadding(left, top, right, bottom)
  }

  fun setElevationMode(on: Boolean) {
    v.mapButtonsInclude.elevationDragMapButton.visibility = if (on) View.VISIBLE else View.GONE
    // Leaving elevation mode also removes the elevation polyline from the map.
    if (!on) presenter.hideElevationPolyline()
  }

  fun setSheetDraggable(draggable: Boolean) {
    dataSheetBehavior.isDraggable = draggable
  }

  /** The header and the map buttons leave the screen while the elevation chart has it. */
  fun setFullScreen(fullScreen: Boolean, duration: Long) {
    // Only alpha changes. The views keep their space and still receive touches at zero alpha.
    for (view in listOf(v.headerInclude.root, v.mapButtonContainerLayout)) view.animate().alpha(if (fullScreen) 0f else 1f).setDuration(duration).start()
  }

  fun onElevationTouch(purpose: MapPaddingPurpose) = setMapPadding(purpose)

  fun showChartIndicator(x: Int, width: Int?) {
    val indicator = v.bottomSheetInclude.viewElevation.chartIndicatorLayout
    // Centres the indicator on x plus half of width, then clamps it inside the chart. Example: x
    // 100, indicator 40, width 20 gives 100 - 20 + 10 = 90. In a 300 px chart the maximum is 260,
    // so it stays at 90.
    indicator.translationX = (x - indicator.width / 2 + (width ?: 0) / 2).coerceIn(0, maxOf(0, v.bottomSheetInclude.viewElevation.root.width - indicator.width)).toFloat()
  }

  fun chartVisibleRange(): Pair<Float, Float> {
    val chart = v.bottomSheetInclude.viewElevation.mpLineChartView
    // Returns the x values at the left and right edges of the visible range, in chart units.
    return chart.lowestVisibleX to chart.highestVisibleX
  }

  fun zoomElevationChart(scaleX: Float, x: Float) {
    val chart = v.bottomSheetInclude.viewElevation.mpLineChartView
    // Scales only the x axis, about x. moveViewToX then moves the left edge of the view to x.
    chart.zoom(scaleX, 1f, x, 0f, YAxis.AxisDependency.LEFT)
    chart.moveViewToX(x)
  }
  // endregion

  // region MapScreenContract.View
  override fun isLocationPermissionGranted() =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

  override fun isLocationServicesEnabled() = isLocationEnabled()

  override fun showLocationNotFoundError() = showErrorMessage("Your location could not be found. Is the location turned on?")

  override fun moveMapToLocation(latLng: LatLng, useCurrentZoom: Boolean, zoomLevel: Float?, resetTiltAndBearing: Boolean) {
    val camera = mMap.cameraPosition
    // Zoom is the current zoom when useCurrentZoom is set, otherwise zoomLevel, or the current
    // zoom if zoomLevel is null. resetTiltAndBearing flattens the camera and turns it north;
    // otherwise tilt and bearing are kept.
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, if (useCurrentZoom) camera.zoom else zoomLevel ?: camera.zoom,
      if (resetTiltAndBearing) 0f else camera.tilt, if (resetTiltAndBearing) 0f else camera.bearing)))
  }

  @SuppressLint("MissingPermission")
  override fun getCurrentLocation(showLocationNotFoundError: Boolean, addToRoute: Boolean, resetTiltAndBearing: Boolean) {
    val manager = getSystemService(LOCATION_SERVICE) as LocationManager
    // Takes the last known fix from every enabled provider and keeps the newest by time. No new
    // fix is requested here.
    val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    // With no fix, the presenter is called only when the caller wants the error, and then it
    // receives null.
    if (location != null || showLocationNotFoundError) presenter.currentLocationFound(location, addToRoute, resetTiltAndBearing)
  }

  @SuppressLint("MissingPermission")
  override fun startLocationUpdatesService() {
    // Returns without registering anything when fine location is not granted. Otherwise GPS fixes
    // are requested at most once a second, with no minimum distance.
    if (!isLocationPermissionGranted()) return
    (getSystemService(LOCATION_SERVICE) as LocationManager).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
  }

  /**
   * removeUpdates with the same listener instance undoes the request made above.
   */
  override fun stopLocationUpdatesService() = (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)

  override fun notifyItemAdded(position: Int) {
    // Every change that can alter the count also refreshes the empty-list text.
    adapter?.notifyItemInserted(position)
    showEmptyList()
  }

  override fun notifyItemUpdated(position: Int) {
    adapter?.notifyItemChanged(position)
  }

  override fun notifyItemRemoved(position: Int) {
    adapter?.notifyItemRemoved(position)
    showEmptyList()
  }

  override fun notifyItemRangeChanged(startIndex: Int, count: Int) {
    adapter?.notifyItemRangeChanged(startIndex, count)
  }

  override fun notifyRefreshList() {
    adapter?.notifyDataSetChanged()
    showEmptyList()
  }

  private fun showEmptyList() {
    // With no adapter, the count is taken as 0, so the empty text shows.
    v.bottomSheetInclude.viewLocations.emptyLocationsListTextView.visibility = if (adapter?.itemCount ?: 0 == 0) View.VISIBLE else View.GONE
  }

  override fun showErrorMessage(message: String) = v.customSnack.showError(message)

  override fun showInfoMessage(message: String) = v.customSnack.show(message)

  @SuppressLint("MissingPermission")
  override fun toggleCurrentLocationShowOnMap(showLocation: Boolean) {
    // Skipped without fine permission, since enabling the my-location layer requires it.
    if (isLocationPermissionGranted()) mMap.isMyLocationEnabled = showLocation
  }

  override fun removeSearchMarker() {
    searchMarker?.remove()
    searchMarker = null
  }

  override fun toggleMapCompassVisibility(showCompass: Boolean) {
    mMap.uiSettings.isCompassEnabled = showCompass
  }

  override fun collapseLocationList() = dataSheetBehavior.hide()

  override fun listScrollToPosition(position: Int, markerClicked: Boolean) {
    // A marker tap opens the list page first, so the scroll target is on screen.
    if (markerClicked) showDataPage(0)
    v.bottomSheetInclude.viewLocations.locationsRecyclerView.smoothScrollToPosition(position)
  }

  override fun parseAndShowPickedGpxFile(uri: Uri, isFromFilePicker: Boolean) {
    // openInputStream can throw or return null, and both cases end in gpxImportFailureAction. Only
    // an open stream reaches presenter.parseGpxFile.
    val stream = try {
      contentResolver.openInputStream(uri)
    } catch (e: Exception) {
      null
    }
    if (stream == null) gpxImportFailureAction(this)() else presenter.parseGpxFile(stream)
  }

  override fun showAllPointsOnMap(bounds: LatLngBounds, callback: GoogleMap.CancelableCallback?) =
    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dpToPixels(24).toInt()), callback)

  override fun showCircleOnMap(circleOptions: CircleOptions): Circle = mMap.addCircle(circleOptions)

  override fun showPolylineOnMap(polylineOptions: PolylineOptions): Polyline = mMap.addPolyline(polylineOptions)

  override fun removePolylineFromMap(polyline: Polyline) = polyline.remove()

  override fun showMarkerOnMap(markerOptions: MarkerOptions): Marker = mMap.addMarker(markerOptions)!!

  override fun removeMarkerFromMap(marker: Marker) = marker.remove()

  /** Clearing the map also takes the tile layer, which is put back. */
  override fun clearMap() {
    // clear removes every marker, shape and tile overlay. The stored references are dropped, and
    // the tile layer is added again for the current map type.
    mMap.clear()
    searchMarker = null
    tileOverlay = null
    setMapTileOverlay()
  }

  override fun setSearchMarker(marker: Marker) {
    searchMarker = marker
  }

  /**
   * Compares with the marker stored by setSearchMarker. After removeSearchMarker or clearMap,
   * nothing matches.
   */
  override fun isSearchMarker(marker: Marker) = marker == searchMarker

  override fun setupListView(route: List<Direction>) {
    // A new adapter is built on each call, and the notify methods above act on the latest one.
    adapter = LocationsRecyclerAdapter(this, route, this)
    v.bottomSheetInclude.viewLocations.locationsRecyclerView.layoutManager = LinearLayoutManager(this)
    v.bottomSheetInclude.viewLocations.locationsRecyclerView.adapter = adapter
    showEmptyList()
  }

  override fun getMapTilt() = mMap.cameraPosition.tilt

  override fun setNavigationViewPagerListener() = v.mainBottomSheetInclude.bottomSheetViewPager.addOnPageChangeListener(viewPagerPageListener(this))

  override fun showForceUpdateDialog(message: String) {
    // Not cancelable, so the update button is the only way out of this dialog.
    AlertDialog.Builder(this).setMessage(message).setCancelable(false)
      .setPositiveButton(R.string.nav_drawer_update_app) { _, _ -> openPlayStoreForRating(this) }.show()
  }

  override fun showRecommendedUpdateDialog(message: String) {
    AlertDialog.Builder(this).setMessage(message)
      .setPositiveButton(R.string.nav_drawer_update_app) { _, _ -> openPlayStoreForRating(this) }
      .setNegativeButton(R.string.generic_word_cancel, null).show()
  }

  override fun showInAppReviewPopUp() {
    AlertDialog.Builder(this).setMessage("Enjoying the app? A rating in the store helps a lot.")
      .setPositiveButton(R.string.generic_word_okay) { _, _ -> openPlayStoreForRating(this) }
      .setNegativeButton(R.string.generic_word_cancel, null).show()
  }

  override fun showSaveRouteDialog(clearMapAfterSaving: Boolean, routeToLoadId: String?, gpxToLoad: Gpx?) {
    // An empty route name gives no initial text, so the field starts blank. The name, the flags
    // and any route or GPX to load next go back to saveRouteNameProvided.
    showSingleInputDialog(getString(R.string.generic_word_route_name), getString(R.string.generic_word_create),
      getString(R.string.generic_word_route_name), NameInputCallback { presenter.saveRouteNameProvided(it, clearMapAfterSaving, routeToLoadId, gpxToLoad) },
      initialText = presenter.routeName.ifEmpty { null })
  }

  override fun showRouteSavedMessage(routeName: String, isNewRoute: Boolean) {
    showInfoMessage(if (routeName.isEmpty()) "Route saved" else "Route saved: $routeName")
  }

  override fun showGpxSavedFailedMessage() = showErrorMessage(getString(R.string.export_route_folder_permission_error))

  override fun loadRouteFromGpx(gpx: Gpx) {
    // A temporary route with at least two points is offered for saving first, with the GPX passed
    // along. With one point or fewer, or a route that is not temporary, the GPX loads at once.
    if (presenter.isTempRouteLoaded() && presenter.directions.size > 1) showSaveRouteDialog(true, null, gpx) else presenter.loadGpxRoute(gpx)
  }

  override fun showDialogToSaveRouteBeforeClearingMap(showSaveOption: Boolean) {
    val builder = AlertDialog.Builder(this).setMessage("Clear the map? The route is not saved yet.")
      .setNegativeButton("Clear") { _, _ -> presenter.clearMapAndResetList() }
      .setNeutralButton(R.string.generic_word_cancel, null)
    // The save option is added only when the caller asks for it.
    if (showSaveOption) builder.setPositiveButton("Save first") { _, _ -> showSaveRouteDialog(true) }
    builder.show()
  }

  /**
   * The snapshot bitmap is passed on as non-null.
   */
  override fun getMapSnapshot(callback: MapScreenContract.BitmapReadyCallback) = mMap.snapshot { callback.bitmapReady(it!!) }

  /** Asks where to write the zip, then starts the export service with that file. */
  override fun startZipExportService() {
    startSelection()
    // startSelection keeps the presenter running while the document picker is open. The chosen URI
    // arrives under REQUEST_ZIP_FILE and starts the export service.
    startActivityForResult(Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip")
      .putExtra(Intent.EXTRA_TITLE, "zalsafen_export.zip"), REQUEST_ZIP_FILE)
  }

  override fun isMapReady() = ::mMap.isInitialized

  override fun moveMapCamera(cameraPosition: CameraPosition, animationDuration: Int?, callback: GoogleMap.CancelableCallback?) {
    // Without a duration, the camera moves at once and the callback's onFinish is called directly.
    // Callers therefore get the same completion signal either way.
    if (animationDuration == null) {
      mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
      callback?.onFinish()
    } else {
      mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animationDuration, callback)
    }
  }

  override fun getMapLatLngBounds(): LatLngBounds = mMap.projection.visibleRegion.latLngBounds

  override fun getMapZoomLevel() = mMap.cameraPosition.zoom

  override fun getMapHeight() = v.map.height

  override fun getMapWidth() = v.map.width

  /**
   * The height of the map left above the follow-me panel.
   */
  override fun getMapHeightInFollowMeMode() = v.map.height - v.navigationInclude.root.height

  override fun showProgressView() = v.smoothProgressBar.setVisible()

  override fun hideProgressView() = v.smoothProgressBar.setGone()

  override fun showSaveLocationDialog(latLng: LatLng, locationName: String, areaName: String) =
    saveLocationDialog(this, latLng, locationName) { name, group -> presenter.saveLocationNameProvided(name, latLng, areaName, group) }

  override fun isAppInstalled(packageName: String) = isPackageInstalled(packageName)

  override fun showDialogToConfirmDirectionsInGoogleMaps(locations: List<LatLng>) {
    // Writes a point as latitude,longitude using Kotlin's default Double formatting.
    fun text(latLng: LatLng) = "${latLng.latitude},${latLng.longitude}"
    // For points A, B, C, D the origin is A, the destination is D and the waypoints are B%7CC,
    // where %7C is the encoded separator. Two points give an empty waypoints value.
    val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + text(locations.first()) + "&destination=" + text(locations.last()) +
      "&waypoints=" + locations.subList(1, locations.lastIndex).joinToString("%7C") { text(it) } + "&travelmode=bicycling")
    AlertDialog.Builder(this).setMessage("Open the route in Google Maps? Google Maps routes it again and may take other roads.")
      .setPositiveButton(R.string.generic_word_open) { _, _ -> openExternal(Intent(Intent.ACTION_VIEW, uri)) }
      .setNegativeButton(R.string.generic_word_cancel, null).show()
  }

  override fun showDialogSayingPromoCodeIsNotApplicable() {
    AlertDialog.Builder(this).setMessage("This promo code does not apply to your plan.").setPositiveButton(R.string.generic_word_okay, null).show()
  }

  override fun showPromotionIsActiveDialog(till: String) {
    AlertDialog.Builder(this).setMessage("Your promotion is active till $till.").setPositiveButton(R.string.generic_word_okay, null).show()
  }

  override fun showClosePoiView(title: String) {
    v.poiInclude.closePoiTextView.text = title
    v.poiInclude.root.setVisible()
  }

  override fun hideClosePoiView() = v.poiInclude.root.setGone()

  override fun showCloseRouteMinTwoLocationsError() = showErrorMessage("Add at least two points to the route first.")

  override fun showRouteClosedError() = showErrorMessage("The route already ends where it starts.")

  override fun markerClickedOnMapPopup(marker: Marker, markerType: MarkerType) {
    AlertDialog.Builder(this).setTitle(marker.title)
      .setItems(arrayOf("Add to route", "Save as a place")) { _, index ->
        if (index == 1) saveLocationDialog(this, marker.position, marker.title, saveLocationAction(this, marker, markerType))
        else selectIndexAction(this, index)()
      }.show()
  }

  override fun sendGpxToOsmAnd(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/gpx+xml").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The first installed package of the two listed wins. If neither is installed, the store page
    // opens instead.
    val osmAnd = listOf("net.osmand.plus", "net.osmand").firstOrNull { isAppInstalled(it) }
    if (osmAnd == null) openExternal(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.osmand"))) else openExternal(intent.setPackage(osmAnd))
  }

  override fun startShareGpxIntent(uri: Uri) = startActivity(Intent.createChooser(shareIntent(uri, "application/gpx+xml"), getString(R.string.generic_word_share)))

  private fun shareIntent(uri: Uri, type: String) =
    Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

  override fun showSendingRouteToExternalAppMessage(file: File, purpose: MapScreenPresenter.FileCreatePurpose) {
    // GARMIN picks the first package, and any other purpose picks the second.
    val pkg = if (purpose == MapScreenPresenter.FileCreatePurpose.GARMIN) "com.garmin.android.apps.connectmobile" else "com.wahoofitness.elemnt"
    val intent = shareIntent(getFileUri(file), "application/gpx+xml")
    if (isAppInstalled(pkg)) {
      showInfoMessage("Opening the route in the ${if (purpose == MapScreenPresenter.FileCreatePurpose.GARMIN) "Garmin Connect" else "Wahoo ELEMNT"} app")
      openExternal(intent.setPackage(pkg))
    } else {
      // When that app is missing, the plain share chooser is shown with the same intent.
      startActivity(Intent.createChooser(intent, getString(R.string.generic_word_share)))
    }
  }

  override fun startShareRoutePictureIntent(uri: Uri) = startActivity(Intent.createChooser(shareIntent(uri, "image/jpeg"), getString(R.string.generic_word_share)))

  private fun openExternal(intent: Intent) {
    // Any intent that no installed app can handle ends in an error message instead of a crash.
    try {
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      showErrorMessage("No app can open this.")
    }
  }

  override fun showLoadingRouteMessage() = showLoading(getString(R.string.common_sentence_route_fetching_gpx))

  override fun showNetworkCallLoadingMessage() = showProgressView()

  override fun expandLocationList() = showDataPage(0)

  override fun showLocationDeletedSnack(latLng: LatLng, position: Int, locationName: String) {
    // Undo dismisses the message, then asks the presenter to re-add the point at its old position
    // under its old name.
    v.customSnack.show("$locationName removed", actionText = "Undo", listener = View.OnClickListener {
      v.customSnack.dismiss()
      presenter.locationReAddClicked(latLng, position, locationName)
    })
  }

  override fun collapseBottomSheet() = bottomSheetBehavior.hide()

  override fun changePoiLoadingView(showLoading: Boolean) {
    v.poiInclude.pointOfInterestProgressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
  }

  override fun setToolbarTitle(title: String?) {
    v.headerInclude.toolbarTitleTextView.text = title ?: getString(R.string.app_name)
  }

  override fun showProvideGpxFilenameDialog(routeName: String) {
    showSingleInputDialog("GPX file name", getString(R.string.generic_word_create), "File name",
      NameInputCallback { presenter.onGpxFileNameProvided(it) }, initialText = routeName)
  }

  override fun shareLocation(latitude: Double, longitude: Double) {
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
      .putExtra(Intent.EXTRA_TEXT, "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude"), getString(R.string.generic_word_share)))
  }

  override fun hideCustomSnack() = v.customSnack.dismiss()

  override fun showNextPointOnMapWillBeAddedInMiddleMessage(position: Int) {
    // position is 0-based and the text is 1-based, so position 2 reads "before point 3". The list
    // sheet is hidden so that the next tap reaches the map.
    v.midPointTextView.text = "Tap the map to add a point before point ${position + 1}"
    v.midPointLayout.setVisible()
    collapseLocationList()
  }

  /**
   * Returns null where the device has no geocoder service.
   */
  override fun getGeocoder() = if (Geocoder.isPresent()) Geocoder(this) else null

  /** Google map types and styles, or OSM and OpenCycleMap tiles over an empty map. */
  override fun setMapTileOverlay() {
    if (!isMapReady()) return
    // Removing first keeps at most one tile layer on the map.
    tileOverlay?.remove()
    tileOverlay = null
    val type = PreferenceUtils.mapType
    // Values 1 to 4 are used as Google map types unchanged. The two OSM types need MAP_TYPE_NONE
    // so that only the tiles show, and any other value falls back to the normal map.
    mMap.mapType = if (type in 1..4) type else if (type == PreferenceUtils.MAP_TYPE_OSM_NORMAL || type == PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE) GoogleMap.MAP_TYPE_NONE else GoogleMap.MAP_TYPE_NORMAL
    // The style that the Google map settings screen shows in its preview: the hidden features, then dark or retro.
    mMap.setMapStyle(GoogleMapSettingsActivity.mapStyle(this))
    val tiles = when (type) {
      // The three %d slots are filled per tile by MyUrlTileProvider.
      PreferenceUtils.MAP_TYPE_OSM_NORMAL -> "https://tile.openstreetmap.org/%d/%d/%d.png"
      PreferenceUtils.MAP_TYPE_OSM_OPENCYCLE -> "https://tile.thunderforest.com/cycle/%d/%d/%d.png"
      else -> null
    }
    if (tiles != null) tileOverlay = mMap.addTileOverlay(TileOverlayOptions().tileProvider(MyUrlTileProvider(this, tiles)))
    // The credit shows only while tiles are drawn, and is emptied otherwise.
    v.mapAttributionsTextView.text = if (tiles == null) "" else "© OpenStreetMap contributors"
    setLightStatusBar()
  }

  override fun setMapPadding(purpose: MapPaddingPurpose) {
    val left = dimenToPixelSize(R.dimen.map_padding_left)
    val right = dimenToPixelSize(R.dimen.map_padding_right)
    when (purpose) {
      MapPaddingPurpose.DEFAULT -> setMapPadding(left, mapTopPadding, right, mapBottomPadding)
      // The picture leaves one eighth of the screen height free at the top and bottom: a 1600 px
      // root gives 200 px each.
      MapPaddingPurpose.ROUTE_PICTURE -> setMapPadding(left, v.root.height / 8, right, v.root.height / 8)
      // These two cases change no padding. They hide and show the map buttons, and invisible keeps
      // the buttons' space.
      MapPaddingPurpose.ELEVATION_TOUCH_START -> v.mapButtonContainerLayout.setInvisible()
      MapPaddingPurpose.ELEVATION_TOUCH_FINISH -> v.mapButtonContainerLayout.setVisible()
    }
  }

  override fun getMapCenter(): LatLng = mMap.cameraPosition.target

  override fun showRenameLocationDialog(position: Int, locationName: String) {
    showSingleInputDialog(getString(R.string.generic_word_rename_location), getString(R.string.generic_word_rename),
      getString(R.string.generic_word_location_name), NameInputCallback { presenter.renamedLocationNameProvided(it, position) }, initialText = locationName)
  }

  /** Sharing writes to the app's own files; an export first needs a folder the user chose. */
  override fun checkStoragePermissionForSavingFile(purpose: MapScreenPresenter.FileCreatePurpose) {
    // Only an export with no chosen folder asks for a folder first. Sharing and every other
    // purpose go straight to the presenter.
    if (purpose == MapScreenPresenter.FileCreatePurpose.EXPORT && PreferenceUtils.chosenFolder == null) {
      startSelection()
      startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_FOLDER)
    } else {
      presenter.onStoragePermissionGivenForCreatingFile(purpose)
    }
  }

  override fun checkStoragePermissionForReadingFile(purpose: MapScreenPresenter.FileReadPurpose, uri: Uri) =
    presenter.onStoragePermissionGivenForReadingFile(purpose, uri)

  override fun getDimension(id: Int) = resources.getDimension(id)

  override fun getColorValue(colorId: Int) = ContextCompat.getColor(this, colorId)

  /** Extras of the intents that open the map: a place, a Strava or RideWithGPS link, a GPX file, or a push message's action. */
  override fun checkIntentAfterMapLoaded(receivedIntent: Intent): Boolean {
    // The checks run in order: a place, then the Strava link, then the RideWithGPS link, then a
    // data URI, then a push click action. Only the first one present is acted on, and false means
    // none was found.
    val latLng = IntentCompat.getParcelableExtra(receivedIntent, "latlng_extra", LatLng::class.java)
    val stravaUrl = receivedIntent.getStringExtra("strava_url")
    val rideWithGpsUrl = receivedIntent.getStringExtra("ridewithgps_url")
    val gpxUri = receivedIntent.data
    val clickAction = receivedIntent.getStringExtra(weldero.zalsafen.utils.NotificationUtils.CLICK_ACTION_TAG)
    when {
      latLng != null -> presenter.locationReceivedFromSearch(latLng, receivedIntent.getStringExtra("place_name").orEmpty())
      stravaUrl != null -> startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.bottomsheet.ImportStravaRouteActivity")
        .putExtra("strava_url", stravaUrl), REQUEST_IMPORT)
      rideWithGpsUrl != null -> startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.bottomsheet.ImportRideWithGpsRouteActivity")
        .putExtra("ridewithgps_url", rideWithGpsUrl), REQUEST_IMPORT)
      gpxUri != null -> presenter.gpxFileOpenedFromExternalStorage(gpxUri)
      clickAction != null -> weldero.zalsafen.utils.NotificationUtils.handleClickAction(this, clickAction)
      else -> return false
    }
    // Handled once: a recreated screen must not open it again.
    setIntent(Intent())
    return true
  }

  override fun updateTotalDistanceTimeLocations(distance: String, time: String, locationCount: String) {
    v.bottomSheetInclude.totalDistanceTextView.text = distance
    v.bottomSheetInclude.totalDistanceUnitTextView.text = getString(if (PreferenceUtils.isUnitMetric) R.string.unit_kilometers else R.string.unit_miles)
    // Example: a time of "2.5" and a count of "7 points" show as "2.5 h · 7 points".
    v.bottomSheetInclude.totalTimeTextView.text = "$time h · $locationCount"
  }

  override fun showElevation(lineChartData: LineDataSet, upperLimit: Int, lowerLimit: Int, totalDistanceInM: Double, elevationGainInM: Float,
                             elevationLossInM: Float, yAxisRowCount: Int, xAxisColumnCount: Int, pointsList: ArrayList<Point>?, routeDirectionsSize: Int) {
    val metric = PreferenceUtils.isUnitMetric
    val unit = getString(if (metric) R.string.unit_meters else R.string.unit_feet)
    // Values arrive in meters. For imperial units they are converted to feet, then rounded, so
    // 123.6 m shows as 124 in metric.
    v.bottomSheetInclude.totalElevationGainTextView.text = (if (metric) elevationGainInM else metersToFeetFloat(elevationGainInM)).roundToInt().toString()
    v.bottomSheetInclude.elevationLossTextView.text = (if (metric) elevationLossInM else metersToFeetFloat(elevationLossInM)).roundToInt().toString()
    v.bottomSheetInclude.elevationGainUnitTextView.text = unit
    v.bottomSheetInclude.elevationLossUnitTextView.text = unit
    val chart = v.bottomSheetInclude.viewElevation.mpLineChartView
    // With no entries or no points, the chart is cleared after the totals are set, and no
    // listeners are attached.
    if (lineChartData.entryCount == 0 || pointsList == null) {
      chart.clear()
      return
    }
    chart.axisLeft.setAxisMinimum(lowerLimit.toFloat())
    chart.axisLeft.setAxisMaximum(upperLimit.toFloat())
    // There is one more label than rows: 4 rows give 5 labels from lowerLimit to upperLimit. The
    // true flag forces exactly that many, evenly spaced; the x axis count is not forced.
    chart.axisLeft.setLabelCount(yAxisRowCount + 1, true)
    chart.xAxis.setLabelCount(xAxisColumnCount + 1)
    chart.axisLeft.setDrawGridLines(PreferenceUtils.isShowElevationGraphGrid)
    chart.xAxis.setDrawGridLines(PreferenceUtils.isShowElevationGraphGrid)
    chart.description.isEnabled = false
    chart.isHighlightPerDragEnabled = true
    chart.data = LineData(lineChartData)
    // fitScreen resets any earlier zoom from zoomElevationChart before the new data is drawn.
    chart.fitScreen()
    // One shared holder: the touch listener and the selection callback receive the same
    // startIndex, so both see the same value.
    val startIndex = Ref.ObjectRef<Int?>()
    chart.setOnTouchListener(ElevationTouchListener(chart, pointsList, this, Ref.IntRef(), 300L, startIndex))
    chart.setOnChartValueSelectedListener(elevationDataCallback(startIndex, this, pointsList))
    chart.invalidate()
  }

  override fun showElevationPointData(distance: String, gradient: String, elevation: String?, elevationGain: String?, elevationLoss: String?) {
    // Missing parts are left out and the rest joined by two spaces. For example, "5.2 km", "120
    // m", no gain and a loss of "30" read "5.2 km  120 m  ↓ 30".
    v.bottomSheetInclude.viewElevation.elevationIndicatorTextView.text =
      listOfNotNull(distance, elevation, elevationGain?.let { "↑ $it" }, elevationLoss?.let { "↓ $it" }).joinToString("  ")
    v.bottomSheetInclude.viewElevation.gradientIndicatorTextView.text = gradient
  }

  override fun showNavigationInstruction(navigationStep: NavigationStep, currentSpeed: Double, gradient: Double, altitude: Double,
                                         distanceRemainingMeters: Long, routePercentageCompleted: Int) {
    val root = v.navigationInclude.root
    val metric = PreferenceUtils.isUnitMetric
    TurnInstructionBinding.bind(root.findViewById(R.id.turnInstructionInclude)).turnInstructionTextView.text = navigationStep.instruction
    // currentSpeed is in km/h, as the metric label shows, and dividing by 1.609 gives mph. For
    // example, 25 km/h is 15.5 mph, shown as 16.
    SpeedBinding.bind(root.findViewById(R.id.speedInclude)).currentSpeedTextView.text =
      (if (metric) currentSpeed else currentSpeed / 1.609).roundToInt().toString() + if (metric) " km/h" else " mph"
    val gradientInfo = GradientInfoBinding.bind(root.findViewById(R.id.gradientInfoInclude))
    // One decimal and a literal percent sign: a gradient of 4.26 shows as "4.3 %".
    gradientInfo.currentGradientTextView.text = String.format(Locale.getDefault(), "%.1f %%", gradient)
    gradientInfo.currentAltitudeTextView.text = (if (metric) altitude else metersToFeet(altitude)).roundToInt().toString() + if (metric) " m" else " ft"
    val stats = RouteStatsBinding.bind(root.findViewById(R.id.routeStatsInclude))
    // In an English locale, 12345 m remaining shows as "12.3 km" in metric.
    stats.routeDistanceRemainingTextView.text = String.format(Locale.getDefault(), "%.1f %s",
      if (metric) distanceRemainingMeters / 1000.0 else metersToMiles(distanceRemainingMeters.toDouble()), if (metric) "km" else "mi")
    stats.routePercentCompletedTextView.text = "$routePercentageCompleted %"
  }

  override fun showClearRouteConfirmationDialog(routeName: String) {
    AlertDialog.Builder(this).setMessage(if (routeName.isEmpty()) "Clear the map?" else "Clear $routeName from the map? It stays in your routes.")
      .setPositiveButton("Clear") { _, _ -> presenter.clearMapAndResetList() }
      .setNegativeButton(R.string.generic_word_cancel, null).show()
  }

  override fun showNavigationMapStyleMode() {
    val mode = PreferenceUtils.navigationMapStyleMode
    // Only the two 3D modes read "3D"; every other mode shows "2D".
    v.navigationInclude.navigationMapStyleModeTextView.text =
      if (mode == PreferenceUtils.NAVIGATION_MS_3D_COMPASS || mode == PreferenceUtils.NAVIGATION_MS_3D_ROUTE_BEARING) "3D" else "2D"
  }

  override fun animateLayoutsForFollowMeMode(startFollowMe: Boolean) {
    // The options sheet is hidden both when follow-me starts and when it stops.
    bottomSheetBehavior.hide()
    if (startFollowMe) {
      navigationSheetBehavior.expand()
      v.headerInclude.root.setGone()
    } else {
      navigationSheetBehavior.hide()
      v.headerInclude.root.setVisible()
    }
  }

  override fun requestForLocationPermission(purpose: LocationPurpose, resetTiltAndBearing: Boolean, showLocationNotFoundError: Boolean) {
    // Kept until the answer arrives. A second request made before then overwrites it.
    pendingLocationRequest = Triple(purpose, resetTiltAndBearing, showLocationNotFoundError)
    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // With no stored request, the answer is ignored. A stored request is used once, and the
    // presenter hears only when fine location is now granted.
    val request = pendingLocationRequest ?: return
    pendingLocationRequest = null
    if (requestCode == REQUEST_LOCATION && isLocationPermissionGranted()) presenter.onLocationPermissionGranted(request.first, request.second, request.third)
  }

  override fun showOrHideRecenterMapButton(show: Boolean) {
    v.navigationInclude.navigationRecenterButton.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun showSnapshotAnimation(callback: MapScreenContract.AnimationEndCallback) {
    // Reset to fully opaque before the fade, so each flash starts from the same state.
    v.snapshotAnimationLayout.alpha = 1f
    v.snapshotAnimationLayout.setVisible()
    v.snapshotAnimationLayout.animate().alpha(0f).setDuration(400L).setListener(hideOnAnimationEndListener(this, callback)).start()
  }
  // endregion

  // region results of the screens the map opens
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every result other than RESULT_OK is dropped, including a cancelled onboarding.
    if (resultCode != RESULT_OK) return
    when (requestCode) {
      // The first true flag wins: current location, then point of interest, then a changed saved
      // list. With none of them, a latlng extra is read as a place.
      REQUEST_SEARCH -> when {
        data == null -> {}
        data.getBooleanExtra("current_loc", false) -> presenter.currentLocationAction(LocationPurpose.SHOW_CURRENT_LOCATION)
        data.getBooleanExtra("is_poi", false) -> IntentCompat.getParcelableExtra(data, "poi_category", PoiCategory::class.java)?.let { presenter.poiCategorySelected(it, true) }
        data.getBooleanExtra("list_changed", false) -> presenter.showSavedLocations()
        else -> IntentCompat.getParcelableExtra(data, "latlng", LatLng::class.java)?.let { presenter.locationReceivedFromSearch(it, data.getStringExtra("place_name").orEmpty()) }
      }
      // A drawer result without data is ignored.
      REQUEST_NAV_DRAWER -> onDrawerItem(data ?: return)
      REQUEST_PREFERENCES -> {
        presenter.updateTotalTexts()
        // The totals always refresh; the list and the chart are redrawn only when the unit
        // changed.
        if (data?.getBooleanExtra("unit_changed", false) == true) {
          notifyRefreshList()
          presenter.refreshElevationGraph()
        }
      }
      REQUEST_MAP_SETTINGS -> setMapTileOverlay()
      REQUEST_IMPORT -> data?.data?.let { parseAndShowPickedGpxFile(it, false) }
      REQUEST_ONBOARDING -> {
        // Onboarding may have chosen another bike; the route options page shows it, as at start.
        EventBus.getDefault().postSticky(UpdateRouteModeEvent())
        presenter.reloadCurrentRoute()
        presenter.showAllPointsClicked()
        // Runs one second after the route reload and the fit to all points.
        Handler(Looper.getMainLooper()).postDelayed(onboardingLocationsStepStart(this), 1000L)
      }
      REQUEST_ZIP_FILE -> data?.data?.let {
        startService(Intent().setClassName(this, "weldero.zalsafen.bottomsheet.ExportRoutesService").putExtra("file_uri", it))
      }
      REQUEST_FOLDER -> data?.data?.let {
        // A persistable grant keeps access to the folder after restarts. Storing its URI lets the
        // next export skip the folder picker, and this export goes ahead now.
        contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        PreferenceUtils.chosenFolder = it.toString()
        presenter.onStoragePermissionGivenForCreatingFile(MapScreenPresenter.FileCreatePurpose.EXPORT)
      }
    }
  }

  private fun onDrawerItem(data: Intent) {
    // Class names are relative to weldero.zalsafen.ui, so "drivesync.DriveSyncActivity" reaches a
    // subpackage. Only the preferences screen is started for a result.
    fun open(name: String, request: Int? = null) {
      val intent = Intent().setClassName(this, "weldero.zalsafen.ui.$name")
      if (request == null) startActivity(intent) else startActivityForResult(intent, request)
    }
    when {
      // The first true flag wins; a result with none opens nothing.
      data.getBooleanExtra("premium_clicked", false) -> startPremiumPlansActivity(this)
      data.getBooleanExtra("tutorial_clicked", false) -> open("TutorialActivity")
      data.getBooleanExtra("contact_developer_clicked", false) -> openExternal(NotificationHelper.createFormIntent())
      data.getBooleanExtra("preferences_clicked", false) -> open("PreferencesActivity", REQUEST_PREFERENCES)
      data.getBooleanExtra("about_clicked", false) -> open("AboutAppActivity")
      data.getBooleanExtra("backup_sync_clicked", false) -> open("drivesync.DriveSyncActivity")
    }
  }
  // endregion

  // region BottomSheetActionsListener
  override fun openRouteInOsmAnd() = presenter.createFile(MapScreenPresenter.FileCreatePurpose.OSMAND)

  override fun openRouteInGoogleMaps() = presenter.showRouteDirectionClicked()

  override fun customiseGoogleMapsClicked() {
    // The settings screen gets the camera and the paddings, so its preview frames the same view.
    // Its result applies the tile overlay again.
    startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.ui.GoogleMapSettingsActivity")
      .putExtra("center_latlng", getMapCenter()).putExtra("zoom", getMapZoomLevel())
      .putExtra("padding_top", mapTopPadding).putExtra("padding_bottom", mapBottomPadding), REQUEST_MAP_SETTINGS)
  }

  override fun startNavigation() = followMe()

  override fun closeRouteLoop() = presenter.closeRouteClicked()

  override fun outAndBackRoute() = presenter.outAndBackRoute()

  override fun shareRouteGpx() = presenter.createFile(MapScreenPresenter.FileCreatePurpose.SHARE)

  override fun reverseRoute() = presenter.reverseRoute()

  override fun exportAllRoutesClicked() = runIfPremium(this, PremiumFeature.EXPORT_ALL_ROUTES) { startZipExportService() }

  override fun exportRouteGpx() = presenter.createFile(MapScreenPresenter.FileCreatePurpose.EXPORT)

  override fun loadRoute(routeID: String, routeName: String) {
    // The callback from addSheetCallbackAction is set up before the saved route starts loading.
    addSheetCallbackAction(this)()
    presenter.loadSavedRoute(routeID)
  }

  override fun routeDeleted(routeID: String) = presenter.checkIfCurrentRouteIsDeleted(routeID)

  override fun routeLockChanged(routeID: String, isLocked: Boolean) = presenter.routeLockChanged(routeID, isLocked)

  override fun markerModeChanged() = presenter.markerModeChanged()

  override fun mapTypeChanged() = setMapTileOverlay()

  override fun showTrafficChanged() {
    mMap.isTrafficEnabled = PreferenceUtils.isShowTraffic
  }

  /** The profile is read when each leg is routed, so nothing is redone here. */
  override fun routeProfileChanged() {}

  override fun followMe() {
    bottomSheetBehavior.hide()
    routeNavigationAction(this)()
  }

  override fun routeRenamed(routeID: String) = presenter.checkIfCurrentRouteIsRenamed(routeID)

  override fun undoRoute() = presenter.undoClicked()

  override fun showGradientOnPolylineChanged() = presenter.refreshElevationGraph()

  override fun sendRouteToGarmin() = presenter.createFile(MapScreenPresenter.FileCreatePurpose.GARMIN)

  override fun sendRouteToWahoo() = presenter.createFile(MapScreenPresenter.FileCreatePurpose.WAHOO)

  /** The picture is taken once the options sheet is down. */
  override fun shareRoutePicture() {
    // The callback is added before hide, so it sees the sheet going down.
    bottomSheetBehavior.addBottomSheetCallback(sheetCameraSaveCallback(this))
    bottomSheetBehavior.hide()
  }

  /**
   * Reads the preference that the options sheet has already switched, and shows or hides weather
   * to match it.
   */
  override fun showWeatherClicked() = if (PreferenceUtils.isShowWeather) presenter.showWeather() else presenter.hideWeather()

  override fun weatherModeChanged() = presenter.weatherModeChanged()

  override fun importRideWithGpsRoute() =
    startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.bottomsheet.ImportRideWithGpsRouteActivity"), REQUEST_IMPORT)

  override fun importStravaRoute() =
    startActivityForResult(Intent().setClassName(this, "weldero.zalsafen.bottomsheet.ImportStravaRouteActivity"), REQUEST_IMPORT)

  override fun importGpx() {
    filePickerAction(this)()
  }

  override fun showPremiumDialog(feature: PremiumFeature) = showPremiumPlansDialog(feature)

  override fun refreshMapOptionsButtons() {
    // Each route action button shows only when its preference is on; the options sheet calls this
    // again after a change.
    v.mapButtonsInclude.reverseRouteImageButton.visibility = if (PreferenceUtils.showRouteActionReverse) View.VISIBLE else View.GONE
    v.mapButtonsInclude.closeRouteImageButton.visibility = if (PreferenceUtils.showRouteActionClose) View.VISIBLE else View.GONE
    v.mapButtonsInclude.undoImageButton.visibility = if (PreferenceUtils.showRouteActionUndo) View.VISIBLE else View.GONE
  }
  // endregion

  // region LocationListItemClickInterface
  override fun onItemClicked(position: Int) = presenter.onListLocationClicked(position)

  override fun onAddPointClicked(position: Int) = presenter.onListAddToPositionClicked(position)

  override fun onHideClicked(position: Int) = presenter.onListItemHideClicked(position)

  override fun onLocationSaveClicked(position: Int) = presenter.saveListLocationClicked(position)

  override fun onLocationDeleteClicked(position: Int) = presenter.onListLocationDeleteClicked(position)

  override fun onLocationShareClicked(position: Int) = presenter.onListLocationShareClicked(position)

  override fun onRenameClicked(position: Int) = presenter.onListItemRenameClicked(position)
  // endregion

  companion object {
    // Each screen opened for a result needs its own code here, since onActivityResult and
    // onRequestPermissionsResult route answers by these values.
    private const val REQUEST_SEARCH = 1
    private const val REQUEST_NAV_DRAWER = 2
    private const val REQUEST_PREFERENCES = 3
    private const val REQUEST_MAP_SETTINGS = 5
    private const val REQUEST_IMPORT = 6
    private const val REQUEST_ONBOARDING = 7
    private const val REQUEST_ZIP_FILE = 8
    private const val REQUEST_FOLDER = 9
    private const val REQUEST_LOCATION = 10
  }
}
