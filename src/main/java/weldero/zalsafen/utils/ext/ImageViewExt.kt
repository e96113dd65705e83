/*
 * Tints an ImageView with SRC_IN, which keeps the image's shape but replaces its colors; the color
 * comes from a resource id, a color int, or a string for Color.parseColor.
 */
package weldero.zalsafen.utils.ext

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.core.content.ContextCompat

fun ImageView.setTintColorId(colorId: Int) {
    setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
}

fun ImageView.setTint(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.setTint(hexValue: String) {
    setColorFilter(Color.parseColor(hexValue), PorterDuff.Mode.SRC_IN)
}
