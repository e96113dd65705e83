/*
 * Two values, STRAVA and RIDE_WITH_GPS, that tell where a route adapter was opened from.
 */
package weldero.zalsafen.bottomsheet

enum class RouteAdapterOpenFrom { STRAVA, RIDE_WITH_GPS }
