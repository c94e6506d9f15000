/*
 * Function object that composes a CheckoutSection for one checkout step with its stored arguments,
 * click callbacks and the Composer passed to invoke.
 */
package app.checkout.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import checkout.step.CheckoutStep
import ch.ricardo.checkout.CheckoutArgs

class ArticleItemLambda(
    val article: CheckoutStep,
    val checkoutArgs: CheckoutArgs,
    val onOpenDetails: () -> Unit,
    val onRemove: () -> Unit,
    val onTorvoTor: () -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // The changed mask is built from the constructor's changedFlags with the lowest bit set;
        // the invoke parameter of the same name is not used.
        CheckoutSection(
            article = article,
            checkoutArgs = checkoutArgs,
            onOpenDetails = onOpenDetails,
            onRemove = onRemove,
            onTorvoTor = onTorvoTor,
            composer = composer,
            changed = updateChangedFlags(this.changedFlags or 1)
        )
    }

}
