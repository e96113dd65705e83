package com.taldetix.ultraradiobutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.descendants

/**
 * A group of [UltraRadioButton]s.  This handles checking/unchecking the buttons when one is
 * checked.
 */
class UltraRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onCheckedChangeListener: OnGroupCheckedChangeListener? = null
    private var checkedId = View.NO_ID
    /**
     * This is true while the group itself checks or unchecks buttons. It stops ButtonCheckListener
     * from treating those changes as user selections, which would overwrite checkedId with the
     * button that was just unchecked.
     */
    private var updating = false
    private var buttonCheckListener: UltraRadioButton.OnCheckedChangeListener? =
        ButtonCheckListener()
    private var hierarchyChangeHandler: HierarchyChangeHandler? = HierarchyChangeHandler()

    init {
        // The super call is used because setOnHierarchyChangeListener is overridden to set only
        // the delegate.
        super.setOnHierarchyChangeListener(hierarchyChangeHandler)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The child is scanned before super.addView, which attaches ButtonCheckListener through
        // the hierarchy handler. A button that is already checked is therefore recorded without
        // firing that listener. A null child throws.
        scanForCheckedButton(child!!)
        super.addView(child, index, params)
    }

    /**
     * Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is [View.NO_ID].
     *
     * @see View.NO_ID
     */
    fun getCheckedItemId() = checkedId

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Re-apply the checked state of the button recorded while the children were added.
        if (checkedId != View.NO_ID) {
            updating = true
            setButtonCheckedById(checkedId, true)
            updating = false
            // This notifies the group listener of the restored selection after the button is
            // checked with updating suppressed.
            setCheckedId(checkedId)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Also enable/disable all the buttons.
        descendants.forEach { it.isEnabled = enabled }
    }

    /**
     * Sets the [listener] to call when a radio button is checked.
     */
    fun setOnCheckedChangeListener(listener: OnGroupCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        hierarchyChangeHandler?.setDelegate(listener)
    }

    /**
     * Look for a checked button starting at [view].  If it is one, this sets it, but if it is a
     * [ViewGroup], it scans for children.
     */
    private fun scanForCheckedButton(view: View) {
        if (view is UltraRadioButton) {
            // Found a checked button.
            if (view.isChecked) {
                // Already checked.  Uncheck the last one and change the checked id.
                updating = true
                // When several buttons are added already checked, the last one wins and the
                // earlier one is unchecked.
                if (checkedId != View.NO_ID) {
                    setButtonCheckedById(checkedId, false)
                }
                updating = false
                if (view.id == View.NO_ID) {
                    view.id = View.generateViewId()
                }
                setCheckedId(view.id)
            }
        } else if (view is ViewGroup) {
            scanChildren(view)
        }
    }

    /**
     * Looks through all children looking for a checked button.
     */
    private fun scanChildren(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            scanForCheckedButton(viewGroup.getChildAt(i))
        }
    }

    /**
     * Sets the button with id [buttonId] to be [checked].
     */
    private fun setButtonCheckedById(buttonId: Int, checked: Boolean) {
        // findViewById searches the whole subtree, so buttons in nested layouts are found. An id
        // that is missing or that belongs to another view type is ignored.
        val buttonToCheck = findViewById<View?>(buttonId)

        if (buttonToCheck is UltraRadioButton) {
            buttonToCheck.isChecked = checked
        }
    }

    /**
     * Records [id] as the checked button and lets the listener know that the radio group checked
     * button changed.
     */
    private fun setCheckedId(id: Int) {
        checkedId = id
        onCheckedChangeListener?.onCheckedChanged(this, checkedId)
    }

    /**
     * A listener for when a radio button group is checked/unchecked.
     */
    fun interface OnGroupCheckedChangeListener {
        /**
         * Called when [group] has a radio button with [checkedId].
         */
        fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int)
    }

    /**
     * A listener for when a [UltraRadioButton] in the [UltraRadioGroup] has been checked.
     */
    private inner class ButtonCheckListener : UltraRadioButton.OnCheckedChangeListener {
        override fun onCheckedChanged(ultraRadioButtonView: View, isChecked: Boolean) {
            // These are changes made by the group itself, not new selections.
            if (updating) {
                return
            }

            if (!isChecked) {
                // Unchecking the selected button leaves the group with no selection.
                if (ultraRadioButtonView.id == checkedId) {
                    setCheckedId(View.NO_ID)
                }
                return
            }

            updating = true
            // Unset the existing checked button since this is a radio group.
            if (checkedId != View.NO_ID) {
                // The previous button is unchecked while updating is set, so its own callback does
                // not re-enter this path.
                setButtonCheckedById(checkedId, false)
            }
            updating = false

            // Set the new checked ID.
            setCheckedId(ultraRadioButtonView.id)
        }
    }

    private inner class HierarchyChangeHandler : OnHierarchyChangeListener {
        private var delegate: OnHierarchyChangeListener? = null

        fun setDelegate(delegate: OnHierarchyChangeListener?) {
            this.delegate = delegate
        }

        override fun onChildViewAdded(parent: View, child: View) {
            when (child) {
                is UltraRadioButton -> {
                    if (child.id == View.NO_ID) {
                        // Buttons without an id get one here, so that checkedId and
                        // setButtonCheckedById can refer to them.
                        child.id = View.generateViewId()
                    }
                    buttonCheckListener?.let { child.addOnCheckedChangeListener(it) }
                }

                is ViewGroup -> {
                    // Nested layouts are walked with the nested group as the parent. The delegate
                    // hears about each view inside it and about the layout itself.
                    child.children.forEach { onChildViewAdded(child, it) }
                }
            }
            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            // The check-change listener is removed from buttons that are direct children or that
            // sit inside a removed nested layout. The delegate still hears about every removal.
            if (parent == this@UltraRadioGroup) {
                detachButtons(child)
            }
            delegate?.onChildViewRemoved(parent, child)
        }

        private fun detachButtons(view: View) {
            if (view is UltraRadioButton) {
                buttonCheckListener?.let { view.removeOnCheckedChangeListener(it) }
                if (view.id == checkedId) {
                    checkedId = View.NO_ID
                }
            } else if (view is ViewGroup) {
                view.children.forEach { detachButtons(it) }
            }
        }
    }

}
