package app.util

/**
 * Checks if the collection has any elements.
 * @receiver The collection to check.
 * @return True if the collection has elements, false otherwise.
 */
inline fun <T> Collection<T>?.hasElements(): Boolean {
  // A null receiver counts as having no elements.
  return !this.isNullOrEmpty()
}

/**
 * Samples elements at evenly spaced indexes, the spacing being the list size divided by [n].
 *
 * @param n The number of parts to divide the list into.
 * @return A new list with the element at the start of each part after the first,
 *         or this list if the spacing is zero.
 */
inline fun <T> List<T>.sampleEvery(n: Int): List<T> {
  val newList = mutableListOf<T>()
  val lastIndex = this.size
  // n must be non-zero. For size 10 and n 3 the jump is 3, sampling indexes 3, 6 and 9.
  val jump = lastIndex / n
  // When n exceeds the size, the list itself is returned instead of a copy.
  if (jump == 0) return this

  var qualifier = 1
  var index = jump
  while (index < lastIndex) {
    newList.add(this[index])
    index = jump * ++qualifier
  }
  return newList
}
