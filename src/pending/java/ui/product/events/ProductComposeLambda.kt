/*
 * Composable callback that either shows the ProductFragment view model's translation or wraps
 * fragment content in AppTheme, depending on index.
 */
package ui.product.events

import androidx.fragment.app.Fragment
import app.theme.AppTheme
import app.ui.statuslambdas.presentTranslation
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.composable.TorvotorPriceBreakdownDialog
import content.FragmentContent
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

/**
 * index picks the content and the fragment type it needs: 0 needs ProductFragment, 1 needs
 * SelviFenFragment, and anything else needs TorvotorPriceBreakdownDialog. A mismatched
 * fragment throws ClassCastException.
 */
class ProductComposeLambda(
    private val fragment: Fragment,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (index) {
            0 -> {
                // Content is drawn unless changed masked with 0x0B equals 2 and composer.i()
                // returns true. For example, changed 6 gives 6 and 11 = 2, so i() decides; changed
                // 3 gives 3, which always draws.
                if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
                    // translationModel.value is read during this call, so each pass shows the
                    // value current at that moment.
                    presentTranslation(
                        (fragment as ProductFragment).viewModel.translationModel.value,
                        null,
                        null,
                        composer,
                        0x00000008,
                    )
                } else {
                    // Reached only when the mask gives 2 and i() is true; composer.D() runs
                    // instead of any content.
                    composer.D()
                }
            }

            1 -> {
                if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
                    // The nested content is made through composableLambda with a fixed key,
                    // wrapping FragmentContent for the SelviFenFragment with index 2.
                    AppTheme(
                        false,
                        composableLambda(composer, 430741408, true, FragmentContent(fragment as SelviFenFragment, 2)),
                        composer,
                        0x00000030,
                    )
                } else {
                    composer.D()
                }
            }

            else -> {
                if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
                    // Same shape as index 1, but with another key and FragmentContent index 3.
                    AppTheme(
                        false,
                        composableLambda(composer, -67099969, true, FragmentContent(fragment as TorvotorPriceBreakdownDialog, 3)),
                        composer,
                        0x00000030,
                    )
                } else {
                    composer.D()
                }
            }
        }
    }
}
