/*
 * Makes instruction text easier to read aloud by spacing out long numbers and capital-letter
 * acronyms. spaceDigits handles runs of three or more digits and always passes its result through
 * spaceAcronyms.
 */
package app.obleza

/**
 * Example: in "Exit 1234" the digit run spans indices 5 to 8, length 4, and becomes "Exit 1 2 3
 * 4". Runs of one or two digits are left as they are.
 */
fun String.spaceDigits(): String {
    // Start index -> end index of every run of digits
    val map = HashMap<Int, Int>()
    var firstIdx: Int? = null
    forEachIndexed { i, ch ->
        if (ch.isDigit() && firstIdx == null) {
            firstIdx = i
        } else if (!ch.isDigit() && firstIdx != null) {
            map[firstIdx!!] = i - 1
            firstIdx = null
        }
    }
    if (firstIdx != null) {
        map[firstIdx!!] = lastIndex
    }
    // Replace from the end so earlier indices stay valid
    val sortedMap = map.toSortedMap(reverseOrder())
    var updated = this
    sortedMap.forEach { (start, end) ->
        if (end - start + 1 >= 3) {
            val sub = substring(start, end + 1)
            updated = updated.replaceRange(
                start, end + 1, sub.replace("(\\d)(?=\\d)".toRegex(), "$1 ")
            )
        }
    }
    return updated.spaceAcronyms()
}

/**
 * Only whole space-separated tokens of two or more capitals change, for example "via BP" becomes
 * "via B P". Such tokens hold only A to Z, so they need no escaping in the regex.
 */
fun String.spaceAcronyms(): String {
    var updated = this
    split(" ").forEach { str ->
        if ("[A-Z]+".toRegex().matches(str) && str.length > 1) {
            updated = updated.replace(
                "(?<![^ ])$str(?![^ ])".toRegex(), str.replace(".".toRegex(), "$0 ").dropLast(1)
            )
        }
    }
    return updated
}
