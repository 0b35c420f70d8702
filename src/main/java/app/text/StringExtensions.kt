/*
 * Wraps Java string operations for prefix, suffix, region and null-tolerant case-insensitive
 * comparison. A literal replace-all walks each match that indexOfString reports and copies the
 * gaps and replacements into one StringBuilder.
 */
package app.text

internal fun String.hasPrefix(prefix: String): Boolean = this.startsWith(prefix)

internal fun String.hasSuffix(suffix: String): Boolean = this.endsWith(suffix)

/**
 * Two nulls count as equal; a null against a non-null string gives false either way round.
 */
internal fun String?.equalsIgnoreCaseOrNull(other: String?): Boolean {
    return if (this == null) {
        other == null
    } else {
        this.equals(other, ignoreCase = true)
    }
}

/**
 * Empty input gives true; a char counts as blank when either Java whitespace test accepts it.
 */
internal fun CharSequence.isBlank(): Boolean {
        var i = 0
        while (i < length) {
            if (!Character.isWhitespace(get(i)) && !Character.isSpaceChar(get(i))) return false
            i++
        }
        return true
    }

internal fun String.regionMatchesWithCase(
    thisOffset: Int,
    otherOffset: Int,
    length: Int,
    other: String,
    ignoreCase: Boolean
): Boolean {
    if (!ignoreCase)
        // Java regionMatches returns false rather than throwing when an offset or the length falls
        // outside either string.
        return (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        return (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

internal fun String.replaceAllLiteral(oldValue: String, newValue: String): String {
    // Example: replacing "X" with "-" in "aXbX" finds 1, copies "a-", searches from 2, finds 3,
    // copies "b-", then finds nothing and appends the empty tail, giving "a-b-".
    var occurrenceIndex = indexOfString(this, oldValue, 0, false)
    // FAST PATH: no match
    if (occurrenceIndex < 0) return this

    val oldValueLength = oldValue.length
    // An empty oldValue matches at every index, so a step of 1 moves past each match; "ab" becomes
    // "-a-b-".
    val searchStep = oldValueLength.coerceAtLeast(1)
    val newLengthHint = this.length - oldValueLength + newValue.length
    // The sum goes negative only when adding newValue's length overflows Int.
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder = StringBuilder(newLengthHint)

    var i = 0
    do {
        stringBuilder.append(this, i, occurrenceIndex).append(newValue)
        i = occurrenceIndex + oldValueLength
        // Stops after an empty match at the very end, where a further search could never advance.
        if (occurrenceIndex >= this.length) break
        occurrenceIndex = indexOfString(this, oldValue, occurrenceIndex + searchStep, false)
    } while (occurrenceIndex > 0)
    return stringBuilder.append(this, i, this.length).toString()
}
