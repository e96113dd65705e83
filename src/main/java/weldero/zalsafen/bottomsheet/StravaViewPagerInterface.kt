/*
 * Lists what the Strava fragments need from their host activity: login, progress display and a
 * snack for errors.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.utils.customviews.CustomSnack

interface StravaViewPagerInterface {
    fun loginWithStrava(removeFlags: Boolean = false)
    fun requireStravaLogin()
    fun hideProgress()
    fun showProgress()
    val snack: CustomSnack
}
