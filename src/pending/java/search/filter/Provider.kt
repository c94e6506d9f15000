package search.filter

import marketing.ShowMarketingTeaserEffect

/**
 * T must be a ShowMarketingTeaserEffect whose first type argument is Long.
 */
interface Provider<Z, T: ShowMarketingTeaserEffect<Long, Z>> {

    fun get(): T
}
