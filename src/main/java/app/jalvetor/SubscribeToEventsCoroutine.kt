/*
 * Collects viewModel.refreshEvents while the lifecycle is at least STARTED, the flowWithLifecycle
 * default. For each RefreshSavedSellerArticles event, it hides the error view and pushes the
 * event's articles into the nested row adapter that JalveTorAdapter stored at event.index. Nothing
 * is updated if the binding or jalveTorAdapter is null, if no RecyclerView is stored at that
 * index, or if that RecyclerView has no adapter.
 */
package app.jalvetor

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.util.ui.HorizontalArticlesAdapter as ArticleAdapter
import com.qxl.Client.databinding.FragmentJalveTorBinding as ScrollableListBinding
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ui.helpers.hide

/**
 * Does not return while collection runs, so it needs its own coroutine.
 */
suspend fun JalveTorFragment.subscribeToEvents() {
    viewModel.refreshEvents
        .flowWithLifecycle(
            lifecycle
        ).collect { event ->
            when (event) {
                is RefreshSavedSellerArticles -> {
                    val b: ScrollableListBinding? = binding as ScrollableListBinding?
                    if (b != null) {
                        val index = event.index
                        val errorView = b.errorView
                        errorView.hide()
                        jalveTorAdapter?.let { adapter ->
                            val articles = event.articles
                            // getOrNull gives null for an out-of-range index, such as -1 or the
                            // array size.
                            val recyclerView = adapter.articleRecyclerViews.getOrNull(index)
                            recyclerView?.let {
                                val articleAdapter = recyclerView.adapter
                                articleAdapter?.let {
                                    (articleAdapter as ArticleAdapter).setArticles(articles)
                                }
                            }
                        }
                    }

                }
            }
        }

}
