/*
 * Keeps fetched boost lists in memory and serves each one for five minutes after it was saved,
 * measured with the injected clock.
 */
package boost.data

import boost.BoostOption
import java.time.Clock
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class BoostLocalDataSourceImpl(private val clock: Clock) : BoostLocalDataSource {
    /**
     * The concurrent map lets saves and loads run from different threads. Keys compare by content,
     * so equal attribute maps hit the same entry.
     */
    private val cache = ConcurrentHashMap<BoostCacheKey, BoostCacheValue>(LinkedHashMap())

    override fun saveBoosts(
        attributes: Map<String, Set<String>>,
        boosts: List<BoostOption>,
        productType: String,
    ) {
        // Saving again for the same key replaces the list and restarts its five-minute window.
        cache[BoostCacheKey(productType, attributes)] = BoostCacheValue(boosts, clock.instant())
    }

    override fun loadBoosts(
        productType: String,
        attributes: Map<String, Set<String>>,
    ): List<BoostOption>? {
        // An entry is returned only while its save time plus 300 seconds is strictly after now.
        // Saved at t, it is returned at t+299s, and at t+300s it gives null. An expired entry
        // stays in the map until a later save replaces it.
        return cache[BoostCacheKey(productType, attributes)]
            ?.takeIf { it.timeFetched.plusSeconds(CACHE_TIMEOUT).isAfter(clock.instant()) }
            ?.boosts
    }

    private companion object {
        private const val CACHE_TIMEOUT = 5 * 60L // 5 MINS
    }
}
