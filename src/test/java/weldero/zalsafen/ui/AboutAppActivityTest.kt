/*
 * Opens AboutAppActivity and clicks each entry in turn, checking the intent it starts or, for the
 * disclaimer, the dialog it shows.
 */
package weldero.zalsafen.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R

@RunWith(RobolectricTestRunner::class)
class AboutAppActivityTest {

    @Test
    fun eachButtonDoesWhatItSays() {
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // Clicks the view and takes the next started intent off the shadow's queue, so each click
        // is checked against its own launch.
        fun click(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            return shadow.nextStartedActivity
        }

        assertEquals(ChangelogActivity::class.java.name, click(R.id.changelogLayout).component!!.className)
        click(R.id.rateAppLayout).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // Rating opens the store page of this package.
            assertEquals("market://details?id=weldero.zalsafen", it.dataString)
        }
        click(R.id.shareAppLayout).let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("text/plain", it.type)
            // The shared text ends with the store link for this package.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=weldero.zalsafen"))
        }
        assertEquals(OnboardingActivity::class.java.name, click(R.id.appOnBoardingLayout).component!!.className)
        click(R.id.privacyPolicyLayout).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://appsite.example/privacypolicy/", it.dataString)
        }

        // The disclaimer opens a dialog instead of an activity, and idling the main looper lets it
        // show before its text is read.
        activity.findViewById<View>(R.id.disclaimerLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.about_disclaimer_dialog_message),
            dialog.findViewById<TextView>(R.id.dialog_message).text.toString())
    }
}
