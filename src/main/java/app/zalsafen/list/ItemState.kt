/*
 * Enumeration of four item states, with DEFAULT declared first and so at ordinal zero.
 */
package app.zalsafen.list

internal enum class ItemState {
    DEFAULT, ROUTE_PICTURE, ELEVATION_TOUCH_START, ELEVATION_TOUCH_FINISH
}
