/*
 * A route that Realm can store, with an id, an ordered list of Direction entries, a name, a
 * creation time, a lock flag and elevation gain and loss totals, both of which default to -999.
 * Three further display flags are kept out of storage. Equality and hashing use only the id.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

import java.util.Date

@Keep
open class Route(
    var id: String = "",
    var directionList: RealmList<Direction> = RealmList(),
    var name: String = "",
    var creationTime: Date = Date(),
    var isLocked: Boolean = false,
    var elevationGain: Float = -999f,
    var elevationLoss: Float = -999f
) : RealmObject() {
    @Ignore
    var isExpanded = false

    @Ignore
    var showNameChangeAnimation = false

    @Ignore
    var isLoadedOnMap = false

    /**
     * Only the id is compared, so two routes that both keep the default empty id count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Route

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Each constant spells the name of a property, for code that refers to a field by its string
     * name.
     */
    companion object {
        const val ID_REFERENCE_NAME = "id"
        const val CREATION_TIME_REFERENCE_NAME = "creationTime"
        const val IS_LOCKED_REFERENCE_NAME = "isLocked"
        const val ELEVATION_GAIN_REFERENCE_NAME = "elevationGain"
        const val ELEVATION_LOSS_REFERENCE_NAME = "elevationLoss"
    }

}
