/*
 * Takes a service out of the foreground and removes its notification in one call.
 */
package app.util

import android.app.Service

inline fun Service.stopForegroundAndRemove() {
  stopForeground(Service.STOP_FOREGROUND_REMOVE)
}
