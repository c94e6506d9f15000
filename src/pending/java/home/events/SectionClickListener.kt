/*
 * Click listener that switches on kind. Kind 0 treats target as the home fragment and payload as a
 * recommended article, and posts a search-results request with no query, filtered by that
 * article's id. Any other kind opens a custom tab through the controller, using the instructions
 * view's context.
 */
package home.events

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.home.HomeFragment
import customtabs.CustomTabController
import instructions.InstructionsView
import tabs.CustomTabDelegate

class SectionClickListener(
    public val kind: Int,
    public val target: Any, public val payload: Any,
) : android.view.View.OnClickListener {
override fun onClick(view: android.view.View) {
    when (kind) {
        0 -> (target as HomeFragment).run {
            val viewModel = this.homeViewModel
            val articleId = (payload as RecommendedArticle).articleId
            val filters = SearchFilters(articleId = articleId)
            viewModel.homeRequests.postHomeRequest(NavigateToSearchResults(null, filters))
        }
        else -> (target as CustomTabDelegate).run {
            (this as CustomTabController).open((payload as InstructionsView).context)
        }
    }
}
}
