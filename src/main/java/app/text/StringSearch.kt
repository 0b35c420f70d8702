package app.text

private fun CharSequence.getLastIndex(): Int {
    return length - 1
}

/**
 * Only a case-sensitive search on a String goes through String.indexOf. Every other case scans
 * each start position and returns -1 when nothing matches.
 */
internal fun indexOfString(sequence: CharSequence, string: String, startIndexIncl: Int, ignoreCase: Boolean): Int {
    return if (ignoreCase || sequence !is String) {
        val startIdx = startIndexIncl.coerceAtLeast(0)
        val endIdx = sequence.length

        if (sequence is String) {
            // The range includes length, so an empty search string matches at the end.
            for (progress in startIdx..endIdx) {
                if (string.regionMatchesWithCase(0, progress, string.length, sequence, ignoreCase)) return progress
            }
        } else {
            for (progress in startIdx..endIdx) {
                // compare the whole search string char by char at this position
                val length = string.length
                // Starts where the pattern cannot fit fail here instead of indexing out of range.
                var matches = progress >= 0 && progress <= sequence.length - length
                var offset = 0
                while (matches && offset < length) {
                    if (!string[offset].equals(sequence[progress + offset], ignoreCase)) matches = false
                    offset++
                }
                if (matches) return progress
            }
        }

        -1
    } else {
        // String.indexOf treats a negative start as 0.
        sequence.indexOf(string, startIndexIncl)
    }
}

private fun indexOfWithDefaults(sequence: CharSequence, string: String, ignoreCase: Boolean = false): Int {
    return indexOfString(sequence, string, 0, ignoreCase)
}

/**
 * Returns the part of the string after the last dot character (`.`). If the string ends with the dot, an empty string is returned. When no dot is found in the string, the string is returned as-is.
 */
internal fun substringAfterLastDot(text: String): String {

    // With "a.b.c", the last dot is at index 3, so the result is "c".
    val leftEdge = text.lastIndexOf('.', text.getLastIndex()).let { if (it != -1) it else return text }
    val rightEdge =
        text.length

    return (text as java.lang.String).substring(leftEdge + 1, rightEdge)
}

private fun checkLimit(limit: Int) {
    require(limit >= 0) { "Limit must be non-negative, but was $limit" }
}

/**
 * Moves the start past leading blanks first, then moves the end back over trailing blanks. An
 * all-blank string gives an empty result.
 */
private fun String.trimWhitespace(): CharSequence {
    var startIndex = 0
    var endIndex = length - 1
    var startFound = false

    while (startIndex <= endIndex) {
        val index = if (!startFound) startIndex else endIndex
        val match = Character.isWhitespace(get(index)) || Character.isSpaceChar(get(index))

        if (!startFound) {
            if (!match) startFound = true
            else startIndex += 1
        } else {
            if (!match) break
            else endIndex -= 1
        }
    }

    return subSequence(startIndex, endIndex + 1)
}
