/*
 * Receives taps from a search result row: the row itself, or its save button.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity

interface SearchResultsListItemClickInterface {
    fun onLocationSelected(locationEntity: LocationEntity)
    fun onLocationStarClicked(locationEntity: LocationEntity)
}
