/*
 * Turns home screen callbacks from AnalyticsCallback into CategoryAnalyticsData records and hands
 * each record to an injected sink. Every record pairs a label, an interaction and
 * ScreenCategory.Home, with an optional map of parameters keyed by NamedKey. Parameter values come
 * either straight from the arguments or from fields of an ArticleModel. The tracker keeps no state
 * of its own, so callbacks can arrive in any order, and each one makes a single sink call.
 */
package analytics

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.SwipeAnalyticsSink
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.promo.openStateName
import app.promo.conditionName
import app.promo.offerTypeLabel
import app.tracking.ArticleTrackingEvent
import ui.helpers.withPairs

/**
 * Forwards each screen callback to one of three sinks, always tagged with the home screen
 * category. Most go to the browsing sink. onWatchlistToggled goes to the buying sink and
 * onSectionViewed to the selling sink.
 */
class HomeAnalyticsTracker(
    private val browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val sellingCategoryAnalytics: SwipeAnalyticsSink
) : AnalyticsCallback {

    /**
     * Reports an article shown in a list with its position, the list size and product dimensions.
     * sectionIndex is handed to withPairs with a flag that is true only for
     * RecommendedArticlesList. For example, an impression in NearYouArticlesList passes a false
     * flag even when sectionIndex is set.
     */
    override fun onItemImpression(
        article: ArticleModel,
        eCommerceListType: ArticleListType,
        position: Int,
        itemsCount: Int,
        sectionIndex: Int
    ) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    ArticleTrackingEvent.ArticleImpression,
                    AnalyticsInteraction.ArticleListInteraction,
                    ScreenCategory.Home,
                    buildMap<NamedKey, Any> {
                        put(AnalyticsParameter.Position, position)
                        put(AnalyticsParameter.NumberItems, itemsCount)
                        // Sends the list type's display string, for example "Near You Articles
                        // List" for NearYouArticlesList, not the object's class name.
                        put(EventParamKey.EcommerceListKey, eCommerceListType.name)
                        put(ItemDimension.ProductTitle, article.title)
                        put(ItemDimension.ProductCategory, article.categoryId)

                        // IsPromo is sent as the string "true" or "false", while Position and
                        // NumberItems stay Int values.
                        put(AnalyticsParameter.IsPromo, article.isPromoOffer.toString())
                        // Condition, format and ending-soon state go through the app.promo helpers
                        // rather than being sent raw. onWatchlistToggled uses the same three
                        // conversions, so both events report these values the same way.
                        put(ItemDimension.ProductCondition, conditionName(article.itemCondition))
                        put(ItemDimension.SellerId, article.sellerId)
                        put(ItemDimension.ProductFormat, offerTypeLabel(article.offerType))
                        put(ItemDimension.ArticleStatus, article.isEndingSoon.openStateName())
                        put(ItemDimension.ProductId, article.id)
                    }.withPairs(eCommerceListType is ArticleListType.RecommendedArticlesList,
                        EventParamKey.ListKey to sectionIndex)
                )
            )
    }

    /**
     * Takes the same three values as onCategoryTapped but reports them as the categories-for-you
     * tap rather than a category tap on home.
     */
    override fun onRecommendedCategoryTapped(position: Int, numberOfItems: Int, categoryId: String) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.CategoriesForYouTapped,
                    AnalyticsEvent.CategoriesForYouInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(
                        AnalyticsParameter.Position to position,
                        AnalyticsParameter.NumberItems to numberOfItems,
                        ItemDimension.ProductCategory to categoryId
                    )
                )
            )
    }

    /**
     * The caller chooses the label, so one method covers every teaser event. Only the teaser title
     * is attached, under content_title.
     */
    override fun onMarketingTeaserEvent(label: NamedEntry, marketingTeaserTitle: String) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    label,
                    AnalyticsEvent.MarketingContentInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(EventParamKey.ContentTitleKey to marketingTeaserTitle)
                )
            )
    }

    /**
     * This literal must stay equal to ArticleListType.EndingSoonArticlesList.name. If it drifts,
     * this see-all tap and the impressions from that list carry different ecommerce list values.
     * The same holds for the literals in onFromOneChfSeeAllTapped and onNearYouSeeAllTapped.
     */
    override fun onEndingSoonSeeAllTapped() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.EndingSoonArticlesSeeAllTapped,
                    AnalyticsEvent.EndingSoonArticlesInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(EventParamKey.EcommerceListKey to "Ending Soon Articles List")
                )
            )
    }

    /**
     * This is the only callback here that calls trackEvent rather than trackView, and it sends no
     * parameter map.
     */
    override fun onHomeScreenViewed() {
        browsingCategoryAnalytics
            .trackEvent(
                CategoryAnalyticsData(
                    BrowseEvent.HomeScreenViewed,
                    AnalyticsEvent.HomeInteraction.instance,
                    ScreenCategory.Home
                )
            )
    }

    /**
     * Routed to the selling sink under PaymentInteraction, with sectionType reported as
     * BillingStatus.
     */
    override fun onSectionViewed(label: NamedEntry, sectionType: String?) {
        sellingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    label,
                    AnalyticsInteraction.PaymentInteraction,
                    ScreenCategory.Home,
                    mapOf<NamedKey, Any?>(AnalyticsParameter.BillingStatus to sectionType) as Map<NamedKey, Any>
                )
            )
    }

    /**
     * This literal mirrors ArticleListType.From1chfArticlesList.name, under the same rule as in
     * onEndingSoonSeeAllTapped.
     */
    override fun onFromOneChfSeeAllTapped() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.From1chfArticlesSeeAllTapped,
                    AnalyticsEvent.FromOneChfArticlesInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(EventParamKey.EcommerceListKey to "From 1CHF Articles List")
                )
            )
    }

    /**
     * onSurveyViewed, onSurveyIgnored and onSurveyTapped report the survey viewed, ignored and tapped, all under the
     * same survey interaction and without parameters.
     */
    override fun onSurveyViewed() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.HatsSurveyViewed,
                    AnalyticsEvent.SurveyInteraction.instance,
                    ScreenCategory.Home
                )
            )
    }

    override fun onNearYouSeeAllTapped() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.NearYouArticlesSeeAllTapped,
                    AnalyticsEvent.NearYouArticlesInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(EventParamKey.EcommerceListKey to "Near You Articles List")
                )
            )
    }

    override fun onSurveyIgnored() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.HatsSurveyIgnored,
                    AnalyticsEvent.SurveyInteraction.instance,
                    ScreenCategory.Home
                )
            )
    }

    override fun onSurveyTapped() {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.HatsSurveyTapped,
                    AnalyticsEvent.SurveyInteraction.instance,
                    ScreenCategory.Home
                )
            )
    }

    /**
     * The event names the opposite of the current flag: onWishlist true sends RemovedFromWatchlist
     * and false sends AddedToWatchlist. Unlike onItemImpression, it sends no title, position or
     * promo flag.
     */
    override fun onWatchlistToggled(article: ArticleModel) {
        buyingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    if (article.onWishlist)
                        ArticleTrackingEvent.RemovedFromWatchlist
                    else ArticleTrackingEvent.AddedToWatchlist,
                    AnalyticsInteraction.WatchlistInteraction,
                    ScreenCategory.Home,
                    mapOf(
                        ItemDimension.ProductId to article.id,
                        ItemDimension.ProductCategory to article.categoryId,
                        ItemDimension.SellerId to article.sellerId,
                        ItemDimension.ProductCondition to conditionName(article.itemCondition),
                        ItemDimension.ArticleStatus to article.isEndingSoon.openStateName(),
                        ItemDimension.ProductFormat to offerTypeLabel(article.offerType)
                    )
                )
            )
    }

    /**
     * Both label and action come from the caller, so one method serves taps on every article list.
     * Unlike onItemImpression, the withPairs flag depends on listIndex rather than on the list
     * type. For example, listIndex 2 gives a true flag with ListKey paired to 2, while null gives
     * a false flag.
     */
    override fun onItemClicked(
        article: ArticleModel,
        position: Int,
        label: NamedEntry,
        action: NamedItem,
        listType: ArticleListType,
        listIndex: Int?
    ) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    label,
                    action,
                    ScreenCategory.Home,
                    buildMap<NamedKey, Any?> {
                        put(AnalyticsParameter.Position, position)
                        put(AnalyticsParameter.IsPromo, article.isPromoOffer.toString())
                        put(ItemDimension.ProductTitle, article.title)
                        put(ItemDimension.ProductCategory, article.categoryId)
                        put(ItemDimension.ProductId, article.id)
                        put(EventParamKey.EcommerceListKey, listType.name)
                    }.withPairs(listIndex != null, EventParamKey.ListKey to listIndex) as Map<NamedKey, Any>
                )
            )
    }

    /**
     * bannerVersion is sent as an Int and the title as given. Like onMarketingTeaserEvent, the
     * label is chosen by the caller, but the interaction here is the homepage banner one.
     */
    override fun onHomepageBannerTapped(label: NamedEntry, bannerVersion: Int, title: String) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    label,
                    AnalyticsEvent.HomepageBannerInteraction.instance,
                    ScreenCategory.Home,
                    mapOf(
                        EventParamKey.BannerVersionKey to bannerVersion,
                        EventParamKey.BannerTitleKey to title
                    )
                )
            )
    }

    /**
     * Tags a category tap on home with the categories interaction and the same three values as
     * onRecommendedCategoryTapped.
     */
    override fun onCategoryTapped(position: Int, numberOfItems: Int, categoryId: String) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    BrowseEvent.CategoryOnHomeTapped,
                    AnalyticsInteraction.CategoriesInteraction,
                    ScreenCategory.Home,
                    mapOf(
                        ItemDimension.ProductCategory to categoryId,
                        AnalyticsParameter.Position to position,
                        AnalyticsParameter.NumberItems to numberOfItems
                    )
                )
            )
    }

    /**
     * Records any label and action pair on home with no parameters attached. Despite the method's
     * name, it goes through trackView.
     */
    override fun onEventTracked(label: NamedEntry, action: NamedItem) {
        browsingCategoryAnalytics
            .trackView(
                CategoryAnalyticsData(
                    label,
                    action,
                    ScreenCategory.Home
                )
            )
    }
}
