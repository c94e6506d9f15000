/*
 * Event asking the home screen to show its more-results button.
 */
package home.events

data object ShowMoreResultsButton : HomeEvent()
