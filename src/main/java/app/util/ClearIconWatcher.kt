/*
 * After each edit, tints a clear icon inactive and disables it when the text is empty, or tints it
 * active and enables it otherwise; the two other callbacks do nothing.
 */
package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.R

class ClearIconWatcher(private val clearIcon: ImageView?, private val context: Context) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(charSequence: Editable?) {
        clearIcon?.setColorFilter(
            ContextCompat.getColor(
                context,
                if (charSequence?.isEmpty() == true) R.color.icon_inactive else R.color.icon_active
            ), PorterDuff.Mode.SRC_IN
        )
        // A null Editable counts as not empty, matching the active tint chosen above.
        clearIcon?.isEnabled = charSequence?.isEmpty() != true
    }
}
