/*
 * Declares the tracking callbacks that screen code calls when the user views or taps something.
 * Implementations decide how each one is reported. Most methods carry the item, position, label or
 * category involved, and a few take no arguments.
 */
package analytics

import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.article2.ArticleModel

/**
 * Simple tracking interface.
 *
 */
interface AnalyticsCallback {
    fun onMarketingTeaserEvent(label: NamedEntry, marketingTeaserTitle: String)
    fun onWatchlistToggled(articleModel: ArticleModel)
    fun onSurveyTapped()
    fun onFromOneChfSeeAllTapped()
    fun onSurveyViewed()
    fun onNearYouSeeAllTapped()
    fun onSurveyIgnored()
    fun onEndingSoonSeeAllTapped()
    fun onHomeScreenViewed()
    fun onItemImpression(articleModel: ArticleModel, listType: ArticleListType, position: Int, itemsCount: Int, sectionIndex: Int)
    /**
     * totalNumber is nullable, unlike itemsCount in onItemImpression, so callers can leave the
     * total out.
     */
    fun onItemClicked(articleModel: ArticleModel, position: Int, screen: NamedEntry, category: NamedItem, searchType: ArticleListType, totalNumber: Int?)
    /**
     * category may be null here, unlike the String arguments of onHomepageBannerTapped and onRecommendedCategoryTapped.
     */
    fun onSectionViewed(screen: NamedEntry, category: String?)
    fun onHomepageBannerTapped(label: NamedEntry, bannerVersion: Int, title: String)
    fun onEventTracked(screen: NamedEntry, event: NamedItem)
    fun onRecommendedCategoryTapped(position: Int, numberOfItems: Int, categoryId: String)
    fun onCategoryTapped(position: Int, numberOfItems: Int, categoryId: String)
}
