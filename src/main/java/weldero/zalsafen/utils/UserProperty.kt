/*
 * Enumerates user property keys as plain enum constants with no values or behaviour.
 */
package weldero.zalsafen.utils

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class UserProperty {
    IS_SUBSCRIBER,
    ELEVATION_DRAG_MODE,
    SHOW_HILLS_ON_ROUTE,
    SHOW_GRADIENT_ON_ROUTE,
    SHOW_WEATHER,
    MAP_TILES,
    TRAFFIC_MODE,
    ROUTE_PROFILE,
    SAVED_ROUTE_COUNT,
    SAVED_ROUTE_AVG_LENGTH,
    SAVED_LOCATION_COUNT,
    USE_COUNT,
    LANGUAGE
}
