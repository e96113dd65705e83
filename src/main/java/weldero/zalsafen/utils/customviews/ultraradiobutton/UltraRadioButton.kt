/*
 * A shadowed layout that inflates an icon-and-label view, styles it from XML attributes and acts
 * as a radio button. Checked state lives in one field. setChecked pushes it to Checkable children,
 * notifies listeners, refreshes the drawable state and recolors the shadow. A click can only check
 * the button, never uncheck it.
 */
package weldero.zalsafen.utils.customviews.ultraradiobutton

import weldero.zalsafen.R
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout
import weldero.zalsafen.utils.ext.convertSpToPixel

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

class UltraRadioButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ShadowLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false
    private val listeners: MutableList<OnCheckedChangeListener> = mutableListOf()
    private val icon: ImageView?
    private val label: TextView?

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    init {

        // Shadow geometry comes from dimension resources, not from XML attributes.
        mCornerRadius = context.resources.getDimension(R.dimen.ultra_rb_corner_radius)
        mDx = context.resources.getDimension(R.dimen.ultra_rb_shadow_dx)
        mDy = context.resources.getDimension(R.dimen.ultra_rb_shadow_dy)

        // attributes are read by their index in R.styleable.UltraRadioButton
        context.theme.obtainStyledAttributes(attrs, R.styleable.UltraRadioButton, 0, 0).apply {
            isEnabled = getBoolean(0, isEnabled)
            // A replacement layout must contain a label with id ultraRadioButtonLabel, because its
            // padding is read below with a non-null assertion.
            val indicatorButton = getResourceId(7, R.layout.indicator_button)
            // With attachToRoot true, inflate returns this view, so the lookups below search
            // inside it.
            val v = LayoutInflater.from(context).inflate(indicatorButton, this@UltraRadioButton, true)

            icon = v.findViewById(R.id.ultraRadioButtonIcon)
            label = v.findViewById(R.id.ultraRadioButtonLabel)

            // The icon attribute is mandatory. getResourceIdOrThrow throws when it is absent.
            icon?.setImageResource(getResourceIdOrThrow(4))
            if(getBoolean(8, false))
                icon?.imageTintList = ContextCompat.getColorStateList(context, R.color.ultra_radio_button_selector)

            label?.text = getText(3)
            label?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getDimension(1, context.convertSpToPixel(13f).toFloat()))

            // No listener is registered yet, so this only syncs children, drawable state and
            // shadow color.
            setChecked(getBoolean(2, isChecked))
            val iconPadding = getDimension(5, 0f).toInt()
            // Defaults to the label's current left padding. The padding is applied to left and
            // right only.
            val textPadding =  getDimension(6,
                    label!!.paddingLeft.toFloat()).toInt()
            isClickable = true
            isFocusable = true
            icon?.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            label?.setTextColor(ContextCompat.getColorStateList(context, R.color.ultra_radio_button_selector))
            label?.setPadding(textPadding, label.paddingTop, textPadding, label.paddingBottom)
            recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled buttons use a white shadow, so the shadow is recolored here.
        children.forEach { it.isEnabled = enabled }
        setNewShadowColor()
    }

    fun setText(text: String){
        label?.text = text
        invalidateShadow()
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener){
        listeners.add(onCheckedChangeListener)
    }

    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener){
        listeners.remove(onCheckedChangeListener)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        // The isChecked setter goes through setChecked, which already recolors the shadow.
        this@UltraRadioButton.isChecked = !checked
        setNewShadowColor()
    }

    private fun setNewShadowColor(){
        // Checked or disabled gives white. Unchecked and enabled gives ultra_rb_shadow_color.
        mShadowColor = ContextCompat.getColor(context, if(isChecked || !isEnabled) R.color.white else R.color.ultra_rb_shadow_color)
        invalidateShadow()
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change notifies listeners. Re-setting the same value just recolors the
        // shadow.
        if (this.checked != checked) {
            this.checked = checked
            children.filterIsInstance<Checkable>().forEach { it.isChecked = checked }
            // Inside an UltraRadioGroup, its tracker is one of these listeners and unchecks the
            // previous selection.
            listeners.forEach { it.onCheckedChanged(this@UltraRadioButton, this@UltraRadioButton.checked) }
            refreshDrawableState()
        }
        setNewShadowColor()
    }

    override fun performClick(): Boolean {
        // Clicking a checked button returns false before super, so click listeners don't fire.
        if(isChecked) return false
        toggle()
        return super.performClick()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so state_checked can be merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (this@UltraRadioButton.isChecked) {
            View.mergeDrawableStates(drawableState, URB_STATE_SET)
        }
        return drawableState
    }

    companion object {
        private val URB_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
