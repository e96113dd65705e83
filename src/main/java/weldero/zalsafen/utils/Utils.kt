/*
 * Writes a copy of the default Realm database into the app's private files directory as
 * maplocsdb_dd_MMM_yyyy.realm, so there is one export per day.
 */
package weldero.zalsafen.utils

import android.content.Context

import io.realm.Realm

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import timber.log.Timber

object Utils {
    fun exportRealmDb(context: Context) {
        val realm = Realm.getDefaultInstance()
        try {
            val folderName = context.filesDir.path
            val sdf = SimpleDateFormat("_dd_MMM_yyyy")
            val cal = Calendar.getInstance()
            val day_month_year = sdf.format(cal.time)
            val dateFileName = "/maplocsdb$day_month_year.realm"
            val exportRealm = File(folderName + dateFileName)
            // writeCopyTo requires that the target file not exist, so this delete makes a same-day
            // export replace the earlier copy.
            if (exportRealm.exists()) {
                exportRealm.delete()
            }
            realm.writeCopyTo(exportRealm)
            Timber.tag("realm_export").i("success")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The Realm instance is closed even when the export fails, and a failure is only
            // printed, never rethrown.
            realm.close()
        }
    }
}
