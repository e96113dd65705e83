/*
 * Each callback of the nested type is wrapped in a material callback that forwards slides and adds
 * lastStableState to state changes. A map from callback to wrapper lets removal unregister the
 * right wrapper.
 */
package weldero.zalsafen.utils.customviews.anchorsheetbehaviour

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The behaviour of the map screen's sheets (app:layout_behavior in activity_maps): material's
 * BottomSheetBehavior whose callbacks also get the last stable state. hide() lowers the sheet to
 * its peek height.
 */
class AnchorBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetCallback {
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)

        abstract fun onStateChanged(bottomSheet: View, previousStableState: Int, newState: Int)
    }

    private val callbacks = HashMap<BottomSheetCallback, BottomSheetBehavior.BottomSheetCallback>()

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        val wrapper = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(bottomSheet, slideOffset)

            // lastStableState is read when the change arrives, so the callback gets its value at
            // that moment.
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, lastStableState, newState)
        }
        // Adding the same callback twice registers two wrappers but keeps only the second in the
        // map.
        callbacks[callback] = wrapper
        addBottomSheetCallback(wrapper)
    }

    fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        // A callback that was never added is ignored.
        callbacks.remove(callback)?.let { removeBottomSheetCallback(it) }
    }

    fun hide() {
        state = STATE_COLLAPSED
    }

    fun expand() {
        state = STATE_EXPANDED
    }
}
