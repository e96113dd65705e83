/*
 * Returns a function that dismisses the dialog once the first WorkInfo is no longer RUNNING; an
 * empty list throws.
 */
package weldero.zalsafen.map

import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo

internal fun workStatusObserver(dialog: AlertDialog) =
  (fun(workInfoList: List<WorkInfo>) {
    val workInfo = workInfoList[0]
    if (workInfo?.state != WorkInfo.State.RUNNING) {
      dialog.dismiss()
    }
  })
