/*
 * An EditText that records every TextWatcher registered on it in its own list, alongside the
 * normal superclass registration.
 */
package weldero.zalsafen.utils.customviews

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.ArrayList

class ExtendedEditText(context: Context?, attrs: AttributeSet?)
    : AppCompatEditText(context!!, attrs) {

    private var textWatchers: ArrayList<TextWatcher>? = null

    override fun addTextChangedListener(watcher: TextWatcher) {
        // The list is created on the first add, and a watcher added twice is recorded twice.
        if (textWatchers == null) textWatchers = ArrayList()
        textWatchers!!.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        if (textWatchers != null) {
            // Removes only the first matching entry; the superclass removal runs even when the
            // watcher was never recorded.
            val index = textWatchers!!.indexOf(watcher)
            if (index >= 0)
                textWatchers!!.removeAt(index)
        }
        super.removeTextChangedListener(watcher)
    }
}
