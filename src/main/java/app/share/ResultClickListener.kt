/*
 * Receives the three actions from search result rows: opening a location, opening a category,
 * saving a location.
 */
package app.share

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.ui.PoiCategory

interface ResultClickListener {
    fun onLocationClicked(locationEntity: LocationEntity)
    fun onCategoryClicked(poiCategory: PoiCategory)
    fun onLocationSaveClicked(locationEntity: LocationEntity)
}
