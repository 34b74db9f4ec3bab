/*
 * Computes the distance one row at a time and keeps only the previous and current rows, so memory
 * grows with the length of the second string alone.
 */
package util

/**
 * Edit distance between two strings, used to pick the closest of several stored texts.
 */
object StringDistance {

    /**
     * Levenshtein distance: the least number of single-character insertions, deletions and
     * substitutions that turn [first] into [second].
     */
    @JvmStatic
    fun distance(first: CharSequence, second: CharSequence): Int {
        // Row 0 is the distance from an empty prefix, which takes j insertions. If first is empty
        // the loop never runs and the result is second.length.
        var previous = IntArray(second.length + 1) { it }
        var current = IntArray(second.length + 1)
        for (i in 1..first.length) {
            current[0] = i
            for (j in 1..second.length) {
                val cost = if (first[i - 1] == second[j - 1]) 0 else 1
                current[j] = minOf(previous[j] + 1, current[j - 1] + 1, previous[j - 1] + cost)
            }
            val swap = previous
            previous = current
            current = swap
        }
        return previous[second.length]
    }
}
