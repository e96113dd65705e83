/*
 * Stores a named group of LocationEntity items in Realm, with a map-visibility flag, a marker
 * color and creation and update times. Fields marked @Expose are the ones Gson serializes, and the
 * @Ignore fields live only in memory and never reach Realm. Equality and hashing go by id alone,
 * so two copies of the same stored group compare equal even when their selection flags differ.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import app.util.randomHexColor
import app.util.randomCode
import java.util.UUID

@Keep
open class LocationGroup() : RealmObject() {

	@Expose
	var id = ""
	@Expose
	var groupName = ""
	@Expose
	var locationsList = RealmList<LocationEntity>()
	@Expose
	var showOnMap: Boolean = false
	@Expose
	var markerColor = ""
	@Expose
	var createdTime: Long = 0
	@Expose
	var updatedTime: Long = 0

	// for local usage
	@Ignore
	var localId: Long = randomCode().toLong()
	@Ignore
	var isSelected: Boolean = false
	@Ignore
	var locationAlreadySaved: Boolean = false

	/**
	 * The no-arg constructor leaves id empty; this one gives a fresh random UUID, a random marker
	 * color and the same current time for both timestamps.
	 */
	constructor(groupName: String) : this() {
		id = UUID.randomUUID().toString()
		this.groupName = groupName
		locationsList = RealmList()
		showOnMap = false
		markerColor = randomHexColor()
		createdTime = System.currentTimeMillis()
		updatedTime = System.currentTimeMillis()
	}

	/**
	 * Only id is compared, so two groups built with the no-arg constructor, both with an empty id,
	 * are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false
		other as LocationGroup
		if (id != other.id) return false
		return true
	}

	override fun hashCode(): Int {
		return id.hashCode()
	}

	override fun toString(): String {
		return "LocationGroup(id='$id', groupName='$groupName', locationsList=$locationsList, showOnMap=$showOnMap, markerColor='$markerColor', createdTime=$createdTime, isSelected=$isSelected, localId=$localId, locationAlreadySaved=$locationAlreadySaved)"
	}

	/**
	 * These strings match the id and createdTime field names, for use as field names in Realm
	 * queries.
	 */
	companion object {
		const val ID_REFERENCE_NAME = "id"
		const val CREATION_TIME_REFERENCE_NAME = "createdTime"
	}

}
