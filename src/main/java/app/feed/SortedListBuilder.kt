/*
 * Splits articles into active, unsold and sold groups by end date and bid count, then joins them
 * into one list: ListHeader first, active items, then each closed group behind its own header. An
 * empty input yields a list holding only NoResult.
 */
package app.feed

import ch.ricardo.shared.data.models.response.search.Article
import java.time.ZonedDateTime

internal class SortedListBuilder(
    private val articles: List<Article>,
    private val viewModel: FeedViewModel
) {

    fun build(): List<ArticleListItem> {
        val active: MutableList<ArticleListItem> = mutableListOf()
        val unsold: MutableList<ArticleListItem> = mutableListOf()
        val sold: MutableList<ArticleListItem> = mutableListOf()

        // Closed articles are split by whether they received any bids.
        articles.forEach {
            // endDate must parse as a zoned date-time or parse throws; an article ending exactly
            // now is not before now, so it counts as active.
            when (ZonedDateTime.parse(it.endDate).isBefore(ZonedDateTime.now())) {
                true -> {
                    // Zero or negative bids mean unsold; for example, 3 bids put an ended article
                    // in sold.
                    if (it.bidsCount <= 0) {
                        unsold.add(Unsold(it))
                    } else {
                        sold.add(Sold(it))
                    }
                }
                false -> {
                    active.add(Active(it))
                }
            }
        }


        return buildList {
            if (active.isNotEmpty() || unsold.isNotEmpty() || sold.isNotEmpty()) {
                add(ListHeader)
            }
            if (active.isNotEmpty()) {
                addAll(active)
            }
            if (unsold.isNotEmpty()) {
                add(UnsoldHeader)
                addAll(unsold)
            }
            if (sold.isNotEmpty()) {
                add(SoldHeader)
                addAll(sold)
            }
        }.ifEmpty {
            listOf(NoResult())
        }
    }
}
