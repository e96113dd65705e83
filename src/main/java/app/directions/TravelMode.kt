package app.directions

/**
 * Represents the mode of travel used in navigation.
 *
 * This enum defines different ways of traveling that can be used for directions and route planning.
 */
enum class TravelMode {
    /**
     * parseDirectionsUrl maps the digit after "!3e" to these values; other digits give null.
     */
    DRIVING,
    WALKING,
    CYCLING,
    TRANSIT,
    MOTORBIKE
}
