/*
 * Each call overwrites the stored pair and map, then returns the pair's second element alongside
 * the map.
 */
package summary

class PairMergeLambda {
    private var pair: Pair<*, *>? = null
    private var map: Map<*, *>? = null

    suspend operator fun invoke(
        pairValue: Pair<*, *>,
        map: Map<*, *>?
    ): Pair<Any?, Map<*, *>?> {
        this.pair = pairValue
        this.map = map
        return Pair(pairValue.second, map)
    }
}
