package nextaction2

import androidx.compose.runtime.Composer
import app.paymentdetails.PaymentDetailsItems

// Restart lambda: kind 0 re-renders the confirmation dialog, any other kind the payment details list.
internal class ContentRenderer(
    private val payload: Any,
    private val flags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The low bit is always set on the flags; the changed argument is ignored.
                val updatedFlags = d3.b_2.e(flags or 1)
                // The payload must match kind, or the cast throws ClassCastException.
                l2.p2_2.a(payload as ConfirmationDialogUiModel, composer, updatedFlags)
            }

            else -> {
                PaymentDetailsItems(payload as List<*>, composer, d3.b_2.e(flags or 1))
            }
        }
    }
}
