/*
 * Closed set of three exit outcomes: back, next and exit.
 */
package app.listing4

sealed interface ListingExitEvent {
    data object Back : ListingExitEvent
    data object Next : ListingExitEvent
    data object Exit : ListingExitEvent
}
