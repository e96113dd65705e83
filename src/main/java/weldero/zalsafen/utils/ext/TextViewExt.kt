/*
 * TextView helpers that flash the text colour, set one of three bundled fonts, and underline the
 * current text. Each font setter leaves the typeface unchanged if its resource is missing.
 */
package weldero.zalsafen.utils.ext

import weldero.zalsafen.R
import android.animation.ValueAnimator
import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

fun TextView.colorFlashAnimation(
    fromColor: Int,
    animDuration: Long = 1500L,
    animRepeatCount: Int = 0,
    delay: Long = 0L
) {
    // Animates from fromColor back to the colour shown at call time, writing each frame's ARGB
    // value into the text colour.
    val colorTextAnimation =
        ValueAnimator.ofArgb(fromColor, currentTextColor)
    colorTextAnimation.duration = animDuration
    colorTextAnimation.addUpdateListener { animator -> setTextColor(animator.animatedValue as Int) }
    colorTextAnimation.repeatCount = animRepeatCount
    colorTextAnimation.startDelay = delay
    colorTextAnimation.start()
}

fun TextView.setRegularFont() {
    try {
        this.typeface = ResourcesCompat.getFont(context, R.font.regular_font)
    } catch (e: Resources.NotFoundException) {
    }
}

fun TextView.setMediumFont() {
    try {
        this.typeface = ResourcesCompat.getFont(context, R.font.medium_font)
    } catch (e: Resources.NotFoundException) {
    }
}

fun TextView.setBoldFont() {
    try {
        this.typeface = ResourcesCompat.getFont(context, R.font.bold_font)
    } catch (e: Resources.NotFoundException) {
    }
}

fun TextView.showUnderline() {
    // Only the text present now is underlined; text set later must be underlined again.
    val spanString = SpannableString(text)
    spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
    text = spanString
}
