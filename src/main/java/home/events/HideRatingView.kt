/*
 * Singleton event telling the home screen to hide the rating view.
 */
package home.events

data object HideRatingView : HomeEvent()
