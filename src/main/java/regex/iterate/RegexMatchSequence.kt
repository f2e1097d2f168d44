/*
 * Splits the input into the ranges between matches from nextMatchFunction, which gives a match's
 * start and length, or null when there are none. Iteration is lazy: hasNext or next computes one
 * range, and next consumes it.
 */
package regex.iterate

class RegexMatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatchFunction: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = MatchIterator()

    private inner class MatchIterator : Iterator<IntRange> {
        var nextItem: IntRange? = null
        // -1 means not yet computed, 1 means nextItem is ready, and 0 means done.
        var state = -1
        var lastMatchEnd: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = lastMatchEnd
        var matchCount = 0

        fun calculateNext() {
            val searchIndex = nextSearchIndex
            if (searchIndex < 0) {
                state = 0
                nextItem = null
                return
            }

            // Once limit pieces are reached, the rest of the input becomes the final range. With
            // limit 2, the second piece holds everything after the first match.
            if (limit > 0 && ++matchCount >= limit || searchIndex > input.length) {
                nextItem = lastMatchEnd..input.lastIndex
                nextSearchIndex = -1
            } else {
                val match = nextMatchFunction(input, searchIndex)
                if (match == null) {
                    nextItem = lastMatchEnd..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextItem = lastMatchEnd until index
                    lastMatchEnd = index + length
                    // A zero-length match moves the search on by one so it is not found again. For
                    // example, an empty match at 4 leaves lastMatchEnd at 4 and searches next from
                    // 5.
                    nextSearchIndex = lastMatchEnd + (if (length == 0) 1 else 0)
                }
            }
            state = 1
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calculateNext()
            return state == 1
        }

        override fun next(): IntRange {
            if (state == -1)
                calculateNext()

            if (state == 0)
                throw NoSuchElementException()

            val result = nextItem as IntRange
            nextItem = null
            state = -1
            return result
        }
    }
}
