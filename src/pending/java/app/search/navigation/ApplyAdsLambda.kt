/*
 * Asks the view model's ads manager for the banner with the given id, passing the b2c preference
 * and two result callbacks.
 */
package app.search.navigation

import app.article.ui.ResultDrawableLambda
import app.articles.LanbeRelLambda
import ch.ricardo.ui.searchResult.SearchResultViewModel

class ApplyAdsLambda(private val viewModel: SearchResultViewModel, private val adId: String) {
    fun invoke() {
        viewModel.adsManager.requestBanner(viewModel.preferencesManager.b2c(), adId, ResultDrawableLambda(viewModel, 2), LanbeRelLambda(2))
    }
}
