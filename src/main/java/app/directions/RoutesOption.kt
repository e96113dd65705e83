package app.directions

/**
 * Represents different routing preferences for transit navigation.
 *
 * This enum defines the available options when selecting transit routing preferences.
 */
enum class RoutesOption {
    /**
     * parseDirectionsUrl sets these from "!4e" entries inside the "!2m" options block.
     */
    FEWER_TRANSFERS,
    LESS_WALKING,
    WHEELCHAIR
}
