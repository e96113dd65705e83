/*
 * Builds the Intent that opens NavDrawerActivity, with appUpdate passed as the boolean extra
 * "app_update".
 */
package app.share

import weldero.zalsafen.ui.NavDrawerActivity
import android.content.Context
import android.content.Intent

object NavDrawerIntents {

    fun createIntent(
        context: Context,
        appUpdate: Boolean
    ): Intent {
        val intent = Intent(context, NavDrawerActivity::class.java)
        intent.putExtra("app_update", appUpdate)
        return intent
    }
}
