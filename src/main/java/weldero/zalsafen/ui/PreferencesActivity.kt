/*
 * Lets the user change stored settings: the unit system, the wind speed unit, the average speed,
 * the elevation graph grid, logging out of Strava and RideWithGPS, and exporting all routes to a
 * zip file. Each control reads its starting value from PreferenceUtils in onCreate and writes
 * changes straight back to it. Changes are tracked in two flags, which the back-press callback
 * returns to the caller as result extras. Exporting goes through a document picker, then a
 * background service, and ends when an ExportFinishedEvent arrives over EventBus, which this
 * activity listens to only between onStart and onStop.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.ExportRoutesService
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.runIfPremium
import weldero.zalsafen.utils.Analytics
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.binding.PreferencesActivityBinding
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.obleza.ExportFinishedEvent
import app.util.Side
import app.util.capitalize
import app.util.startAnimationForMargin
import app.util.dpToPixels
import app.util.fadeOut
import app.util.getThemeColor
import app.util.hideKeyboard
import app.util.isServiceRunning
import app.util.setGone
import app.util.setInvisible
import app.util.setLottieTint
import app.util.setVisible
import app.util.showMaterialDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.ceil

class PreferencesActivity : AppCompatActivity() {

    companion object

    /**
     * Set by unit, wind speed unit and elevation grid changes, including when a unit switch
     * converts the average speed; returned as the "unit_changed" extra on back press.
     */
    private var unitChanged = false
    /**
     * Set only when the user saves a speed by hand; returned as the "avg_speed_changed" extra.
     */
    private var speedChanged = false

    /**
     * Inflated on first access, which is setContentView in onCreate; the export launcher callback
     * and the event handler use it later through the same instance.
     */
    private val binding: PreferencesActivityBinding by lazy {
        PreferencesActivityBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n", "DefaultLocale", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        updateSpeedUnitLabel()

        // Only an alias for the PreferenceUtils object, so every read here gets the current stored
        // value.
        val appPreferences = PreferenceUtils

        // set unit radio buttons
        when (appPreferences.preferredUnit) {
            // Only 301, 302 and 303 check a button; any other stored value leaves the group with
            // nothing checked.
            301 -> binding.unitInternationalRadioButton.setChecked(true)
            302 -> binding.unitUkRadioButton.setChecked(true)
            303 -> binding.unitUsaRadioButton.setChecked(true)
            else -> {}
        }

        // set wind speed units
        if (appPreferences.isWindSpeedSmallerUnit) {
            binding.unitWindSpeedSmallerUnitRadioButton.setChecked(true)
        } else {
            binding.unitWindSpeedBiggerUnitRadioButton.setChecked(true)
        }

        // Runs after the wind speed button is checked, so the wind labels fit the stored unit
        // system before any listener exists.
        updateUnitLabels()

        // set on click for entire unit option layouts
        binding.unitInternationalLayout.setOnClickListener { binding.unitInternationalRadioButton.setChecked(true) }
        binding.unitUkLayout.setOnClickListener { binding.unitUkRadioButton.setChecked(true) }
        binding.unitUsaLayout.setOnClickListener { binding.unitUsaRadioButton.setChecked(true) }

        // set unit texts
        binding.unitInternationalSubtitleTextView.setText(getString(R.string.unit_text_kilometers).capitalize() + ", " + getString(R.string.unit_text_meters).capitalize() + ", " + getString(R.string.unit_text_celsius).capitalize())
        binding.ukUnitSubtitleTextView.setText(getString(R.string.unit_text_miles).capitalize() + ", " + getString(R.string.unit_text_feet).capitalize() + ", " + getString(R.string.unit_text_celsius).capitalize())
        binding.usaUnitSubtitleTextView.setText(getString(R.string.unit_text_miles).capitalize() + ", " + getString(R.string.unit_text_feet).capitalize() + ", " + getString(R.string.unit_text_fahrenheit).capitalize())

        // average speed
        binding.averageSpeedEditText.setText(appPreferences.averageSpeed.toString())
        // Clearing the transformation method shows the typed characters as they are, whatever
        // input type the layout sets.
        binding.averageSpeedEditText.setTransformationMethod(null)
        binding.averageSpeedEditText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Only gaining focus matters; losing focus leaves the margin and the animation
                // view as they are until the save animation resets them.
                if (hasFocus) {
                    // add right margin to make room for the save animation view
                    binding.averageSpeedEditTextLayout.startAnimationForMargin(
                        Side.RIGHT,
                        0,
                        binding.averageSpeedSavedAnimationView
                            .width + this@PreferencesActivity.dpToPixels(10).toInt()
                    )
                    // Progress 1 shows the animation's last frame, so the view sits there as a
                    // tappable save button before anything is played.
                    binding.averageSpeedSavedAnimationView.progress = 1f
                    binding.averageSpeedSavedAnimationView.isEnabled = true
                    binding.averageSpeedSavedAnimationView.setVisible()
                    binding.averageSpeedSavedAnimationView.setLottieTint(
                        this@PreferencesActivity.getThemeColor(R.color.accent)
                    )
                }
            }
        })
        binding.averageSpeedEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field greys out and disables the save view, and typed text enables it
                // again; the save handler still checks the length on its own.
                if (s != null) {
                    // change animation color accordingly if edit text is empty or not
                    if (s.length == 0) {
                        binding.averageSpeedSavedAnimationView.isEnabled = false
                        binding.averageSpeedSavedAnimationView.setLottieTint(
                            this@PreferencesActivity.getThemeColor(R.color.md_grey_500)
                        )
                    } else {
                        binding.averageSpeedSavedAnimationView.isEnabled = true
                        binding.averageSpeedSavedAnimationView.setLottieTint(
                            this@PreferencesActivity.getThemeColor(R.color.accent)
                        )
                    }
                }
            }
        })
        binding.averageSpeedSavedAnimationView.setOnClickListener(View.OnClickListener {
            // Empty text is ignored silently; no error is shown and nothing is logged.
            if (binding.averageSpeedEditText.getText().toString().length > 0) {
                val inputSpeed =
                    binding.averageSpeedEditText.getText().toString().toInt()
                // The range is inclusive: 2 and 300 are saved, while 1 or 301 logs an error event
                // and shows a message, and the field keeps its text.
                if (inputSpeed in 2..300) {
                    AnalyticsLogger.logEvent(Analytics.AVERAGE_SPEED_CHANGED)
                    // Disabling the view stops repeat taps while the saved animation plays; the
                    // text watcher or the next focus enables it again.
                    binding.averageSpeedSavedAnimationView.isEnabled = false
                    PreferenceUtils.averageSpeed = inputSpeed
                    hideKeyboard()
                    binding.averageSpeedEditText.clearFocus()
                    speedChanged = true

                    // play saved animation
                    binding.averageSpeedSavedAnimationView.setVisible()
                    binding.averageSpeedSavedAnimationView.playAnimation()
                    // A new listener is added on each save, so it removes itself once the
                    // animation reaches its end to keep listeners from piling up.
                    binding.averageSpeedSavedAnimationView.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            // Fires once, when the animation reaches its end; it then fades the
                            // view over 200 and animates the right margin from its current value
                            // back to 0.
                            if (animation.animatedFraction == 1.0f) {
                                binding.averageSpeedSavedAnimationView.fadeOut(200)

                                // reset edit text margin
                                binding.averageSpeedEditTextLayout.startAnimationForMargin(
                                    Side.RIGHT,
                                    (binding.averageSpeedEditTextLayout.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.rightMargin
                                        ?: 0,
                                    0
                                )

                                // remove listener
                                binding.averageSpeedSavedAnimationView.removeUpdateListener(this)
                            }
                        }
                    })
                } else {
                    AnalyticsLogger.logEvent(
                        Analytics.AVERAGE_SPEED_ERROR_BEYOND_RANGE
                    )
                    binding.preferencesCustomSnack.showError(
                        getString(R.string.pref_screen_change_speed_value_error_message)
                    )
                }
            }
        })

        // unit radio group listener
        binding.unitRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            AnalyticsLogger.logEvent(Analytics.UNIT_CHANGED)
            // Read before preferredUnit changes, so it holds the metric state of the old unit and
            // can be compared with the new one.
            val wasNotImperialUnit = PreferenceUtils.isUnitMetric
            when (checkedId) {
                R.id.unitInternationalRadioButton -> PreferenceUtils.preferredUnit =
                    301

                R.id.unitUkRadioButton -> PreferenceUtils.preferredUnit = PreferenceUtils.UNIT_UK
                R.id.unitUsaRadioButton -> PreferenceUtils.preferredUnit = PreferenceUtils.UNIT_USA
            }
            updateUnitLabels()

            // convert speed only when switching between metric and imperial
            val speed = PreferenceUtils.averageSpeed
            // Speed is converted only if the metric state differs; it is rounded up, then clamped
            // to 2..300. For example, 50 km/h becomes ceil(31.07) = 32 mph, 30 mph becomes
            // ceil(48.28) = 49 km/h, and 300 mph becomes 483, which is clamped to 300.
            var convertedSpeed =
                if (PreferenceUtils.isUnitMetric == wasNotImperialUnit) speed
                else (if (PreferenceUtils.isUnitMetric) ceil((speed * 1.60934f).toDouble()) else ceil(
                    (speed * 0.621371f).toDouble()
                )).toFloat().toInt()
            // set converted speed to minimum
            if (convertedSpeed < 2) convertedSpeed = 2
            // set converted speed to maximum
            if (convertedSpeed > 300) convertedSpeed = 300
            // The field and the stored speed are updated together, so the shown value matches the
            // stored one after a switch; speedChanged is not set here.
            binding.averageSpeedEditText.setText(convertedSpeed.toString())
            PreferenceUtils.averageSpeed = convertedSpeed
            updateSpeedUnitLabel()
            unitChanged = true
        }

        // wind speed unit radio group listener
        binding.windSpeedUnitRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            AnalyticsLogger.logEvent(
                Analytics.WIND_SPEED_UNIT_CHANGED
            )
            when (checkedId) {
                R.id.unitWindSpeedBiggerUnitRadioButton -> PreferenceUtils.isWindSpeedSmallerUnit =
                    false

                R.id.unitWindSpeedSmallerUnitRadioButton -> PreferenceUtils.isWindSpeedSmallerUnit =
                    true
            }
            unitChanged = true
        }

        // logout from strava
        if (appPreferences.stravaAccessToken != null) {
            binding.logoutStravaButton.setEnabled(true)
            binding.logoutStravaButton.setOnClickListener(View.OnClickListener {
                AnalyticsLogger.logEvent(
                    Analytics.STRAVA_LOGOUT
                )

                // Stored Strava values are removed first. Web cookies are then cleared and flushed
                // to storage, so a later web login does not reuse an old session.
                PreferenceUtils.removeStravaValues()

                // clear web cookies
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()

                // show loggedOut animation
                binding.loggedOutStravaAnimationView.playAnimation()
                // Disabling the button after logout means a second tap cannot log out again.
                binding.logoutStravaButton.setEnabled(false)
            })
        }

        // logout from ridewithgps
        if (appPreferences.rideWithGpsUserId != -1) {
            binding.logoutRideWithGpsButton.setEnabled(true)
            binding.logoutRideWithGpsButton.setOnClickListener(View.OnClickListener {
                AnalyticsLogger.logEvent(
                    Analytics.RIDEWITHGPS_LOGOUT
                )
                PreferenceUtils.rideWithGpsUserId = -1
                binding.loggedOutRwgAnimationView.playAnimation()
                binding.logoutRideWithGpsButton.setEnabled(false)
            })
        }
        // Moves focus to the dummy layout, so the speed field is not focused when the screen
        // opens.
        binding.dummyLayout.requestFocus()

        binding.elevationGraphGridSwitch.setChecked(appPreferences.isShowElevationGraphGrid)

        // The listener is set after the stored value is applied, so setting up the screen does not
        // set unitChanged.
        binding.elevationGraphGridSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.isShowElevationGraphGrid = isChecked
            unitChanged = true
        }))

        // The star next to export is hidden for premium users; the export click still goes through
        // runIfPremium.
        if (appPreferences.isPremiumActive) {
            binding.exportPremiumStar.setGone()
        }

        binding.exportDataLayout.setOnClickListener {

            AnalyticsLogger.logEvent(
                Analytics.EXPORT_ALL_ROUTES, AnalyticsLogger.buildPremiumBundle()
            )

            runIfPremium(this, MapsActivity.PremiumFeature.EXPORT_ALL_ROUTES) {

                // The check stops a second export while ExportRoutesService is running; instead,
                // an error is logged and shown.
                if (this.isServiceRunning(ExportRoutesService::class.java)) {  // if service already running, show message
                    AnalyticsLogger.logEvent(
                        Analytics.EXPORT_ALL_ROUTES_ERROR_RUNNING
                    )
                    binding.preferencesCustomSnack.showError(
                        getString(R.string.route_list_export_all_already_running)
                    )
                } else {
                    AnalyticsLogger.logEvent(Analytics.EXPORT_ALL_ROUTES_FILE_NAME_DIALOG)
                    // The file name adds the current date to a fixed prefix, formatted with the
                    // default locale, and the picker offers it as the suggested title for a new
                    // zip document.
                    showMaterialDialog(getString(R.string.export_all_data_dialog_title),
                        getString(R.string.export_all_data_dialog_message), DialogInterface.OnClickListener { _, _ ->
                            val filename = "Zalsafen_Export" + SimpleDateFormat("_dd_MMM_yyyy").format(
                                Calendar.getInstance().time
                            ) + ".zip"
                            try {
                                exportLauncher.launch(
                                    Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                        addCategory(Intent.CATEGORY_OPENABLE)
                                        type = "application/zip"
                                        putExtra(Intent.EXTRA_TITLE, filename)
                                    })
                            } catch (e: ActivityNotFoundException) {
                                binding.preferencesCustomSnack.showError(
                                    getString(R.string.export_route_folder_permission_error)
                                )
                            }
                        }, getString(R.string.export_route_folder_permission_dialog_positive), null, "", true
                    )
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
            true
        ) {
            // The result intent always carries both flags, even when they are false. The callback
            // then removes itself, so the second onBackPressed falls through to the default
            // handling and closes the activity; without remove() it would call this method again
            // and again.
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("unit_changed", unitChanged)
                intent.putExtra("avg_speed_changed", speedChanged)
                setResult(Activity.RESULT_OK, intent)
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * Only the metric state is used: metric gives km per hour, and UK and USA both give miles per
     * hour. It runs at startup and after each unit change.
     */
    private fun updateSpeedUnitLabel() {
        binding.averageSpeedUnitTextView.setText(if (PreferenceUtils.isUnitMetric) getString(
            R.string.unit_kilometers
        ) + "/" + getString(R.string.unit_hours) else getString(R.string.unit_miles) + "/" + getString(
            R.string.unit_hours
        ))
    }

    /**
     * Registered while the property is initialized during construction, which is before the
     * activity starts, as the Activity Result API requires.
     */
    private val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled picker or a result without a URI does nothing, and the progress bar
            // stays hidden.
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { uri ->
                    binding.exportRouteProgressBar.setVisible()
                    Intent(this, ExportRoutesService::class.java).apply {
                        putExtra("file_uri", uri)
                    }.also { i ->
                        startService(i)
                    }
                }
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportFinished(event: ExportFinishedEvent) {
        event.message?.let {
            binding.preferencesCustomSnack.show(it)
        }
        binding.exportRouteProgressBar.setInvisible()
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    private fun updateUnitLabels() {
        // Wind labels follow the metric state: metric gives m/s and km/h, and any other unit gives
        // ft/s and miles per hour, whatever wind choice is stored.
        if (PreferenceUtils.isUnitMetric) {
            binding.unitWindSpeedSmallerUnitRadioButton.setText(getString(R.string.unit_text_meters).capitalize() + "/" + getString(
                R.string.unit_text_second
            ))
            binding.unitWindSpeedBiggerUnitRadioButton.setText(getString(R.string.unit_text_kilometers).capitalize() + "/" + getString(
                R.string.unit_text_hour
            ))
        } else {
            binding.unitWindSpeedSmallerUnitRadioButton.setText(getString(R.string.unit_text_feet).capitalize() + "/" + getString(
                R.string.unit_text_second
            ))
            binding.unitWindSpeedBiggerUnitRadioButton.setText(getString(R.string.unit_text_miles).capitalize() + "/" + getString(
                R.string.unit_text_hour
            ))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart and onStop means this subscriber gets only the events posted
        // while the activity is started; a non-sticky ExportFinishedEvent posted while it is
        // stopped never reaches onExportFinished.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
