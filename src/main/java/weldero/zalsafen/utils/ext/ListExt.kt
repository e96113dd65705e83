/*
 * Extension helpers that split a list into separately copied chunks of a fixed size, and copy
 * elements between Realm's RealmList and a plain ArrayList in iteration order.
 */
package weldero.zalsafen.utils.ext

import io.realm.RealmList

fun <T> List<T>.chopped(length: Int): List<List<T>> {
    val list = ArrayList<List<T>>()
    val size: Int = this.size
    var i = 0
    while (i < size) {
        // The last chunk takes whatever is left, so 7 items with length 3 give chunks of 3, 3 and
        // 1.
        val newLength = Math.min(size - i, length)
        val sublist: List<T> = subList(i, i + newLength)
        list.add(ArrayList(sublist))
        i += newLength
    }
    return list
}

fun <T> RealmList<T>.toArrayList(): ArrayList<T> {
    val arrayList = ArrayList<T>()
    for (item in this) {
        arrayList.add(item)
    }
    return arrayList
}

fun <T> ArrayList<T>.toRealmList(): RealmList<T> {
    val realmList = RealmList<T>()
    for (item in this) {
        realmList.add(item)
    }
    return realmList
}
