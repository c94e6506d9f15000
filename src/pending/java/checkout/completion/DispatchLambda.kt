/*
 * Re-runs a composable from saved arguments when called with a Composer. Captured slots are cast
 * to the types the chosen branch needs. Each branch ignores the incoming changedFlags and passes
 * the captured changed value, with bit 0 set, through updateChangedFlags.
 */
package checkout.completion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.ComposableBlock
import attribute.presentation.AttributeItem2
import attribute.presentation.AttributeRow
import nextaction2.ActionContentLayout
import orderdetail.NextActionModel

// Three composable restart lambdas share this class; arity selects which one runs.
class DispatchLambda(
    val f_viewStateBlock: Any,
    val f_errorHandlerBlock: Any,
    val f_onChangeBlock: Any,
    val changed: Int,
    val arity: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Covers the casts to function types, whose generic parameters cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (arity) {
            0 -> {
                val viewState = f_viewStateBlock as ViewState.Content
                // This slot is cast to ComponentErrorListener here and to CompletionPresenter in
                // the call, so the object must be a CompletionPresenter or a ClassCastException
                // follows.
                val adyenComponentErrorHandler = f_errorHandlerBlock as ComponentErrorListener
                // The flags come from the captured changed value, not from changedFlags; for
                // example, 6 becomes 7.
                PaymentCompletionScreen.renderPaymentContent(
                    updateChangedFlags(changed or 1),
                    adyenComponentErrorHandler as CompletionPresenter,
                    viewState,
                    f_onChangeBlock as Function1<TorvoTorEvent, Unit>,
                    composer
                )
            }
            1 -> {
                ActionContentLayout(
                    f_viewStateBlock as Function0<Unit>,
                    f_errorHandlerBlock as Function0<Unit>,
                    f_onChangeBlock as NextActionModel,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                // Any arity other than 0 or 1 lands here, with the slots read as item, modifier
                // and content block.
                AttributeRow(
                    f_viewStateBlock as AttributeItem2,
                    f_errorHandlerBlock as Modifier,
                    f_onChangeBlock as ComposableBlock,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
