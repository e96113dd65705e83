package weldero.zalsafen.utils.customviews.ultraradiobutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.core.view.descendants

/**
 * A view wrapping some radio buttons and able to check them in a single group
 * exclusively.
 */
class UltraRadioGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * True while the group itself checks or unchecks a button. CheckedStateTracker ignores the
     * callbacks this causes.
     */
    private var protectFromCheckedChange = false

    /**
     * -1 means no button is checked.
     */
    private var checkedId = -1

    // tracks children radio buttons checked state
    private val childOnCheckedChangeListener: UltraRadioButton.OnCheckedChangeListener? = CheckedStateTracker()
    // passthrough listener
    private val passThroughListener: PassThroughHierarchyChangeListener?

    init {

        passThroughListener = PassThroughHierarchyChangeListener()
        // Calls super directly because the override below only stores the caller's listener inside
        // passThroughListener.
        super.setOnHierarchyChangeListener(passThroughListener)
    }

    /**
     * {@inheritDoc}
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Runs before the view is attached. A button that arrives checked replaces the recorded
        // one, and the previously checked button is unchecked.
        parseChild(child!!)
        super.addView(child, index, params)
    }

    private fun parseChild(child: View) {
        when (child) {
            is UltraRadioButton -> {
                val radioButton = child
                if (radioButton.isChecked) {
                    protectFromCheckedChange = true
                    if (checkedId != -1) {
                        setCheckedStateForView(checkedId, false)
                    }
                    protectFromCheckedChange = false
                    if (radioButton.id == View.NO_ID) {
                        radioButton.id = View.generateViewId()
                    }
                    setCheckedId(radioButton.id)
                }
            }
            is ViewGroup -> parseChildren(child)
        }
    }

    private fun parseChildren(child: ViewGroup) {
        for (i in 0 until child.childCount) {
            parseChild(child.getChildAt(i))
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        passThroughListener?.onHierarchyChangeListener = listener
    }

    /**
     * Sets the event listener to be called when the selected radio button of this group has
     * changed..
     *
     * @param listener the new listener to set
     *
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    /**
     * Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.
     *
     * @return the unique id of the selected radio button in this group
     */
    fun getCheckedItemId(): Int = checkedId

    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            protectFromCheckedChange = true
            // Re-applies the check to the last checked button found during inflation. setCheckedId
            // then notifies the listener again.
            setCheckedStateForView(checkedId, true)
            protectFromCheckedChange = false
            setCheckedId(checkedId)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        descendants.forEach { it.isEnabled = enabled }
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        // Searches all descendants, including nested ViewGroups. A missing id or a view that is
        // not an UltraRadioButton is ignored.
        val checkedView = findViewById<View>(viewId)
        if (checkedView != null && checkedView is UltraRadioButton) {
            checkedView.isChecked = checked
        }
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        mOnCheckedChangeListener?.onCheckedChanged(this, checkedId)
    }

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int)
    }

    private inner class CheckedStateTracker : UltraRadioButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: View, isChecked: Boolean) {
            // prevents from infinite recursion
            if (protectFromCheckedChange) {
                return
            }
            if (!isChecked) {
                // Unchecking the selected button leaves the group with no selection.
                if (view.id == checkedId) {
                    setCheckedId(-1)
                }
                return
            }
            protectFromCheckedChange = true
            if (checkedId != -1) {
                setCheckedStateForView(checkedId, false)
            }
            protectFromCheckedChange = false

            val id = view.id
            setCheckedId(id)
        }
    }

    private inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        var onHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        /**
         * {@inheritDoc}
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is UltraRadioButton) {
                if (child.id == View.NO_ID) {
                    // An id is needed so that checkedId and findViewById can refer to this button.
                    child.id = View.generateViewId()
                }
                childOnCheckedChangeListener?.let { child.addOnCheckChangeListener(it) }
            } else if (child is ViewGroup) {
                val childCount = child.childCount
                for (i in 0 until childCount) {
                    // Only buttons already inside a nested ViewGroup when it is added get the
                    // tracker. The user listener is called for each view inside it with the nested
                    // group as parent.
                    this.onChildViewAdded(child, child.getChildAt(i))
                }
            }
            onHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        /**
         * {@inheritDoc}
         */
        override fun onChildViewRemoved(parent: View, child: View) {
            // The tracker is detached from buttons that are direct children of the group or that
            // sit inside a removed nested layout. The user listener is called for every removal.
            if (parent === this@UltraRadioGroup) {
                detachButtons(child)
            }

            if (onHierarchyChangeListener != null) {
                onHierarchyChangeListener!!.onChildViewRemoved(parent, child)
            }
        }

        private fun detachButtons(view: View) {
            if (view is UltraRadioButton) {
                childOnCheckedChangeListener?.let { view.removeOnCheckChangeListener(it) }
                if (view.id == checkedId) {
                    checkedId = -1
                }
            } else if (view is ViewGroup) {
                view.children.forEach { detachButtons(it) }
            }
        }
    }
}
