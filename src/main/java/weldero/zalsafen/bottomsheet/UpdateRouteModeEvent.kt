package weldero.zalsafen.bottomsheet

/**
 * Empty class with no fields; only its type carries meaning.
 */
class UpdateRouteModeEvent()
