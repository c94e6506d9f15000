/*
 * Actions shared by the buyer and seller trackers: viewing the summary and rating.
 */
package app.trade.categories

interface SummaryAndRatingActions {
    fun viewSummary()
    fun rate()
}
