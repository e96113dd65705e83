/*
 * Function object that the viewBinding delegate in LocationGroupFragment calls to bind the
 * fragment's root view.
 */
package weldero.zalsafen.ui

import android.view.View
import app.binding.LocationGroupOptionsBinding

internal object FragmentLocationGroupBinder : (View) -> LocationGroupOptionsBinding {

	override fun invoke(view: View): LocationGroupOptionsBinding = LocationGroupOptionsBinding.bind(view)
}
