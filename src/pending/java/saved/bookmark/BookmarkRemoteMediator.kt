/*
 * Fills the local bookmark store from the saved-articles remote service as a Paging RemoteMediator
 * keyed by page number. Each load fetches one page, records the returned ids as bookmarks and
 * saves the articles themselves. It reports the end of paging when a fetched page is empty.
 */
package saved.bookmark

import articlecontext.SearchArticlesContext
import androidx.paging.RemoteMediator as a2_2
import androidx.paging.LoadType as g0_2
import androidx.paging.PagingState as y1_2
import outcome.Outcome
import wrapper.ResultWrapperContract

class BookmarkRemoteMediator(
    val context: SearchArticlesContext?,
    val savedArticleRemoteService: SavedArticlesRemoteService,
    val bookmarkLocalService: BookmarkLocalService,
    val savedArticlesLocalService: SavedArticlesLocalService,
    val resultWrapperContract: ResultWrapperContract,
) : a2_2<Int, String>() {
    val pageSize: Int = 8

    /**
     * Requests the initial refresh. Stored bookmarks stay until it succeeds.
     */
    override fun a(): a2_2.a_2 {
        return a2_2.a_2.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun b(
        loadType: g0_2,
        state: y1_2<Int, String>,
    ): a2_2.b_2 {
        val page = when (loadType) {
            g0_2.REFRESH -> 0
            g0_2.APPEND -> {
                // Appending before any page has loaded gives the same result as fetching an empty
                // page.
                state.a.lastOrNull() ?: return a2_2.b_2.b_3(true)

                // The next page follows from the number of bookmarks already stored.
                val count = bookmarkLocalService.count()
                // With 16 stored bookmarks this gives ceil(16 / 8) = 2, the third zero-based page;
                // an empty store gives page 0.
                Math.ceil((count.toFloat() / pageSize.toFloat()).toDouble())
                    .toInt()
            }

            g0_2.PREPEND -> {
                return a2_2.b_2.b_3(true)
            }
        }

        return when (
            val result = resultWrapperContract.wrap {
                val (articles) = savedArticleRemoteService.fetchPage(
                    page = page,
                    pageSize = state.c.a,
                    searchArticlesContext = context
                )

                if (loadType == g0_2.REFRESH) {
                    // Clearing before addAll makes a refresh replace the stored ids instead of
                    // adding to them.
                    bookmarkLocalService.clear()
                }

                bookmarkLocalService.addAll(articles.mapTo(ArrayList(articles.size)) { it.id })

                savedArticlesLocalService.save(articles)

                articles.isEmpty()
            }
        ) {
            is Outcome.Failure -> a2_2.b_2.a_2(PagingException(result.error))
            is Outcome.Success -> a2_2.b_2.b_3(result.value)
        }
    }
}
