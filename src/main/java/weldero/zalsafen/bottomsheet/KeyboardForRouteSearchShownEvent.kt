/*
 * Event saying the route-search keyboard appeared, with its height as a Float.
 */
package weldero.zalsafen.bottomsheet

class KeyboardForRouteSearchShownEvent(val keyboardHeight: Float) {
}
