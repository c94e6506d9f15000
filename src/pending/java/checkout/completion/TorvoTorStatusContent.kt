/*
 * Maps the payment status of a Content state to a banner. Refused gets a warning, Cancelled gets
 * an info banner, and Failed, Expired and Error get an error banner. InProgress and Pending get a
 * hint.
 */
package checkout.completion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.errorBanner
import app.ui.hintBanner
import app.ui.infoBanner
import app.ui.warningBanner

class TorvoTorStatusContent(
    private val state: ViewState.Content
) {
    val view: @Composable AnimatedVisibilityScope.() -> Unit = {
        when (val paymentStatus = state.paymentStatus) {
            PaymentStatus.Refused -> {
                warningBanner(
                    subtitle = stringResource(paymentStatus.subtitleRes),
                    text = stringResource(paymentStatus.titleRes)
                )
            }
            PaymentStatus.Cancelled -> {
                infoBanner(
                    subtitle = stringResource(paymentStatus.subtitleRes),
                    text = stringResource(paymentStatus.titleRes)
                )
            }

            PaymentStatus.Failed,
            PaymentStatus.Expired,
            PaymentStatus.Error -> {
                errorBanner(
                    subtitle = stringResource(paymentStatus.subtitleRes),
                    text = stringResource(paymentStatus.titleRes)
                )
            }

            PaymentStatus.InProgress,
            PaymentStatus.Pending -> {
                // The hint banner shows only the subtitle; titleRes is not used for InProgress or
                // Pending.
                hintBanner(
                    subtitle = stringResource(paymentStatus.subtitleRes)
                )
            }

            else -> Unit
        }
    }

}
