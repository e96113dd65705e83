/*
 * Extension helpers for view layout and visual feedback. Setters change only the chosen margins,
 * paddings, width or height. Animations come in two kinds: ValueAnimator, which rewrites layout
 * params or colors on every frame, and view Animation objects for fades, shakes and resource
 * animations. The size and margin animators pass their per-frame values through the same
 * layout-param writes as the setters, so the view must already have layout params. Caller
 * callbacks run from start or end listeners, and cancel and repeat events are ignored.
 */
package app.util

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Layout params must be MarginLayoutParams or the cast throws. A null argument keeps that
    // side's current margin, so setMargins(top = 8) changes only the top.
    val margins = layoutParams as ViewGroup.MarginLayoutParams
    margins.setMargins(
        left ?: margins.leftMargin,
        top ?: margins.topMargin,
        right ?: margins.rightMargin,
        bottom ?: margins.bottomMargin
    )
    // Reassigning layoutParams requests a new layout, which mutating the object alone does not.
    layoutParams = margins
}

fun View.setPaddings(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // As with margins, a null argument keeps that side's current padding.
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom
    )
}

// Keeps the top of this view clear of a snack laid over it.
fun View.applyTopOffset(customSnackHeight: Int) = setPaddings(top = customSnackHeight)

fun View.setWidth(width: Int) {
    // Needs layout params to exist already, as on a view that has been added to a parent.
    val lp = layoutParams
    lp.width = width
    layoutParams = lp
}

fun EditText.flashErrorHint() {
    this.shake()
    // The current hint color is read before starting, so the hint jumps to pale red and fades back
    // to its own color over 1500 ms.
    val errorColor = ValueAnimator.ofArgb(Color.parseColor("#ffcccc"), currentHintTextColor)
    errorColor.duration = 1500
    errorColor.addUpdateListener { this.setHintTextColor(it.animatedValue as Int) }
    errorColor.start()
    this.requestFocus()
}

fun View.disableBriefly() {
    isEnabled = false
    // Each call posts its own re-enable on the main thread 500 ms later.
    Handler(Looper.getMainLooper()).postDelayed({
        isEnabled = true
    }, 500)
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.showRippleEffect() {
    // The pressed state draws the ripple, and it is cleared 600 ms later on an animation frame.
    isPressed = true
    postOnAnimationDelayed({ isPressed = false }, 600)
}

fun View.startAnimationForMargin(
    margin: Side,
    startValue: Int,
    endValue: Int,
    duration: Long = 275,
    animInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    startCallback: () -> Unit = {},
    endCallback: () -> Unit = {}
) {
    val animator = ValueAnimator.ofInt(startValue, endValue)
    // Each frame writes the animated int into only the margin chosen by the Side branch.
    animator.addUpdateListener {
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        when (margin) {
            Side.LEFT -> lp.leftMargin = it.animatedValue as Int
            Side.TOP -> lp.topMargin = it.animatedValue as Int
            Side.RIGHT -> lp.rightMargin = it.animatedValue as Int
            Side.BOTTOM -> lp.bottomMargin = it.animatedValue as Int
        }
        layoutParams = lp
    }
    // Only start and end are forwarded. ValueAnimator also calls onAnimationEnd after a cancel, so
    // endCallback runs then too.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            startCallback()
        }
    })
    animator.interpolator = animInterpolator
    animator.duration = duration
    animator.start()
}

fun View.shake() {
    val anim: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
    anim.duration = 550
    // A cycle count of 5 makes the 10 px shift swing back and forth five times in 550 ms, about
    // 110 ms per swing, between -10 and +10 px.
    anim.interpolator = CycleInterpolator((10 / 2).toFloat())
    startAnimation(anim)
}

fun View.animateWidth(
    fromWidth: Int,
    toWidth: Int,
    time: Long = 500,
    endCallback: () -> Unit = {}
): Animator {
    // Each frame goes through setWidth.
    val animator = ValueAnimator.ofInt(fromWidth, toWidth)
    animator.addUpdateListener { this.setWidth(it.animatedValue as Int) }
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = time
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    animator.start()
    // Returned so the caller can cancel or query the running width animation.
    return animator
}

fun View.playAnimationWithCallbacks(
    animResId: Int,
    startCallback: () -> Unit = {},
    endCallback: () -> Unit = {}
) {
    // The resource id must name a view Animation, and the callbacks fire from its listener.
    val anim = AnimationUtils.loadAnimation(context, animResId)
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            startCallback()
        }

        override fun onAnimationEnd(animation: Animation?) {
            endCallback()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    })
    startAnimation(anim)
}

fun View.animateBackgroundColor(startColorResId: Int, endColorResId: Int, duration: Long) {
    // Both ids are resolved through getThemeColor before animating, and ofArgb interpolates each
    // ARGB channel between them.
    val color = ValueAnimator.ofArgb(
        context.getThemeColor(startColorResId),
        context.getThemeColor(endColorResId)
    )
    color.addUpdateListener {
        this.setBackgroundColor(it.animatedValue as Int)
    }
    color.duration = duration
    color.start()
}

fun Context.animateColor(
    startColorResId: Int,
    endColorResId: Int,
    duration: Long,
    newColor: (col: Int) -> Unit
) {
    // Works the same as animateBackgroundColor but hands every frame's color to newColor instead
    // of painting a view.
    val color = ValueAnimator.ofArgb(
        this.getThemeColor(startColorResId),
        this.getThemeColor(endColorResId)
    )
    color.addUpdateListener {
        newColor(it.animatedValue as Int)
    }
    color.duration = duration
    color.start()
}

fun View.fadeIn(duration: Long = 1000, onEnd: () -> Unit = {}) {
    val fadeInMoving: Animation = AlphaAnimation(0.0f, 1.0f)
    fadeInMoving.duration = duration
    fadeInMoving.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(a: Animation?) {
            // Made visible at start so the fade shows even on a view that was gone or invisible.
            this@fadeIn.setVisible()
        }

        override fun onAnimationEnd(a: Animation?) {
            onEnd()
        }

        override fun onAnimationRepeat(a: Animation?) {

        }
    })
    startAnimation(fadeInMoving)
}

fun View.fadeOut(duration: Long = 1000, onEnd: () -> Unit = {}) {
    val fadeOutMoving: Animation = AlphaAnimation(1.0f, 0.0f)
    fadeOutMoving.duration = duration
    fadeOutMoving.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(a: Animation?) {

        }

        override fun onAnimationEnd(a: Animation?) {
            // AlphaAnimation without fillAfter snaps back to full opacity when it ends, so the
            // view is set gone to keep it hidden.
            this@fadeOut.setGone()
            onEnd()
        }

        override fun onAnimationRepeat(a: Animation?) {

        }
    })
    startAnimation(fadeOutMoving)
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.animateHeight(startHeight: Int, endHeight: Int, time: Long = 500, endCallback: () -> Unit = {}) {
    // Each frame goes through setHeight. Unlike animateWidth, the animator is not returned.
    val animator = ValueAnimator.ofInt(startHeight, endHeight)
    animator.addUpdateListener { this.setHeight(it.animatedValue as Int) }
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = time
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    animator.start()
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun LottieAnimationView.setLottieTint(color: Int) {
    // KeyPath("**") matches every layer, and SRC_ATOP repaints all drawn content in the given
    // color while keeping its alpha.
    addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER
    ) { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
}

fun View.setHeight(height: Int) {
    // Needs existing layout params, as setWidth does.
    val lp = layoutParams
    lp.height = height
    layoutParams = lp
}
