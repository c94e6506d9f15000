package app.feed

/**
 * A row of the saved articles list (FeedViewModel's list, SavedArticlesAdapter's items).
 */
abstract class ArticleListItem
