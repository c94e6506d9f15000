/*
 * Runs one of two two-argument callbacks, chosen by kind. Kind 0 treats value as a SearchFragment:
 * it clears the view model's query, reports a suggested-seller tap with the seller id and
 * nickname, and then searches with a filter holding only that nickname. Any other kind ignores the
 * Int argument and passes the ChipItem, cast to YesNoOption, to the optional handler held in
 * value. If the arguments do not have the types a kind casts them to, the call throws
 * ClassCastException.
 */
package search.state

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.search.SearchFragment
import app.ui.chips.ChipItem
import app.delivery.YesNoOption
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter

class SearchChipCallback(val value: Any?, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val sellerId = p1 as String
                val nickname = p2 as String
                val fragment = value as SearchFragment
                val viewModel = fragment.searchViewModel
                // The query is cleared first because searchWithFilters copies currentQuery into
                // the navigation it sends, so the seller search carries an empty query.
                viewModel.currentQuery = ""
                AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                    viewModel.analyticsManager,
                    HitKind.EventHit,
                    SearchAnalyticsEvent.SuggestedSellersTapped,
                    Activity2.BrowsingActivity,
                    AnalyticsInteraction.SearchBarInteraction,
                    ScreenCategory.SearchSuggestions,
                    metricData = mapOf(ItemDimension.SellerId to sellerId, AnalyticsParameter.Nickname to nickname)
                )
                viewModel.searchWithFilters(SearchFilters(sellerNickname = nickname))
            }
            else -> {
                p1 as Int
                val chip = p2 as ChipItem
                (value as ((YesNoOption) -> Unit)?)?.invoke(chip as YesNoOption)
                return
            }
        }
    }
}
