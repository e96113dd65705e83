/*
 * Holds one point-of-interest category (type, tag, title, icon resource id, color string) and
 * makes it Parcelable so it can travel in Intents and Bundles. The parcel constructor must read
 * the fields in the same order that writeToParcel writes them.
 */
package weldero.zalsafen.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * points of interest categories
 */
data class PoiCategory(
        val type: String,
        val tag: String,
        val title: String,
        val icon: Int,
        val color: String) : Parcelable {
    /**
     * Reads in writeToParcel's order: string, string, string, int, string. A null string read from
     * the parcel throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(tag)
        parcel.writeString(title)
        parcel.writeInt(icon)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PoiCategory> {
        override fun createFromParcel(parcel: Parcel): PoiCategory {
            return PoiCategory(parcel)
        }

        override fun newArray(size: Int): Array<PoiCategory?> {
            return arrayOfNulls(size)
        }
    }
}
