/*
 * Does one of two jobs depending on mode. Mode 0 returns the config store from AppComponents, and
 * any other mode handles a home-feed article click through the fragment's view model. The
 * arguments arrive untyped and are cast for the chosen mode, so a wrong target or argument type
 * throws ClassCastException.
 */
package app.environment

import analytics.ArticleListType
import analytics.EventAction
import analytics.ScreenName
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment
import home.events.NavigateToProductDetails
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Mode 0: Koin definition yielding the config store; otherwise: home article click.
class ArticleHandler(private val target: Any, private val mode: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                // These casts only check the argument types; scope and parameters are otherwise
                // unused.
                first as Scope
                second as ParametersHolder
                val components = target as AppComponents
                return components.configStore
            }
            else -> {
                val article = first as ArticleModel
                val position = second as Int
                val fragment = target as HomeFragment
                val viewModel = fragment.viewModel
                // Logs the click as a home-screen, home-feed article click, passing null as the
                // final argument.
                viewModel.articleTracker.trackArticleClick(
                    article,
                    position,
                    ScreenName.Home,
                    EventAction.ArticleClick,
                    ArticleListType.HomeFeed,
                    null
                )
                // Records that navigation happened before the event is sent.
                viewModel.hasNavigated = true
                viewModel.events.send(NavigateToProductDetails(article.id))
                // The click path returns Unit because it is a callback with no value.
                return Unit
            }
        }
    }
}
