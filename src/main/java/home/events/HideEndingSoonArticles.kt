/*
 * Singleton event telling the home screen to hide ending-soon articles.
 */
package home.events

data object HideEndingSoonArticles : HomeEvent()
