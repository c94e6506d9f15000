/*
 * Two-argument callback chosen by kind: 0 tracks a close for a URL and then closes, and any other
 * value forwards an article click to an adapter. The viewModel and onClose fields hold different
 * types per kind.
 */
package app.articles

import article.Article
import app.jalvetor.JalveTorAdapter

class ArticleOrCloseCallback(val kind: Int, val viewModel: Any, val onClose: Any) : (Any?, Any?) -> Any {
  override fun invoke(p1: Any?, p2: Any?): Any {
    when(kind) {
      0 -> {
        val url = p1 as String;
        val isFavourite = p2 as Boolean;
        val viewModel = viewModel as SuccessViewModel;
        val onClose = onClose as (String?) -> Unit;
        // Tracking is only launched, not awaited, before onClose runs.
        viewModel.launchInScope(TrackOnCloseCoroutine(url, viewModel, isFavourite, null));
        onClose(url)
        return Unit
      };
      else -> {
        val article = p1 as Article;
        val position = p2 as Int;
        val adapter = viewModel as JalveTorAdapter;
        val articles = onClose as List<*>;
        adapter.onArticleClick(article.id, position, articles.size)
        return Unit
      }
    }
  }
}
