/*
 * Last onboarding step, posted 7000 ms after the options sheet hides; it calls finishOnboarding.
 */
package weldero.zalsafen.map

internal fun onboardingFinish(activity: MapsActivity) = Runnable {
  activity.finishOnboarding()
}
