/*
 * Extension functions for ImageView: one chains two framework fade animations so the image swap
 * happens while the view is faded out, and three tint the image with an SRC_IN color filter built
 * from a color int, a hex string or a color resource.
 */
package app.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat

// Fades out, swaps in the new image (and padding, if given), then fades back in; each half takes half of the duration.
fun ImageView.fadeSwapImage(resId: Int, padding: Int?, duration: Long) {
    val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    // Integer division drops a remainder, so a duration of 301 gives two 150 ms halves.
    fadeIn.duration = duration / 2
    fadeOut.duration = duration / 2
    fadeOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(anim: Animation) {}
        override fun onAnimationRepeat(anim: Animation) {}
        override fun onAnimationEnd(finished: Animation) {
            // The swap runs only once the fade-out ends, so the change is not seen mid-fade.
            setImageResource(resId)
            if(padding != null) setPadding(padding, padding, padding, padding)
            startAnimation(fadeIn)
        }
    })
    this.startAnimation(fadeOut)
}

fun ImageView.setTintColor(color: Int) {
    // SRC_IN keeps the image's alpha but replaces its colors with the tint.
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.setTintHex(hexValue: String) {
    // Color.parseColor throws IllegalArgumentException on strings it cannot parse.
    setColorFilter(Color.parseColor(hexValue), PorterDuff.Mode.SRC_IN)
}
fun ImageView.setTintResource(resId: Int) {
    setColorFilter(ContextCompat.getColor(context, resId), PorterDuff.Mode.SRC_IN)
}
