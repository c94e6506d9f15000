/*
 * Row mapper that builds a RecentSearch from its four column values, taken in constructor order,
 * wherever a Function4 is expected.
 */
package ch.ricardo.recentsearch

import kotlin.jvm.functions.Function4

internal class RecentSearchCreator : Function4<Long, String, String?, String?, RecentSearch> {
	override fun invoke(id: Long, query: String, categoryName: String?, categoryId: String?): RecentSearch = RecentSearch(id, query, categoryName, categoryId)
}
