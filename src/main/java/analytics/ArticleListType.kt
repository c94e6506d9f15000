package analytics

/**
 * name is sent as the ecommerce list value. Three of these names also appear as literals in
 * HomeAnalyticsTracker.
 */
sealed class ArticleListType(val name: String) {
    data object EndingSoonArticlesList : ArticleListType("Ending Soon Articles List")
    data object From1chfArticlesList : ArticleListType("From 1CHF Articles List")
    data object NearYouArticlesList : ArticleListType("Near You Articles List")
    data object RecommendedArticlesList : ArticleListType("Recommended Articles List")
}
