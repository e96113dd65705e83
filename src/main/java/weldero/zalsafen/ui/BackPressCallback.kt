/*
 * Intercepts back while the activity is resumed, first collapsing the search bar and then letting
 * back proceed.
 */
package weldero.zalsafen.ui

import android.animation.ValueAnimator
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle

class BackPressCallback(private val activity: SearchActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val colorAnimator: ValueAnimator? = activity.colorAnimator
        // A back press during the colour animation is dropped.
        if (colorAnimator != null && colorAnimator.isRunning) {
            return
        }
        activity.animateSearchBar(false) {
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@animateSearchBar
            } else {
                // Removing itself before re-dispatching stops the dispatcher from calling this
                // callback again, which would loop.
                remove()
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
