/*
 * Subclasses FileProvider without overrides, inheriting its content-URI file-sharing behaviour
 * unchanged.
 */
package weldero.zalsafen.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
