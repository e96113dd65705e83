/*
 * Upgrades the stored Realm schema and data one version at a time, working through the dynamic API
 * by class and field name strings. Each if block handles one version step and advances the local
 * version counter, so later blocks run in the same call; a database at version 0 passes through
 * every block in order. Data is rewritten inside transform callbacks before the old fields and
 * classes are removed. The v6 step also creates a default LocationGroup, holding all existing
 * locations, and saves its id in PreferenceUtils.
 */
package weldero.zalsafen.model

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import androidx.annotation.Keep
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import weldero.zalsafen.utils.PreferenceUtils
import app.util.normalizePolyline
import app.util.randomCode
import java.util.UUID

@Keep
class MyRealmMigration : RealmMigration {

	/**
	 * Any two instances are equal and share one hash, so two configurations that each hold a new
	 * MyRealmMigration still count as the same migration.
	 */
	override fun equals(other: Any?): Boolean {
		return other is MyRealmMigration
	}

	override fun hashCode(): Int {
		return 37
	}

	/**
	 * oldV is a working copy. For example, oldVersion 4 runs the blocks for 4, 5, 6, 7, 8 and 9 in
	 * sequence.
	 */
	override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
		val schema = realm.schema
		var oldV = oldVersion
		// Migrate from version 0: add a Step class
		if (oldV == 0L) {
			// Step reuses the existing DistanceDuration and PolylineEntity classes, and the !!
			// fails the migration if either is absent.
			val stepSchema  = schema.create("Step")
					.addRealmObjectField("distance", schema.get("DistanceDuration")!!)
					.addRealmObjectField("duration", schema.get("DistanceDuration")!!)
					.addRealmObjectField("polyline", schema.get("PolylineEntity")!!)
			schema.get("Leg")!!
					.addRealmListField("steps", stepSchema)
			oldV++
		}

		if (oldV == 1L) {
			val locationEntity : RealmObjectSchema = schema.get("LocationEntity")!!
			// Each existing row gets a randomCode id before the primary key is declared, because
			// the key cannot be added while rows lack values.
			locationEntity
					.addField("id", String::class.java)
					.transform { obj -> obj.set("id", randomCode()) }
					.addPrimaryKey("id")
			oldV = 2
		}

		// v2 => v3
		// - remove Route and LatLngEntity and Leg and Step and PolylineEntity and DistanceDuration and Elevation and Result
		// - update Direction class model
		// - convert LocationEntity's LatLngEntity to latitude and longitude
		if (oldV == 2L) {
			val directionList = schema.get("DirectionList")

			val direction = schema.get("Direction")!!
			// All Directions start unlinked. The DirectionList pass then marks every Direction
			// referenced from any list as linked, so the delete that follows removes only orphaned
			// Directions.
			direction.addField("isLinked", Boolean::class.java)
					.transform {
						it.set("isLinked", false) }

			directionList!!
					.addField("hasElevation", Boolean::class.java, FieldAttribute.REQUIRED)
					.transform {
						it.set("hasElevation", false)
						val directionRealmList = it.getList("directionRealmList")
						for (dlObject in directionRealmList) {
							dlObject.set("isLinked", true)
						}
					}

			realm.where("Direction").equalTo("isLinked", false).findAll()?.deleteAllFromRealm()

			directionList
					.setRequired("collectionName", true)
					.setRequired("creationTime", true)

			// This transform runs before removeField, so routes and endLocation can still be read
			// while the new flat fields are filled.
			direction
					.addField("encodedPolyline", String::class.java, FieldAttribute.REQUIRED)
					.addField("totalDistance", Long::class.java, FieldAttribute.REQUIRED)
					.addField("latitude", Double::class.java, FieldAttribute.REQUIRED)
					.addField("longitude", Double::class.java, FieldAttribute.REQUIRED)
					.transform { obj ->
						obj.setInt("totalDistance", 0)
						// Directions without routes keep these defaults and only receive
						// coordinates.
						obj.setString("encodedPolyline", "")

						val routes = obj.getList("routes")
						if(routes.size > 0) {
							// Only the first leg of the first route is read. Its step polylines
							// are joined with commas, so points "a" and "b" become "a,b," before
							// normalizePolyline.
							val leg = routes[0]!!.getList("legs")[0]
							val encodedBuilder = StringBuilder("")
							val steps = leg?.getList("steps")
							if (steps != null) {
								for (step in steps) {
									val polylineEntity = step.getObject("polyline")
									encodedBuilder.append(polylineEntity?.getString("points")).append(",")
								}
							}
							obj.setString("encodedPolyline", normalizePolyline(encodedBuilder.toString()))
							obj.setInt("totalDistance", leg?.getObject("distance")?.getInt("value")!!)
						}
						obj.setDouble("latitude", obj.getObject("endLocation")!!.getDouble("latitude"))
						obj.setDouble("longitude", obj.getObject("endLocation")!!.getDouble("longitude"))
					}
					.removeField("routes")
					.removeField("status")
					.removeField("isLinked")
					.removeField("isCompleted")
					.removeField("startLocation")
					.removeField("endLocation")

			// The nested latLngEntity object is flattened into two double columns, and then the
			// link is dropped.
			val locationEntity = schema.get("LocationEntity")!!
			locationEntity
					.addField("latitude", Double::class.java, FieldAttribute.REQUIRED)
					.addField("longitude", Double::class.java, FieldAttribute.REQUIRED)
					.transform { obj ->
						obj.set("latitude", obj.getObject("latLngEntity")!!.getDouble("latitude"))
						obj.set("longitude", obj.getObject("latLngEntity")!!.getDouble("longitude"))
					}
					.removeField("latLngEntity")
					.setRequired("id", true)

			// These classes are removed only after every transform that reads them has run.
			schema.remove("Elevation")
			schema.remove("Result")
			schema.remove("Route")
			schema.remove("Leg")
			schema.remove("Step")
			schema.remove("PolylineEntity")
			schema.remove("DistanceDuration")
			schema.remove("LatLngEntity")
			oldV = 3
		}

