/*
 * Checks the preferences screen. A unit change must convert the stored average speed. The average
 * speed editor must accept only values up to 300. Export must ask an unpaid user to go premium.
 * The back helper presses back, checks for RESULT_OK and returns the two change flags from the
 * result, so each test can check what the caller would be told.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.utils.PreferenceUtils

@RunWith(RobolectricTestRunner::class)
class PreferencesActivityTest {

    private fun open(): PreferencesActivity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()

    /**
     * Returns the pair of unit_changed and avg_speed_changed; a flag that is missing from the
     * result reads as false.
     */
    private fun back(activity: PreferencesActivity): Pair<Boolean, Boolean> {
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        return data.getBooleanExtra("unit_changed", false) to data.getBooleanExtra("avg_speed_changed", false)
    }

    @Test
    fun aUnitChangeIsStoredConvertsTheSpeedAndIsReturned() {
        // Stored before the screen opens, so the screen starts from 30 in metric units.
        PreferenceUtils.averageSpeed = 30
        val activity = open()
        activity.findViewById<View>(R.id.unitUsaLayout).performClick()

        assertEquals(PreferenceUtils.UNIT_USA, PreferenceUtils.preferredUnit)
        // Metric to imperial converts the speed, rounding up: 30 km/h is 19 mph.
        assertEquals(19, PreferenceUtils.averageSpeed)
        // The converted value is also written back into the field on screen.
        assertEquals("19", activity.findViewById<EditText>(R.id.averageSpeedEditText).text.toString())
        // Only the unit flag is set, even though the stored speed changed along with the unit.
        assertEquals(true to false, back(activity))
    }

    @Test
    fun anAverageSpeedOutsideTwoToThreeHundredIsRefused() {
        PreferenceUtils.averageSpeed = 25
        val activity = open()
        val input = activity.findViewById<EditText>(R.id.averageSpeedEditText)
        // Clicking this animation view is what saves the typed speed.
        val save = activity.findViewById<View>(R.id.averageSpeedSavedAnimationView)

        input.setText("301")
        save.performClick()
        // 301 is refused: the stored speed stays at 25 and the error message is shown in the
        // custom snack.
        assertEquals(25, PreferenceUtils.averageSpeed)
        assertEquals(activity.getString(R.string.pref_screen_change_speed_value_error_message),
            activity.findViewById<TextView>(R.id.customSnackTextView).text.toString())

        input.setText("300")
        save.performClick()
        // 300 is accepted, so the upper bound is inclusive.
        assertEquals(300, PreferenceUtils.averageSpeed)
        // A speed change alone sets only the speed flag.
        assertEquals(false to true, back(activity))
    }

    @Test
    fun exportOfAllDataAsksAnUnpaidUserForPremium() {
        val activity = open()
        activity.findViewById<View>(R.id.exportDataLayout).performClick()
        // No activity is started for the export; instead a dialog opens and premium stays off.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(PreferenceUtils.isPremiumActive)
    }
}
