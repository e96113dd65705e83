/*
 * Shows a short-lived banner message that either slides in from the top or grows in width, colored
 * by message type, with an optional action button and an optional dismiss callback. If nothing is
 * visible, show displays the message directly. If a banner is already visible, show first animates
 * it out and then calls itself again through resetAndShow once the old one is hidden. Visibility
 * is the shared state: VISIBLE means showing, and every hide path ends in hideImmediately, which
 * sets INVISIBLE. A main-looper handler holds the pending auto-dismiss, and dismiss cancels it
 * before running the same hide animations and notifying the listener.
 */
package weldero.zalsafen.utils.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import weldero.zalsafen.R
import weldero.zalsafen.utils.customviews.CustomSnack.Duration.CALCULATE
import weldero.zalsafen.utils.customviews.CustomSnack.SnackType.SNACK_TYPE_ACTION
import weldero.zalsafen.utils.customviews.CustomSnack.SnackType.SNACK_TYPE_ERROR
import weldero.zalsafen.utils.customviews.CustomSnack.SnackType.SNACK_TYPE_INFO
import app.util.animateWidth
import app.util.countWords
import app.util.dpToPixels
import app.util.fadeIn
import app.util.fadeOut
import app.util.pixelsToDp
import app.util.addAnimationCallbacks
import app.util.setWidth
import kotlin.math.max

