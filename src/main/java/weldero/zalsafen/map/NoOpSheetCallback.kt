package weldero.zalsafen.map

import y6.c_2

/**
 * Both methods are left empty, so this callback reacts to nothing.
 */
internal fun NoOpSheetCallback() = object : c_2.a_2 {
  override fun b() {
    // Nothing to do
  }

  override fun a() {
    // Nothing to do
  }
}
