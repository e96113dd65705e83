/*
 * Gson type token carrying the generic type List<LocationGroup> for deserialization.
 */
package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.model.LocationGroup
import com.google.gson.reflect.TypeToken

class LocationGroupListTypeToken : TypeToken<List<LocationGroup>>()
