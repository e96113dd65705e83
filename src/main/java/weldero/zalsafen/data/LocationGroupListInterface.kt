/*
 * Callback through which the repository delivers fetched location groups, oldest first.
 */
package weldero.zalsafen.data

import weldero.zalsafen.model.LocationGroup

interface LocationGroupListInterface {
    fun locationGroupListFetched(list: List<LocationGroup>)
}
