/*
 * Runs one of two two-argument actions chosen by kind. Kind 0 records a click on an ending-soon
 * article and then posts navigation to that article. Any other kind passes the throwable to the
 * account fragment's error handler and logs it together with the message.
 */
package home.events

import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.home.HomeFragment
import app.article2.ArticleModel
import analytics.ArticleListType
import analytics.AnalyticsEvent
import analytics.BrowseEvent
import timber.log.Timber

class HomeArticleCallbacks(private val target: Any, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // Every nonzero kind takes the error branch, which expects a Throwable and a nullable
        // String.
        if (kind != 0) {
            val throwable = p1 as Throwable
            val message = p2 as String?
            val fragment = target as AccountFragment
            fragment.errorHandler.handleError(throwable)
            Timber.d(throwable, message)
        } else {
            val article = p1 as ArticleModel
            val position = p2 as Int
            val vm = (target as HomeFragment).homeViewModel
            // The click is recorded before the flag is set and before navigation is posted, and
            // the last tracking argument is always null here.
            vm.articleTracker.trackArticleClick(
                article,
                position,
                BrowseEvent.EndingSoonArticlesTapped,
                AnalyticsEvent.EndingSoonArticlesInteraction,
                ArticleListType.EndingSoonArticlesList,
                null
            )
            // The flag is set before the navigation event is posted for the article id.
            vm.navigatedToArticle = true
            vm.navigationEvents.post(NavigateToArticle(article.id))
        }
    }
}
