package app.feed

// Orders ids by their mapped value, highest first; ids missing from the map come last.
class IndexComparator<T>(private val indexLookup: Map<String, Int>) : Comparator<T> {

    /**
     * Arguments are swapped so higher values sort first. compareValues ranks null below any value,
     * which puts unmapped ids last. Example: with {a=3, b=1}, a sorts before b, and c sorts after
     * both.
     */
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues(indexLookup[rhs as String], indexLookup[lhs as String])
    }
}
