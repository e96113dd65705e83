/*
 * Single-method callback taking a name; being a fun interface, lambdas can implement it.
 */
package app.util

fun interface NameInputCallback {
  fun accept(name: String)
}
