/*
 * Builds the Intent that opens SavedPlacesActivity, with the tab to show passed as the integer
 * extra "index".
 */
package app.share

import weldero.zalsafen.ui.SavedPlacesActivity
import android.app.Activity
import android.content.Intent

object SavedPlacesIntents {

    fun createIntent(activity: Activity, tabIndex: Int): Intent {
        val intent = Intent(activity, SavedPlacesActivity::class.java)
        intent.putExtra("index", tabIndex)
        return intent
    }
}
