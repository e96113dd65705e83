package app.util

import android.animation.ValueAnimator
import app.R
import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * Extension function that flashes the text color of a TextView: the color starts at the given
 * color and animates back to the current text color.
 *
 * @param toColor The color the text flashes to before animating back.
 * @param duration The duration of the animation in milliseconds. Defaults to 1500.
 * @param repeat The repeat count for the animation. Defaults to 0.
 * @param offset The start delay for the animation in milliseconds. Defaults to 0.
 */
fun TextView.colorFlashAnimation(
  toColor: Int,
  duration: Long = 1500L,
  repeat: Int = 0,
  offset: Long = 0L
) {
  // currentTextColor is read once here, so the end colour is fixed at call time. Each repeat
  // restarts from toColor.
  ValueAnimator.ofArgb(toColor, currentTextColor)
    .apply {
      this.duration = duration
      addUpdateListener { valueAnimator ->
        setTextColor(valueAnimator.animatedValue as Int)
      }
      repeatCount = repeat
      startDelay = offset
    }.start()
  return
}

fun TextView.applyCustomFont() {
  try {
    // A missing font resource leaves the typeface as it was.
    typeface = ResourcesCompat.getFont(context, R.font.regular_font)
  } catch (e: Resources.NotFoundException) {
    // Font not available; keep the current typeface.
  }
}

fun TextView.setTextColorRes(@ColorRes textColor: Int) {
  setTextColor(context.getThemeColor(textColor))
}

fun TextView.underline() {
  // The copy keeps existing spans, and assigning text back makes the TextView show the underline.
  val spannable = SpannableString(text)
  spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
  text = spannable
  return
}
