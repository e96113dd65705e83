package weldero.zalsafen.map

import androidx.appcompat.app.c_2
import p2.x_2

/**
 * Only the first entry is checked, so the list must not be empty.
 */
internal fun workStatusObserver(dialog: c_2) =
  (fun(workInfoList: List<x_2>) {
    val workInfo = workInfoList[0]
    if (workInfo?.a() != x_2.c_2.RUNNING) {
      dialog.dismiss()
    }
  })
