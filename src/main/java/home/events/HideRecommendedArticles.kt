/*
 * Singleton event telling the home screen to hide recommended articles.
 */
package home.events

data object HideRecommendedArticles : HomeEvent()
