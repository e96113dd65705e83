/*
 * Holds one route instruction that Realm can store and that can travel in a Parcel: its text, a
 * distance, a numeric turn type and a start and end index. Three spoken flags sit beside these
 * fields but are marked so Realm does not store them. writeToParcel and ParcelCreator must handle
 * the same eight values in the same order. equals, hashCode, toJson and toString all use only the
 * five stored fields.
 */
package weldero.zalsafen.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * The default type of -999 matches none of the TYPE_ constants.
 */
@Keep
open class NavigationStep(
    var instruction: String = "",
    var distance: Double = 0.0,
    var type: Int = -999,
    var startIndex: Int = -1,
    var endIndex: Int = -1,
    @Ignore var longInstructionSpoken: Boolean = false,
    @Ignore var mediumInstructionSpoken: Boolean = false,
    @Ignore var shortInstructionSpoken: Boolean = false
) : RealmObject(), Parcelable {

    override fun describeContents() = 0

    /**
     * The Booleans go out as 1 or 0 because createFromParcel reads each back as an int and tests
     * it with != 0, so any change of order must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(instruction)
        out.writeDouble(distance)
        out.writeInt(type)
        out.writeInt(startIndex)
        out.writeInt(endIndex)
        out.writeInt(if (longInstructionSpoken) 1 else 0)
        out.writeInt(if (mediumInstructionSpoken) 1 else 0)
        out.writeInt(if (shortInstructionSpoken) 1 else 0)
    }

    /**
     * The spoken flags are left out, so a step that has been announced still equals a copy of it
     * that has not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NavigationStep

        if (instruction != other.instruction) return false
        if (distance != other.distance) return false
        if (type != other.type) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, each multiplied by 31, so equal steps
     * always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = instruction.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + type
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        return result
    }

    /**
     * Ampersands become &amp; and double quotes are dropped so the instruction cannot end its JSON
     * string early. Every number is written as a quoted string.
     */
    fun toJson() =
        "{" +
                "\"instruction\":\"${instruction.replace("&", "&amp;").replace("\"", "")}\", " +
                "\"distance\":\"${distance}\", " +
                "\"type\":\"${type}\", " +
                "\"startIndex\":\"${startIndex}\", " +
                "\"endIndex\":\"${endIndex}\"" +
                "}"

    /**
     * Unlike toJson, this inserts the instruction unchanged, so any quotes or ampersands in it
     * appear as they are.
     */
    override fun toString() =
        "{" +
                "\"instruction\":\"${instruction}\", " +
                "\"distance\":\"${distance}\", " +
                "\"type\":\"${type}\", " +
                "\"startIndex\":\"${startIndex}\", " +
                "\"endIndex\":\"${endIndex}\"" +
                "}"


    /**
     * The turn codes run from 0 to 13, and 100 and 200 sit apart from that range.
     */
    companion object {
        const val TYPE_TURN_LEFT = 0
        const val TYPE_TURN_RIGHT = 1
        const val TYPE_TURN_SHARP_LEFT = 2
        const val TYPE_TURN_SHARP_RIGHT = 3
        const val TYPE_TURN_SLIGHT_LEFT = 4
        const val TYPE_TURN_SLIGHT_RIGHT = 5
        const val TYPE_TURN_STRAIGHT = 6
        const val TYPE_TURN_ENTER_ROUNDABOUT = 7
        const val TYPE_TURN_EXIT_ROUNDABOUT = 8
        const val TYPE_TURN_U_TURN = 9
        const val TYPE_TURN_GOAL = 10
        const val TYPE_TURN_DEPART = 11
        const val TYPE_TURN_KEEP_LEFT = 12
        const val TYPE_TURN_KEEP_RIGHT = 13
        const val TYPE_NO_INSTRUCTION = 100
        const val TYPE_OFF_ROUTE = 200

        @Ignore
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationStep> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NavigationStep> {
        override fun createFromParcel(p: Parcel): NavigationStep {
            // readString()!! throws if the parcel holds a null string at that position.
            return NavigationStep(
                p.readString()!!,
                p.readDouble(),
                p.readInt(),
                p.readInt(),
                p.readInt(),
                p.readInt() != 0,
                p.readInt() != 0,
                p.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NavigationStep?> {
            return arrayOfNulls(size)
        }
    }

}