		if (oldV == 3L) {
			val direction = schema.get("Direction")!!
			// Existing directions are set to route mode 1.
			direction.addField("routeMode", Int::class.java)
					.transform {
						it.set("routeMode", 1) }
			oldV = 4
		}

		if (oldV == 4L) {
			val directionList = schema.get("DirectionList")!!
			directionList
					.addField("isLocked", Boolean::class.java, FieldAttribute.REQUIRED)
					.transform {
						it.set("isLocked", false) }
			oldV = 5
		}

		// The safe call skips this step if DirectionList does not exist.
		if (oldV == 5L) {
			schema.get("DirectionList")?.removeField("hasElevation")
			oldV = 6
		}

		if (oldV == 6L) {
			val direction = schema.get("Direction")!!
			direction.addField("isWaypointHidden", Boolean::class.java, FieldAttribute.REQUIRED)
					.transform {
						it.set("isWaypointHidden", false)
					}

			val locationEntity = schema.get("LocationEntity")!!
			// LocationEntity loses its id and primary key. From here on, entities are reached
			// through LocationGroup lists.
			locationEntity.removePrimaryKey().removeField("id")

			// updatedTime is not created here; the v9 step adds it.
			schema.create("LocationGroup")
					.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
					.addField("groupName", String::class.java, FieldAttribute.REQUIRED)
					.addRealmListField("locationsList", locationEntity)
					.addField("showOnMap", Boolean::class.java)
					.addField("markerColor", String::class.java, FieldAttribute.REQUIRED)
					.addField("createdTime", Long::class.java, FieldAttribute.REQUIRED)
					.transform { it.set("showOnMap", false) }

			// The default group takes its name from resources and a fixed color. Its id is stored
			// in PreferenceUtils.
			val id = UUID.randomUUID().toString()
			// The second argument is the primary key value for the new object.
			val defLocationGroup = realm.createObject("LocationGroup", id)
			defLocationGroup.setString("groupName", ZalsafenApplication.context.getString(R.string.default_location_list_name))
			defLocationGroup.setBoolean("showOnMap", false)
			defLocationGroup.setString("markerColor", "#fbc02e")
			defLocationGroup.setLong("createdTime", System.currentTimeMillis())

			val locationsList = defLocationGroup.getList("locationsList")
			// Iterates over every existing LocationEntity and appends it to the default group, so
			// no saved location is left outside a group.
			locationEntity.transform { locationsList.add(it) }
			// The generated id is kept in preferences so the default group can be found by its key
			// later.
			PreferenceUtils.defaultLocationGroupListId = id
			oldV = 7
		}

		if (oldV == 7L) {
			val navigationStepSchema = schema.create("NavigationStep")
					.addField("instruction", String::class.java, FieldAttribute.REQUIRED)
					.addField("distance", Double::class.java, FieldAttribute.REQUIRED)
					.addField("type", Int::class.java, FieldAttribute.REQUIRED)
					.addField("startIndex", Int::class.java, FieldAttribute.REQUIRED)
					.addField("endIndex", Int::class.java, FieldAttribute.REQUIRED)

			val direction = schema.get("Direction")!!
			// Existing directions receive an empty steps list.
			direction.addRealmListField("steps", navigationStepSchema)
			oldV = 8
		}

		if (oldV == 8L) {
			val directionList = schema.get("DirectionList")!!
			directionList
					.addField("elevationGain", Float::class.java, FieldAttribute.REQUIRED)
					.addField("elevationLoss", Float::class.java, FieldAttribute.REQUIRED)
					.transform {
						// Existing lists get -999f in both fields instead of the zero a newly
						// added required float would otherwise hold.
						it.set("elevationGain", -999f)
						it.set("elevationLoss", -999f)
					}
			oldV = 9
		}

		// v9 => v10
		// - add field 'updatedTime'
		if (oldV == 9L) {
			// Every existing group is stamped with the moment of migration as its updated time.
			schema.get("LocationGroup")!!
					.addField("updatedTime", Long::class.java, FieldAttribute.REQUIRED)
					.transform { it.set("updatedTime", System.currentTimeMillis()) }
		}
	}
}
