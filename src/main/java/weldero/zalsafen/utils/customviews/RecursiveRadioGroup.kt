/*
 * Once inflation ends, the group finds its RadioButtons at any depth and gives each one shared
 * listener. When a button is checked, every other found button is unchecked and the checked id
 * goes to the listener kept here instead of RadioGroup's own. Buttons added after inflation are
 * not hooked.
 */
package weldero.zalsafen.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.view.children

/**
 * A RadioGroup whose RadioButtons may sit inside other layouts of the group: checking one
 * unchecks the others and reports its id to the listener.
 */
class RecursiveRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    private var listener: OnCheckedChangeListener? = null

    private val buttonListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            // Unchecking calls this listener again with isChecked false, which does nothing, so
            // the loop does not recurse.
            radioButtons(this).filter { it !== button }.forEach { it.isChecked = false }
            listener?.onCheckedChanged(this, button.id)
        }
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        radioButtons(this).forEach { it.setOnCheckedChangeListener(buttonListener) }
    }

    /**
     * Depth first, in child order.
     */
    private fun radioButtons(group: ViewGroup): List<RadioButton> = group.children.flatMap {
        when (it) {
            is RadioButton -> sequenceOf(it)
            is ViewGroup -> radioButtons(it).asSequence()
            else -> emptySequence()
        }
    }.toList()
}
