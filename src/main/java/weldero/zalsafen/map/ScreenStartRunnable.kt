/*
 * Wraps activity.startScreen in a Runnable.
 */
package weldero.zalsafen.map

internal fun screenStartRunnable(activity: MapsActivity) =
    Runnable {
      activity.startScreen()
    }
