/*
 * Builds ChangelogActivity with the flag that asks it to highlight the newest entry, then checks
 * that only the first row flashes and that the flash ends on its own once looper time passes.
 */
package weldero.zalsafen.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class ChangelogActivityTest {

    @Test
    fun listsTheEntriesAndFlashesTheNewestWhenAsked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangelogActivity::class.java)
            .putExtra(ChangelogActivity.HIGHLIGHT_LATEST, true)
        // Only create runs, so nothing lays out the list, and measuring and laying it out by hand
        // at 480 by 800 makes it bind view holders for the first rows.
        val activity = Robolectric.buildActivity(ChangelogActivity::class.java, intent).create().get()
        val list = activity.findViewById<RecyclerView>(R.id.changelogRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        assertTrue(list.adapter!!.itemCount > 1)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The newest entry is first in the list.
        assertEquals("2.9", first.findViewById<TextView>(R.id.versionTextView).text.toString())
        // Only the newest entry flashes, and the flash hides itself when its animation ends.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.blinkingAnimationLayout).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.blinkingAnimationLayout).visibility)
        // Five seconds of looper time runs the flash animation past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, first.findViewById<View>(R.id.blinkingAnimationLayout).visibility)
    }
}
