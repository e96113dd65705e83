/*
 * Defines three link kinds, URL, text and numbers, as plain enum constants.
 */
package app.util

enum class LinkType {
  URL,
  TEXT,
  NUMBERS
}
