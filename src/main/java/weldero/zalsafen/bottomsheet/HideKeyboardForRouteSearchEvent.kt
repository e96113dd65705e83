package weldero.zalsafen.bottomsheet

/**
 * Event requesting that the soft keyboard used for route search be hidden.
 */
class HideKeyboardForRouteSearchEvent
