/*
 * Innermost composable content for two fragments. Kind 0 lets a DaldeVioFragment render itself
 * through showContent. Any other kind wraps SolteTraContentLambda for a ProductFragment in the app
 * theme.
 */
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.ui.product.ProductFragment
import ui.product.events.SolteTraContentLambda
import app.theme.ProvideTheme
import androidx.compose.runtime.internal.composableLambda

class FragmentContentLambda(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Skip the group when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // A nonzero kind paired with a fragment that is not a ProductFragment throws
            // ClassCastException during composition.
            when (kind) {
                0 -> {
                    val daldeVioFragment = fragment as DaldeVioFragment
                    // The order id is null when the fragment has no arguments or no
                    // bundle_order_id_key entry, and showContent receives that null unchanged.
                    daldeVioFragment.showContent(
                        daldeVioFragment.arguments?.getString(
                            "bundle_order_id_key",
                        ),
                        composer,
                        0,
                    )
                }
                else -> ProvideTheme(
                    false,
                    composableLambda(composer, 1231587698, true, SolteTraContentLambda(fragment as ProductFragment)),
                    composer,
                    48,
                )
            }
        }
        return Unit
    }
}
