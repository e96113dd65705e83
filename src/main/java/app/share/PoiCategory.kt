/*
 * A point-of-interest category value that can travel through a Parcel. Fields are written in
 * declaration order, and the creator reads them back in that same order.
 */
package app.share

import android.os.Parcel
import android.os.Parcelable

data class PoiCategory(val type: String, val tag: String, val title: String, val icon: Int, val color: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or fields would be read
     * into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(tag)
        out.writeString(title)
        out.writeInt(icon)
        out.writeString(color)
    }

    class PoiCategoryCreator : Parcelable.Creator<PoiCategory> {
        override fun createFromParcel(parcel: Parcel): PoiCategory {
            // Each string is asserted non-null, so a parcel holding a null string throws
            // NullPointerException.
            return PoiCategory(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PoiCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PoiCategory> = PoiCategoryCreator()
    }


}
