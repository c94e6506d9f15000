/*
 * Fills SubmitOfferScreenContent with values taken from the view model and from viewState. From
 * the view model it takes the product info and the offer info. From viewState it takes the
 * message, the price input and the loading flag. Price edits go to viewModel::updatePriceOffer.
 * ViewModelActionLambda (case 0) and ViewModelCallbackLambda wrap the view model for the other two
 * callbacks. The modifier starts from a full-width Modifier, passes through r1_2.c, and is
 * combined with padding via g_2.e. When the flags checks and composer.i() allow skipping, only
 * composer.D() runs and neither source is read.
 */
package app.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import n1.r1_2
import r1.v1_2

class PriceOfferContentLambda(
    private val viewModel: SubmitOfferViewModel,
    viewState: MutableState<SubmitOfferUiModel>
) : kotlin.jvm.functions.Function3<v1_2, Composer, Int, Unit> {
    /**
     * Kept as read-only State, so this class can read viewState.value but never assigns it.
     */
    private val viewState: State<SubmitOfferUiModel> = viewState

    override fun invoke(padding: v1_2, composer: Composer, flags: Int) {
        var flags = flags
        val modifier: Modifier
        var canSkip = false
        // If none of bits 2, 4 or 8 are set, a bit is added based on composer.I(padding). For
        // example, flags 0 becomes 4 when that call is true and 2 when it is false.
        if ((flags and 14 == 0)) {
            flags = flags or (if (composer.I(padding)) 4 else 2)
        }
        // Skipping needs (flags and 91) to equal 18. For example, flags 18 gives 18 xor 18 = 0,
        // while flags 4 gives 0 xor 18 = 18.
        if (flags and 91 xor 18 == 0) {
            canSkip = true
        }
        if (canSkip && composer.i()) {
            composer.D()
        } else {
            modifier = androidx.compose.foundation.layout.g_2.e(
                r1_2.c(
                    Modifier.fillMaxWidth(1.0f),
                    r1_2.b(composer)
                ),
                padding
            )
            // Every .value is read at this call, so the content gets the values current at this
            // point.
            SubmitOfferScreenKt.SubmitOfferScreenContent(
                viewModel.productInfo.value,
                viewModel.offerInfo.value,
                viewState.value.message,
                viewState.value.priceInput,
                viewState.value.isLoading,
                modifier,
                null,
                viewModel::updatePriceOffer,
                ViewModelActionLambda(viewModel, 0),
                ViewModelCallbackLambda(viewModel),
                composer,
                72
            )
        }
    }
}
