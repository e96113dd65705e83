/*
 * Receives detached copies of all location groups, oldest createdTime first, once from
 * observeAllLocationGroups.
 */
package zalsafen.repository

import weldero.zalsafen.model.LocationGroup

fun interface LocationGroupsListener {
    fun onGroupsLoaded(locationGroups: List<LocationGroup>)
}
