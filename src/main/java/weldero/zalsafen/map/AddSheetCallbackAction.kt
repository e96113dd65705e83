/*
 * Returns a lambda that hides the options sheet, then attaches sheetHiddenCallback to it.
 */
package weldero.zalsafen.map

internal fun addSheetCallbackAction(activity: MapsActivity) = {
  activity.bottomSheetBehavior.hide()
  activity.bottomSheetBehavior.addBottomSheetCallback(
    sheetHiddenCallback(activity)
  )
}
