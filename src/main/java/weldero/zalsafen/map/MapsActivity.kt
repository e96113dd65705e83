package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.data.LocationGroupListInterface
import weldero.zalsafen.data.LocationGroupSavedInterface
import weldero.zalsafen.data.MapDataRepository
import weldero.zalsafen.data.MapDataSource
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.ui.LocationGroupAdapter
import weldero.zalsafen.ui.startPremiumPlansActivity
import weldero.zalsafen.utils.Analytics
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

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.setPaddings
import app.util.shake

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import com.rengwuxian.materialedittext.MaterialEditText

fun startActivityWithLatLng(context: Context, latLng: LatLng, placeName: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("latlng_extra", latLng)
  intent.putExtra("place_name", placeName)
  context.startActivity(intent)
}

fun startMapActivityWithStravaUrl(context: Context, url: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("strava_url", url)
  context.startActivity(intent)
}

fun startMapActivityWithRideWithGpsUrl(context: Context, url: String) {
  val intent = Intent(context, MapsActivity::class.java)
  intent.putExtra("ridewithgps_url", url)
  context.startActivity(intent)
}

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
    // The dialog's views exist only once it is shown, so every lookup and size calculation happens
    // in the show listener, not right after create().
    val descTextView = dialog.findViewById<AppCompatTextView>(R.id.premiumFeatureDescTextView)!!
    val titleTextView = dialog.findViewById<AppCompatTextView>(R.id.featureTitleTextView)!!
    val imageView = dialog.findViewById<ImageView>(R.id.premiumFeatureImageView)!!
    val showPlansButton = dialog.findViewById<AppCompatTextView>(R.id.showPlansButton)!!
    val lp = imageView.layoutParams as ViewGroup.LayoutParams
    // The window width is only known after layout. Example: a 1080 px window with 32 dp at density
    // 3 (96 px) gives (1080 - 96) * 0.76 = 747.84, so the height becomes 747 px.
    val imageSize = (dialog.window!!.decorView.width - convertDpToPixel(32)) * 0.76
    lp.height = imageSize.toInt()
    imageView.layoutParams = lp
    if (feature.imageUrl.isEmpty()) {
      imageView.visibility = View.GONE
    }
    descTextView.text = feature.description
    titleTextView.text = feature.title
    // If context is valid, use Glide to load image that is cached.
    if (isValidContextForGlide()) {
      // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so reopening
      // the dialog does not download again.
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
    // Targeting the Play Store package throws ActivityNotFoundException where it is absent, and
    // the catch then opens the web page instead.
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
  val builder = AlertDialog.Builder(context, R.style.SearchSettingsDialogStyle)
  builder.setTitle(null)
  builder.setMessage(null)
  builder.setView(R.layout.dialog_location_group_list)
  builder.setCancelable(true)
  val dialog = builder.create()

  dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  // One repository serves this whole dialog and is shared by the fetch and save callbacks. Its
  // Realm is closed on dismiss.
  val repo: MapDataSource = MapDataRepository()
  dialog.setOnShowListener {
    val recyclerView = dialog.findViewById<RecyclerView>(R.id.locationGroupRecyclerView)!!
    val locationNameEditText = dialog.findViewById<MaterialEditText>(R.id.locationNameEditText)!!
    val saveLocationButton = dialog.findViewById<TextView>(R.id.saveLocationButton)!!
    val newLocationGroupButton = dialog.findViewById<TextView>(R.id.newLocationGroupButton)!!
    val clearEditTextButton = dialog.findViewById<ImageView>(R.id.clearEditTextButton)!!
    val selectListTitleTextView = dialog.findViewById<TextView>(R.id.selectListTitleTextView)!!
    val closeLocationSaveButton = dialog.findViewById<TextView>(R.id.closeLocationSaveButton)!!
    var locationGroup: LocationGroup? = null

    // Filter allowing only letters, digits, spaces and basic special characters; anything else is rejected by returning an empty string.
    val filter = InputFilter { source, start, end, dest, dstart, dend ->
      for (i in start until end) {
        if (!(source[i].isLetterOrDigit() || source[i] == ' ' || source[i].isBasicSpecialCharacter())) {
          return@InputFilter ""
        }
      }
      null
    }

    locationNameEditText.inputType = InputType.TYPE_CLASS_TEXT
    // This assignment replaces every filter already on the field, including any length filter set
    // in the layout.
    locationNameEditText.filters = arrayOf(filter)
    // Setting right padding to prevent overlap with the clear button
    locationNameEditText.setPaddings(0, 0, context.convertDpToPixel(35).toInt(), 0)

    // Text change listener to set text clear button color and disable it while the text is empty
    locationNameEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        clearEditTextButton.setColorFilter(ContextCompat.getColor(context, if (s != null && s.length == 0) R.color.md_grey_400 else R.color.md_grey_600), PorterDuff.Mode.SRC_IN)
        // A null Editable counts as non-empty, so the button stays enabled.
        clearEditTextButton.isEnabled = s == null || s.length != 0
      }
    })
    // Prefill the location name if one was passed
    if (locationName != null && locationName.isNotEmpty() && locationName != "-") {
      locationNameEditText.setText(locationName)
    }

    /**
     * Fetch all location groups and populate the recycler view.
     */
    fun fetchListAndPopularRv() {
      // The adapter is rebuilt from a fresh list, so any earlier selection is dropped. After a new
      // group is created, the user must pick a group again.
      locationGroup = null
      repo.getAllLocationGroupsAsync(object : LocationGroupListInterface {
        override fun locationGroupListFetched(list: List<LocationGroup>) {
          // If location is already saved in a group, mark it.
          for (group in list) {
            for (entity in group.locationsList) {
              // This is an exact LatLng comparison, so the point must match a saved location
              // exactly to flag the group. The break ends only the inner loop, and the other
              // groups are still checked.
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

    fetchListAndPopularRv()
    closeLocationSaveButton.setOnClickListener {
      context.hideKeyboard(locationNameEditText)
      dialog.dismiss()
    }
    // Handling save button click, validate input name and group selected and save it.
    saveLocationButton.setOnClickListener {
      // Checks run in this order: group, then empty, then more than 50, then fewer than 3
      // characters. An empty name only shakes the field, while 1 or 2 characters show the
      // minimum-length error.
      if (locationGroup == null) {
        selectListTitleTextView.colorFlashAnimation(context.cl(R.color.md_amber_700), 1000L)
        recyclerView.shake()
        return@setOnClickListener
      }

      // This shadows the locationName parameter, and the saved name is whatever the field holds
      // now.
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
          val locationGroup = LocationGroup(text)
          // After the group is saved, the list is fetched again so the new group shows up, and the
          // current selection is cleared.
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
      locationNameEditText.setText("")
    }
  }
  // On dialog dismiss close the repository realm instance.
  dialog.setOnDismissListener {
    repo.closeRealm()
  }
  dialog.show()
}

class MapsActivity : AppCompatActivity() {

  /**
   * The features behind the subscription, as the premium dialog shows them. An empty imageUrl
   * shows no picture.
   */
  enum class PremiumFeature(val title: String, val description: String, val imageUrl: String = "") {
    CYCLE_MAPS("Cycle maps", "OpenCycleMap tiles with cycle routes, contours and bike shops."),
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
}
