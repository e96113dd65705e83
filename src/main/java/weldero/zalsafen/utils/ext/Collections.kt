/*
 * True only for a non-null collection with at least one element.
 */
package weldero.zalsafen.utils.ext

fun <T> Collection<T>?.isNotNullNorEmpty(): Boolean = !(this == null || this.isEmpty())
