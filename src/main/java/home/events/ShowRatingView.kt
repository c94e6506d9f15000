/*
 * Singleton event telling the home screen to show the rating view.
 */
package home.events

data object ShowRatingView : HomeEvent()
