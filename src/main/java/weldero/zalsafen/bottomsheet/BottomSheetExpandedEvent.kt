/*
 * Event holding the sheet's previous state, any loaded route ID and a hills flag.
 */
package weldero.zalsafen.bottomsheet

class BottomSheetExpandedEvent(val bottomSheetOldState: Int, val loadedRouteId: String?, val isHillsOnRoute: Boolean) {
}
