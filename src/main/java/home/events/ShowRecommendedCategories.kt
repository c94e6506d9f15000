/*
 * Event carrying the recommended categories to display; equality compares the list.
 */
package home.events

import ch.ricardo.categories.data.response.RecommendedCategory

data class ShowRecommendedCategories(val categories: List<RecommendedCategory>) : HomeEvent()
