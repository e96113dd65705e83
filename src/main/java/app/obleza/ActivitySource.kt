/*
 * Declares two constants, STRAVA and RIDE_WITH_GPS, as a closed set of source values.
 */
package app.obleza

enum class ActivitySource {
    STRAVA,
    RIDE_WITH_GPS
}
