/*
 * Singleton event telling the home screen to hide nearby articles.
 */
package home.events

data object HideNearbyArticles : HomeEvent()
