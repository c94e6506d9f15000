/*
 * Shows the terms and conditions footer as caption text in the disabled colour, inside an
 * animated-visibility scope. The secured flag selects one of two string resources, and
 * renderLinkText receives the chosen text.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.selvifen.data.renderLinkText
import app.theme.disabledColor
import com.qxl.Client.R

internal fun interface TermsFooter {

    @Composable
    operator fun AnimatedVisibilityScope.invoke()
}

private val termsFooter: (secured: Boolean) -> TermsFooter = { secured ->
    TermsFooter {
        // The when covers both Boolean values, so one footer text is always chosen.
        val termsFooterText = when (secured) {
            true -> stringResource(R.string.TorvoTor_Terms_And_Conditions_Footer_Secured)
            false -> stringResource(R.string.TorvoTor_Terms_And_Conditions_Footer_Unsecured)
        }
        renderLinkText(
            style = MaterialTheme.typography.caption.copy(
                color = MaterialTheme.colors.disabledColor,
            ),
            text = termsFooterText,
        )
    }
}