class CustomSnack constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var mainTextView: TextView
    private lateinit var actionTextView: TextView
    /**
     * Default for the roundedCorners parameter of show and showError when callers do not pass one.
     */
    private var roundCorners: Boolean = false
    /**
     * Chooses between the width collapse/expand animation and the vertical slide animation in both
     * show and dismiss.
     */
    private var useViewAnimation: Boolean = false

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.custom_snack_view, this)
        orientation = HORIZONTAL
        // Starting INVISIBLE makes isShowing false, so the first show call takes the fresh-display
        // path.
        visibility = View.INVISIBLE
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomSnack)
            // styleable indices: 1 = rounded corners, 0 = width animation
            roundCorners = a.getBoolean(1, false)
            useViewAnimation = a.getBoolean(0, false)
            a.recycle()
        }
    }

    /**
     * Holds the pending auto-dismiss callback; its messages are cleared whenever a new show or a
     * dismiss starts, so an older timer cannot close a newer message.
     */
    private var handler: Handler? = null

    fun showError(
        message: String,
        duration: Duration = CALCULATE,
        actionText: String? = null,
        listener: View.OnClickListener? = null,
        autoDismiss: Boolean = true,
        onDismissListener: OnDismissListener? = null,
        roundedCorners: Boolean = this.roundCorners
    ) {
        show(message, duration, SNACK_TYPE_ERROR, actionText, listener, autoDismiss, onDismissListener, roundedCorners)
    }

    fun show(
        message: String,
        duration: Duration = CALCULATE,
        type: SnackType = SNACK_TYPE_INFO,
        actionText: String? = null,
        listener: View.OnClickListener? = null,
        autoDismiss: Boolean = true,
        onDismissListener: OnDismissListener? = null,
        roundedCorners: Boolean = this.roundCorners
    ) {
        // Replacing a visible message: cancel its timer, animate it away in 140 ms (half the
        // normal dismiss time), then redisplay through resetAndShow.
        if (isShowing()) {
            handler?.removeCallbacksAndMessages(null)
            if (actionTextView.visibility == View.VISIBLE)
                actionTextView.fadeOut(280)
            if (useViewAnimation)
                animateWidth(originalWidth, 0, 140) {
                    // Restores the full width after collapsing to zero so the layout is not left
                    // at width 0 and the next expand has a real target.
                    setWidth(originalWidth)
                    resetAndShow(message, duration, type, actionText, listener, autoDismiss, onDismissListener, roundedCorners)
                }
            else {
                // Slides up by its own height; fillAfter holds it off-position until
                // hideImmediately clears the animation.
                val animation = TranslateAnimation(0f, 0f, 0f, -this.height.toFloat())
                animation.duration = 140
                animation.fillAfter = true
                animation.interpolator = AccelerateDecelerateInterpolator()
                startAnimation(animation)
                animation.addAnimationCallbacks(onEnd = {
                    resetAndShow(message, duration, type, actionText, listener, autoDismiss, onDismissListener, roundedCorners)
                })
            }
        }
        else {
            // Fresh-display path, reached when nothing is visible, including the second pass that
            // comes from resetAndShow.
            mainTextView.text = message
            this.onDismissListener = onDismissListener
            // A new drawable is built for each show, so corner radius and color never carry over
            // from the previous message type.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            if (roundedCorners)
                drawable.cornerRadius = context.dpToPixels(6)
            else
                drawable.cornerRadius = 0f
            background = drawable
            when (type) {
                SNACK_TYPE_ERROR -> {
                    drawable.setColor(ContextCompat.getColor(context, R.color.snack_bar_error_bg_color))
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.snack_bar_error_action_text_color))
                }
                SNACK_TYPE_INFO -> {
                    drawable.setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.snack_bar_info_action_text_color))
                }
                SNACK_TYPE_ACTION -> {
                    drawable.setColor(ContextCompat.getColor(context, R.color.snack_bar_action_bg_color))
                    actionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            // taller snacks open more slowly
            var openDuration = 280L
            // Example: a height of 120 dp gives 400 ms for both the action fade-in and the open
            // animation, while 80 dp keeps 280 ms.
            if (context.pixelsToDp(height.toFloat()) > 100f)
                openDuration = 400L
            if (listener != null) {
                actionTextView.visibility = View.VISIBLE
                actionTextView.fadeIn(openDuration)
                actionTextView.text = actionText
                // Dismiss starts before the caller's handler runs; because visibility stays
                // VISIBLE until the hide animation ends, a show called from the handler takes the
                // replace path.
                actionTextView.setOnClickListener {
                    dismiss()
                    listener.onClick(actionTextView)
                }
            }
            else
                actionTextView.visibility = View.GONE
            if (useViewAnimation) {
                // Posted so the text views have been laid out and report real line counts and
                // width before the expand starts.
                mainTextView.post {
                    visibility = View.VISIBLE
                    // Pinning maxLines to the current count stops the text from wrapping onto
                    // extra lines while the width grows from zero.
                    mainTextView.maxLines = mainTextView.lineCount
                    actionTextView.maxLines = actionTextView.lineCount
                    animateWidth(0, originalWidth, openDuration)
                }
            }
            else {
                visibility = View.VISIBLE
                val animation = TranslateAnimation(0f, 0f, -this.height.toFloat(), 0f)
                animation.duration = openDuration
                animation.interpolator = AccelerateDecelerateInterpolator()
                animation.fillAfter = true
                startAnimation(animation)
            }
            if (autoDismiss) {
                handler?.removeCallbacksAndMessages(null)
                // The timer length comes from Duration.resolveLength; with CALCULATE, the message
                // length decides it.
                val newHandler = Handler(Looper.getMainLooper())
                handler = newHandler
                newHandler.postDelayed({ dismiss() }, duration.resolveLength(message))
            }
        }
    }

    /**
     * Second half of a replace: clear the outgoing animation, notify the old listener that its
     * message is gone, then call show again. The old listener has to be notified here because show
     * overwrites onDismissListener with the new one.
     */
    private fun resetAndShow(
        message: String,
        duration: Duration,
        type: SnackType,
        actionText: String?,
        listener: View.OnClickListener?,
        autoDismiss: Boolean,
        onDismissListener: OnDismissListener?,
        roundedCorners: Boolean
    ) {
        hideImmediately()
        this.onDismissListener?.onDismiss()
        show(message, duration, type, actionText, listener, autoDismiss, onDismissListener, roundedCorners)
    }

    /**
     * Does nothing unless visible; uses the same hide animations as a replace but over 280 ms, and
     * ends in finishDismiss.
     */
    fun dismiss() {
        if (isShowing()) {
            handler?.removeCallbacksAndMessages(null)
            if (actionTextView.visibility == View.VISIBLE)
                actionTextView.fadeOut(280)
            if (useViewAnimation)
                animateWidth(originalWidth, 0, 280) {
                    setWidth(originalWidth)
                    finishDismiss()
                }
            else {
                val animation = TranslateAnimation(0f, 0f, 0f, -this.height.toFloat())
                animation.duration = 280
                animation.fillAfter = true
                animation.interpolator = AccelerateDecelerateInterpolator()
                startAnimation(animation)
                animation.addAnimationCallbacks(onEnd = {
                    finishDismiss()
                })
            }
        }
    }

    private fun finishDismiss() {
        hideImmediately()
        onDismissListener?.onDismiss()
        // Dropping the handler means the next auto-dismissing show starts with a fresh one.
        handler = null
    }

    /**
     * Visibility is the only showing state, so a banner whose hide animation is still running
     * counts as showing until that animation ends.
     */
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    fun hideImmediately() {
        // Clearing the animation removes the fillAfter offset, so the next slide-in starts from
        // the laid-out position.
        clearAnimation()
        visibility = View.INVISIBLE
    }

    internal var onDismissListener: OnDismissListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mainTextView = findViewById(R.id.customSnackTextView)
        actionTextView = findViewById(R.id.customSnackActionTextView)
    }

    enum class Duration(private val millis: Int) {
        SNACK_LENGTH_VERY_LONG(8000),
        SNACK_LENGTH_LONG(4000),
        SNACK_LENGTH_SHORT(2500),
        SNACK_LENGTH_VERY_SHORT(1500),
        CALCULATE(0);

        /**
         * Each fixed entry returns its own milliseconds; CALCULATE derives a length from the
         * message.
         */
        fun resolveLength(message: String): Long {
            return when(this) {
                SNACK_LENGTH_VERY_LONG,
                SNACK_LENGTH_LONG,
                SNACK_LENGTH_SHORT,
                SNACK_LENGTH_VERY_SHORT -> {
                    millis.toLong()
                }
                CALCULATE -> {
                    // 600 ms per word with a 2500 ms floor: 3 words give 1800, which is raised to
                    // 2500, and 10 words give 6000.
                    max(message.countWords() * 600L, SNACK_LENGTH_SHORT.millis.toLong())
                }
            }
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    enum class SnackType {
        SNACK_TYPE_INFO,
        SNACK_TYPE_ERROR,
        SNACK_TYPE_ACTION
    }

    /**
     * Read once, the first time an animation needs it, and kept after that; later width changes
     * are not picked up.
     */
    private val originalWidth : Int by lazy { width }

    companion object
}
