/*
 * Writes a copy of the default Realm into the app's files directory. Also copies elements in order
 * between RealmList and ArrayList.
 */
package app.directions

import android.annotation.SuppressLint
import android.content.Context
import io.realm.Realm
import io.realm.RealmList
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The name is maplocsdb plus today's date in dd_MMM_yyyy, using the default locale. Errors are
 * printed, not rethrown, and the Realm is closed in every case.
 */
@SuppressLint("SimpleDateFormat")
fun Context.exportRealm() {
    val realm = Realm.getDefaultInstance()

    try {
//      if your file existed, it will be overwritten
        val file = File(filesDir.path + "/maplocsdb" + SimpleDateFormat("_dd_MMM_yyyy").format(
            Calendar.getInstance().time) + ".realm")

        if (file.exists()) {
            file.delete()
        }

        // Create a copy of the current Realm instance
        realm.writeCopyTo(file)

        Timber.tag("realm_export").i(
            "success")
    } catch (error: Exception) {
        error.printStackTrace()
    } finally {
        realm.close()
    }
}

fun <T> RealmList<T>.toList(): ArrayList<T> {
    val newList = ArrayList<T>()

    for (t in this) {
        newList.add(t)
    }

    return newList
}

/**
 * Builds a RealmList created without a Realm, holding the same elements in the same order.
 */
fun <T> List<T>.toRealmList(): RealmList<T> {
    val newList = RealmList<T>()

    for (t in this) {
        newList.add(t)
    }

    return newList
}
