/*
 * Runs the tutorial screen under Robolectric and plays the first card of its list. The window is
 * measured and laid out at 480 by 800 so that the list binds that card. The test records each text
 * the description view receives and reads the card's bars. It checks that the three create-route
 * texts come in order and that every bar fills to 100, that previous and next empty or refill
 * bars, and that next does nothing on the last step.
 */
package weldero.zalsafen.ui

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun aCardPlaysItsStepsWithProgressAndNextAndPrevious() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val decor = activity.window.decorView
        // Without a measure and layout pass the RecyclerView has no bound view holders, so
        // findViewHolderForAdapterPosition(0) would give null and the !! below would throw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        val card = activity.findViewById<RecyclerView>(R.id.tutorialRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // Reads the first three bars' progress values afresh on each call, so each assertion sees
        // the state at that moment.
        fun bars() = listOf(R.id.progressBar1, R.id.progressBar2, R.id.progressBar3).map { card.findViewById<ProgressBar>(it).progress }
        val steps = listOf(R.string.app_tutorial_create_route_1, R.string.app_tutorial_create_route_2,
            R.string.app_tutorial_create_route_3).map { activity.getString(it) }
        val shown = ArrayList<String>()

        card.findViewById<View>(R.id.tutorialPlayButton).performClick()
        // Records every text set on the description, in order, so both the order and the count of
        // step changes can be checked.
        card.findViewById<TextView>(R.id.tutorialDescTextView).doAfterTextChanged { shown += it.toString() }
        // The images cannot be fetched here: each step plays over the placeholder, fills its bar
        // in 5 s and hands over to the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        idleUntil { shown.size == 3 }
        assertEquals(steps, shown)
        // All three bars read 100, so the list gives 100, 100, 100.
        assertEquals(listOf(100, 100, 100), bars())
        // Three steps: two bars stay hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.progressBar4).visibility)

        card.findViewById<View>(R.id.previousTouchLayout).performClick()
        // Previous, pressed once all steps are done, leaves the first bar full and empties the
        // other two.
        assertEquals(listOf(100, 0, 0), bars())
        card.findViewById<View>(R.id.nextTouchLayout).performClick()
        // Next then fills the second bar and leaves the third at 0.
        assertEquals(listOf(100, 100, 0), bars())
        idleUntil { shown.size == 4 }
        // The fourth recorded text is the third step's text, which shows that step playing again.
        assertEquals(steps[2], shown[3])
        // On the last step, next does nothing.
        card.findViewById<View>(R.id.nextTouchLayout).performClick()
        // The looper is idled so that any text change queued by the tap would have run before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, shown.size)
    }
}
