package analytics

import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.article2.ArticleModel

/**
 * Simple tracking interface.
 *
 */
interface AnalyticsCallback {
    fun onMarketingTeaserEvent(entry: NamedEntry, value: String)
    fun onWatchlistToggled(articleModel: ArticleModel)
    fun onSurveyTapped()
    fun onFromOneChfSeeAllTapped()
    fun onSurveyViewed()
    fun onNearYouSeeAllTapped()
    fun onSurveyIgnored()
    fun onEndingSoonSeeAllTapped()
    fun onHomeScreenViewed()
    fun onItemImpression(articleModel: ArticleModel, listType: ArticleListType, position: Int, page: Int, lastPage: Int)
    /**
     * totalNumber may be null, so implementations must handle a missing total.
     */
    fun onItemClicked(articleModel: ArticleModel, position: Int, screen: NamedEntry, category: NamedItem, searchType: ArticleListType, totalNumber: Int?)
    /**
     * category may be null here, unlike in onHomepageBannerTapped and onRecommendedCategoryTapped.
     */
    fun onSectionViewed(screen: NamedEntry, category: String?)
    fun onHomepageBannerTapped(screen: NamedEntry, position: Int, category: String)
    fun onEventTracked(screen: NamedEntry, event: NamedItem)
    fun onRecommendedCategoryTapped(page: Int, lastPage: Int, category: String)
    fun onCategoryTapped(page: Int, lastPage: Int, category: String)
}
