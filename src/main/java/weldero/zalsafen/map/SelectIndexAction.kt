/*
 * Returns a lambda that starts a selection and passes the fixed option index to the presenter.
 */
package weldero.zalsafen.map

internal fun selectIndexAction(activity: MapsActivity, index: Int) =
  {
    activity.startSelection()
    activity.presenter.onOptionSelected(index)
  }
