/*
 * Generic view contract that exposes a read-only presenter of type T.
 */
package weldero.zalsafen

interface BaseView<T> {
    val presenter: T
}
