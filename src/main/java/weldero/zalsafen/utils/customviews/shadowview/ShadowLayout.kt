package weldero.zalsafen.utils.customviews.shadowview

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout that casts a rounded shadow: the platform's elevation shadow on an outline with
 * mCornerRadius, raised by mShadowRadius + mDy and tinted with mShadowColor where the platform
 * allows (API 28+). Subclasses change the fields and call invalidateShadow().
 */
open class ShadowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected var mCornerRadius = 8 * resources.displayMetrics.density
    protected var mShadowRadius = 4 * resources.displayMetrics.density
    protected var mDx = 0f
    protected var mDy = 0f
    protected var mShadowColor = Color.argb(64, 0, 0, 0)

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, mCornerRadius)
            }
        }
        invalidateShadow()
    }

    fun invalidateShadow() {
        elevation = mShadowRadius + mDy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = mShadowColor
            outlineSpotShadowColor = mShadowColor
        }
        invalidateOutline()
        invalidate()
    }
}
