/*
 * Builds composable content that wraps a ScreenContentLambda of the same kind in a theme or a
 * surface. Kind 0 takes a search-result fragment with its binding and provides the theme. Any
 * other kind takes a product and a product fragment and places the content inside a Surface. The
 * target and payload pass through unchanged and in the same order, so the inner lambda casts them
 * the same way.
 */
package app.search.navigation

import binding.SearchResultBinding
import androidx.compose.material.Surface
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.theme.ProvideTheme

class ContentLambda(private val kind: Int, private val target: Any, private val payload: Any) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        when (kind) {
            0 -> {
                // Nothing changed, so the composer may skip this group.
                if ((int and 0xb) == 2 && composer.i()) {
                    composer.D()
                } else {
                    val searchFragment = target as SearchResultFragment
                    val binding = payload as SearchResultBinding
                    ProvideTheme(
                        false,
                        composableLambda(composer, 142284073, true, ScreenContentLambda(0, searchFragment, binding)),
                        composer,
                        48
                    )
                }
            }

            else -> {
                // This branch uses the same skip check as the first one. When the group is
                // skipped, neither cast below runs.
                if ((int and 0xb) == 2 && composer.i()) {
                    composer.D()
                } else {
                    // Here the target is the product and the payload is the fragment, which is the
                    // reverse of the roles in the first branch.
                    val product = target as Product
                    val projectFragment = payload as ProductFragment
                    Surface(
                        null, null, 0L, 0L, null, 0.0f,
                        composableLambda(composer, -1517138592, true, ScreenContentLambda(1, product, projectFragment)),
                        composer,
                        1572864,
                        63
                    )
                }
            }
        }
    }

}
