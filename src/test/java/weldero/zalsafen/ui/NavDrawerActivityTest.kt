/*
 * Checks the navigation drawer screen. Each menu item must finish the screen with RESULT_OK and
 * its own boolean extra. The header must show the version and no premium badge for an unpaid user.
 * The update item must open the store page and return no result. The open and click helpers run a
 * second of frames after every action, so the drawer's animations finish before anything is
 * checked.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavDrawerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Passes the app_update flag as an extra, then runs frames so the drawer has finished opening
     * and its rows are laid out before the test looks for them.
     */
    private fun open(appUpdate: Boolean = false): NavDrawerActivity {
        val intent = Intent(app, NavDrawerActivity::class.java).putExtra("app_update", appUpdate)
        val activity = Robolectric.buildActivity(NavDrawerActivity::class.java, intent).setup().get()
        frames(activity)
        return activity
    }

    /** Lays out and draws the window for a second of clock time, so the drawer slides as on a device. */
    private fun frames(activity: Activity) {
        val decor = activity.window.decorView
        // Twenty steps of 50 ms give one second of looper time, and the window is measured, laid
        // out and drawn after each step.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A fixed 480 by 800 size keeps the layout the same whatever default display
            // Robolectric reports.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 480, 800)
            decor.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        }
    }

    /**
     * Searches only the rows the RecyclerView currently holds as children; if no laid-out row
     * shows that name, first throws NoSuchElementException.
     */
    private fun click(activity: NavDrawerActivity, name: Int) {
        val list = activity.drawer.getRecyclerView()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.material_drawer_name)?.text == activity.getString(name) }
        row.performClick()
        // Lets the close animation run, so the activity has finished and set its result by the
        // time the caller checks.
        frames(activity)
    }

    @Test
    fun eachItemClosesTheDrawerWithItsResult() {
        // Maps each item's label to the boolean extra it must put in the result.
        val items = mapOf(
            R.string.generic_word_premium_plans to "premium_clicked",
            R.string.generic_word_preferences to "preferences_clicked",
            R.string.drive_sync_title to "backup_sync_clicked",
            R.string.app_tutorial_screen_title to "tutorial_clicked",
            R.string.nav_drawer_contact_developer to "contact_developer_clicked",
            R.string.generic_word_about to "about_clicked")
        for ((name, key) in items) {
            // Each click finishes the activity, so every item gets a new screen.
            val activity = open()
            click(activity, name)
            assertTrue(key, activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The key is used as the failure message, so a failing item is named in the report.
            assertTrue(key, shadowOf(activity).resultIntent.getBooleanExtra(key, false))
        }
    }

    @Test
    fun headerShowsTheVersionAndTheUpdateItemOpensTheStore() {
        val activity = open(appUpdate = true)
        // The !! fails the test straight away if the drawer has no header view.
        val header = activity.drawer.getHeader()!!
        assertEquals("Zalsafen 2.9", header.findViewById<TextView>(R.id.zalsafenVersionTextView).text.toString())
        // Unpaid: no premium badge.
        assertEquals(View.GONE, header.findViewById<View>(R.id.premiumIndicatorLayout).visibility)

        click(activity, R.string.nav_drawer_update_app)
        // Pops the next activity started from the application and compares its data URI with the
        // store page for the app's package.
        assertEquals("market://details?id=weldero.zalsafen", shadowOf(app).nextStartedActivity.dataString)
        // The drawer closes on the click, with no result for the map.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
