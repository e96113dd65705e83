package com.taldetix.shadowlayout

import android.content.Context
import android.util.AttributeSet

/**
 * The same rounded shadow as the weldero ShadowLayout, under the names the com.taldetix views
 * use. A view of this class is also a weldero ShadowLayout, so one layout serves both bindings.
 */
open class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : weldero.zalsafen.utils.customviews.shadowview.ShadowLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float
        get() = mCornerRadius
        set(value) { mCornerRadius = value; invalidateShadow() }

    var shadowRadius: Float
        get() = mShadowRadius
        set(value) { mShadowRadius = value; invalidateShadow() }

    var shadowOffset: Float
        get() = mDy
        set(value) { mDy = value; invalidateShadow() }

    fun setShadowColor(color: Int) {
        mShadowColor = color
        invalidateShadow()
    }
}
