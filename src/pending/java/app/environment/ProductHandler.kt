/*
 * Does one of two jobs depending on mode. Mode 0 returns the session store from AppComponents, and
 * any other mode tracks a product-page article selection and sends a navigation event. Untyped
 * arguments are cast for the chosen mode, so a mismatched type throws ClassCastException.
 */
package app.environment

import app.article2.ArticleModel
import ch.ricardo.ui.product.ProductFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.product.events.NavigateToProductDetailsPage

// Mode 0: Koin definition yielding the session store; otherwise: product page article click.
class ProductHandler(private val target: Any, private val mode: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                // These casts only check the argument types; their values are unused.
                first as Scope
                second as ParametersHolder
                val components = target as AppComponents
                return components.sessionStore
            }
            else -> {
                val article = first as ArticleModel
                val position = second as Int
                val fragment = target as ProductFragment
                val viewModel = fragment.viewModel
                viewModel.articleTracker.trackArticleSelected(article, position)
                // Navigates to the selected article's details page after the tracking call.
                viewModel.events.send(NavigateToProductDetailsPage(article.id))
                return Unit
            }
        }
    }
}
