/*
 * Declares the two listing-flow tracking calls that implementations send to analytics.
 */
package app.selling.analytics

interface ListingFlowTracker {
    fun trackListingStarted()

    fun trackTipsScreenViewed()
}
