/*
 * A retry callback that references either DaldeVioViewModel.onErrorActionClicked or
 * DescriptionPaymentViewModel.retry. The constructor chosen fixes both the reference metadata and
 * kind, and invoke dispatches on that kind.
 */
package app.callbacks

import article.compose.ButtonStyle
import checkout.payment.description.DescriptionPaymentState
import checkout.payment.description.DescriptionPaymentViewModel
import checkout.payment.description.LoadContentCoroutine
import app.ui.overlay.ViewState

class RetryActionRef : kotlin.jvm.internal.p_2, Function0<Any?> {
    @JvmField
    val kind: Int

    constructor(viewModel: DaldeVioViewModel) :
            super(0, viewModel, DaldeVioViewModel::class.java, "onErrorActionClicked", "onErrorActionClicked()V", 0) {
        kind = 0
    }

    constructor(viewModel: DescriptionPaymentViewModel) :
            super(0, viewModel, DescriptionPaymentViewModel::class.java, "retry", "retry()V", 0) {
        kind = 1
    }

    /**
     * Kind 0 returns whatever onErrorActionClicked returns, and kind 1 returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (receiver as DaldeVioViewModel).onErrorActionClicked()
        else -> (receiver as DescriptionPaymentViewModel).let {
            val stateFlow = it.state
            // Retry the swap until no concurrent update interferes
            do {
                val prevValue = stateFlow.value
            } while (
                !stateFlow.d(
                    prevValue,
                    ViewState(loading = ButtonStyle.OutlinedStyle, content = DescriptionPaymentState.Unpaid()),
                )
            )
            // The load coroutine is launched only after the state has been replaced, so it starts
            // from the Unpaid state.
            it.launch(LoadContentCoroutine(it, null))
            Unit
        }
    }
}
