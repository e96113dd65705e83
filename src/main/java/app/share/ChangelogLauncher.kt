/*
 * Opens the changelog screen, passing whether the newest entry should be highlighted as a boolean
 * extra.
 */
package app.share

import weldero.zalsafen.ui.ChangelogActivity
import android.content.Context
import android.content.Intent

fun startChangelog(context: Context, highlightLatest: Boolean = false) {

    val intent = Intent(context, ChangelogActivity::class.java)
    intent.putExtra("highlight_latest", highlightLatest)
    context.startActivity(intent)
}
