package app.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.util.dpToPixels
import weldero.zalsafen.ui.PoiCategory

// creates a circle filled with a translucent version of the category color, optionally outlined in the full color
fun createCategoryDrawable(context:Context, poiCategory: PoiCategory, withStroke: Boolean): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    val diameter = context.dpToPixels(24).toInt()
    drawable.setSize(diameter,diameter)
    // takeLast(6) keeps RRGGBB from either #RRGGBB or #AARRGGBB, and alpha 0x26 (38/255, about
    // 15%) is prefixed. For example, "#FF3366" becomes "#26FF3366".
    drawable.setColor(Color.parseColor("#26" + poiCategory.color.takeLast(6)))
    if (withStroke)
        // The outline uses the category color unchanged, including any alpha it carries.
        drawable.setStroke(context.dpToPixels(1).toInt(), Color.parseColor(poiCategory.color))
    return drawable
}
