package com.taldetix.ultraradiobutton

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.children
import com.taldetix.shadowlayout.ShadowLayout
import res.R

/**
 * A radio button laid out inside a [ShadowLayout] whose shadow color follows its checked and
 * enabled state.
 *
 * This is designed to be used as a button within an [UltraRadioGroup].
 */
open class UltraRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShadowLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false
    private val checkedChangeListeners = mutableListOf<OnCheckedChangeListener>()
    private val iconView: ImageView?
    private val labelView: TextView?

    init {
        context.resources.also { res ->
            cornerRadius = res.getDimension(R.dimen.ultra_radio_button_corner_radius)
            shadowRadius = res.getDimension(R.dimen.ultra_radio_button_shadow_radius)
            shadowOffset = res.getDimension(R.dimen.ultra_radio_button_shadow_offset)
        }

        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.UltraRadioButton, 0, 0
        )

        // Set the enabled.
        setEnabled(attributes.getBoolean(R.styleable.UltraRadioButton_enabled, super.isEnabled()))

        // Set up the layout.
        val layoutId = attributes.getResourceId(
            R.styleable.UltraRadioButton_layout,
            R.layout.ultra_radio_button
        )

        // Because attachToRoot is true, inflate returns this button, so the lookups below search
        // the inflated children. A layout without R.id.icon or R.id.label leaves that view null,
        // and every later use is null-safe. The icon attribute is required: getResourceIdOrThrow
        // throws if it is absent, but only when an icon view exists, since a safe call skips
        // evaluating its argument.
        val view = LayoutInflater.from(context).inflate(layoutId, this@UltraRadioButton, true)
        iconView = view.findViewById(R.id.icon)
        labelView = view.findViewById(R.id.label)

        // Set the icon.
        iconView?.setImageResource(
            attributes.getResourceIdOrThrow(R.styleable.UltraRadioButton_icon)
        )

        // Allow tinting of the icon.
        if (attributes.getBoolean(R.styleable.UltraRadioButton_tintIcon, false) && iconView != null) {
            iconView.imageTintList =
                ContextCompat.getColorStateList(context, R.color.ultra_radio_button_content)
        }


        // Set the label.
        labelView?.text = attributes.getText(R.styleable.UltraRadioButton_text)

        // Set the text size.
        labelView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            attributes.getDimension(R.styleable.UltraRadioButton_textSize, context.spToPx(13f))
        )

        // Handle checked state.
        isChecked = attributes.getBoolean(R.styleable.UltraRadioButton_checked, isChecked())

        // Set the padding.
        val iconPadding = attributes.getDimension(R.styleable.UltraRadioButton_iconPadding, 0f).toInt()
        // The default keeps the label's left padding from the inflated layout and applies that
        // value to both sides.
        val textPadding = attributes.getDimension(
            R.styleable.UltraRadioButton_textPadding,
            labelView?.paddingLeft?.toFloat() ?: 0f
        ).toInt()
        attributes.recycle()
        // The view must be clickable so that taps reach performClick, which checks the button.
        isClickable = true
        isFocusable = true
        iconView?.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        labelView?.setTextColor(
            ContextCompat.getColorStateList(context, R.color.ultra_radio_button_content)
        )
        labelView?.setPadding(
            textPadding,
            labelView.paddingTop,
            textPadding,
            labelView.paddingBottom,
        )
    }

    /**
     * This uses the display metrics, so 13sp becomes 26px when the text scale is 2.0.
     */
    private fun Context.spToPx(sp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

    /**
     * Adds [onCheckedChangeListener] to the set of listeners for changes to the checked status.
     */
    fun addOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        // The list allows duplicates, so a listener added twice is notified twice. remove drops
        // only one occurrence.
        checkedChangeListeners.add(onCheckedChangeListener)
    }

    override fun isChecked(): Boolean = checked

    /**
     * Removes [onCheckedChangeListener] from the set of listeners for changes to the checked
     * status.
     */
    fun removeOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        checkedChangeListeners.remove(onCheckedChangeListener)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // A checked radio button stays checked when clicked again, so the click is not handled.
        if (!isChecked) {
            toggle()
        } else {
            return false
        }
        // The button is toggled before super.performClick, so click listeners already see the
        // checked state.
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Only update children, listeners and the drawable state when the value actually changes.
        if (this.checked != checked) {
            // Set the local checked value.
            this.checked = checked

            // Set all the children to be checked if they implement `Checkable`.
            this.children.filter { it is Checkable }.forEach { (it as Checkable).isChecked = checked }

            // Notify listeners.
            checkedChangeListeners.forEach { it.onCheckedChanged(this@UltraRadioButton, checked) }
            // The drawable state is refreshed after the listeners run, so selectors update even if
            // a listener changes other buttons.
            refreshDrawableState()
        }

        // This runs outside the change check, so the shadow matches the state even when the value
        // is unchanged.
        updateShadowColor()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Also enable/disable all the child views.
        children.forEach { it.isEnabled = enabled }

        updateShadowColor()
    }

    /**
     * Allow changing the radio button text without having to inflate a new layout.
     */
    fun setText(text: String) {
        labelView?.text = text
        invalidateShadow()
    }

    override fun toggle() {
        isChecked = !checked
        updateShadowColor()
    }

    /**
     * Based on the checked/enabled state, changes the shadow color used.
     */
    private fun updateShadowColor() {
        // Checked and disabled buttons share one shadow color.
        setShadowColor(
            ContextCompat.getColor(
                context,
                if (isChecked || !isEnabled) R.color.ultra_radio_button_shadow_checked
                else R.color.ultra_radio_button_shadow
            )
        )
    }

    /**
     * A listener for when the checked state changes.
     */
    fun interface OnCheckedChangeListener {
        /**
         * Called when the [ultraRadioButtonView] is checked/unchecked.
         */
        fun onCheckedChanged(ultraRadioButtonView: View, isChecked: Boolean)
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }

}
