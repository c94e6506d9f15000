/*
 * A one-argument bound function reference whose behaviour is fixed by the constructor used. The
 * superclass data names the method it stands for, while invoke dispatches on kind using the stored
 * receiver. Kind 0 records a text edit in the description view model's edit history. Kind 1
 * scrolls a scroll scope. Kind 2 starts a payment-method selection job.
 */
package description.form

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodModel
import app.base.compose.launchInScope
import kotlin.jvm.internal.FunctionReferenceImpl
import checkout.paymentmethod.ui.PaymentMethodViewModel
import checkout.paymentmethod.ui.SelectPaymentMethodJob

// Bound function reference; `kind` selects which method it stands for.
class DescriptionScreenFunctionRef : FunctionReferenceImpl, (Any?) -> Any? {
    val kind: Int

    constructor(target: Any?) : super(
        1,
        target,
        DescriptionViewModel::class.java,
        "onTextChanged",
        "onTextChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V",
        0
    ) {
        kind = 0
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val description = p1 as TextFieldValue
                val viewModel = receiver as DescriptionViewModel
                val selection = description.selection
                val text = description.annotatedString.text
                // The change object carries both the selection and the full value. It goes with
                // the plain text to editHistory.record, and applying it is left to that call.
                val onApplied = ApplyTextChange(viewModel, selection, description)
                viewModel.editHistory.record(text, onApplied)
                return Unit
            }
            1 -> {
                // Any Number is accepted and narrowed to Float, so an Int 12 becomes 12.0f. The
                // Float that scrollBy returns is passed back as the result.
                val pixels = (p1 as Number).toFloat()
                return (receiver as ScrollScope).scrollBy(pixels)
            }
            else -> {
                val paymentMethodModel = p1 as PaymentMethodModel
                val viewModel = receiver as PaymentMethodViewModel
                viewModel.launchInScope(SelectPaymentMethodJob(viewModel, paymentMethodModel, null))
                return Unit
            }
        }
    }

    /**
     * The receiver is cast to ScrollScope in invoke, so whatever is passed here must implement it.
     */
    constructor(scrollScope: o1.b1_2.c.b) : super(1, scrollScope, ScrollScope::class.java, "scrollBy", "scrollBy(F)F", 0) {
        kind = 1
    }

    /**
     * Although the reference names onPaymentOptionSelected, invoke launches SelectPaymentMethodJob
     * with the chosen model instead.
     */
    constructor(viewModel: PaymentMethodViewModel) : super(
        1,
        viewModel,
        PaymentMethodViewModel::class.java,
        "onPaymentOptionSelected",
        "onPaymentOptionSelected(Lch/ricardo/checkout/completion/ui/paymentmethod/PaymentMethodModel;)V",
        0
    ) {
        kind = 2
    }
}
