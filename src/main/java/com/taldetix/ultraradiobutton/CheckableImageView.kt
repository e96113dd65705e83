/*
 * Keeps a checked flag and exposes it as the view's android state_checked drawable state, so
 * state-aware drawables switch when setChecked or toggle flips it. setChecked calls
 * refreshDrawableState, which rebuilds the state through onCreateDrawableState and then
 * invalidates in drawableStateChanged to force a redraw.
 */
package com.taldetix.ultraradiobutton

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.ImageView

/**
 * An [ImageView] that implements [Checkable].
 *
 * According to the docs, this class can be included in a `<selector>` with `<item>` using the
 * `android:state_checked` tag.
 */
@SuppressLint("AppCompatCustomView")
internal class CheckableImageView(context: Context, attrs: AttributeSet) :
    ImageView(context, attrs), Checkable {

    private var checked = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun isChecked(): Boolean = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Ask for one extra slot so mergeDrawableStates has room for the single checked entry.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Setting the same value again skips the refresh and redraw.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }

}
