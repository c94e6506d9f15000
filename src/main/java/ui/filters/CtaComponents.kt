/*
 * Builds the bottom call-to-action bar of the search filters by choosing one full-width button
 * from a SearchResultsAction state. ctaContent draws a divider and a padded row, then hands off to
 * ShowItemsButton, closeButton or secondaryAction. The same onClick goes to each, so the caller
 * decides what a tap does in every state.
 */
package ui.filters

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.search.results.SearchResultsAction
import app.theme.AppTheme
import androidx.compose.material.Divider
import app.ui2.ShowItemsButton
import app.ui2.drawClickableButton
import app.ui2.drawOutlinedButton
import com.qxl.Client.R

/**
 * Components of the bottom call-to-action bar.
 */
object CtaComponents {

    @Composable
    fun closeButton(
        onClick: () -> Unit
    ) {
        drawClickableButton(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.paddings.contentPadding),
            text = stringResource(R.string.Common_Close),
            onClick = onClick
        )
    }

    /**
     * Always drawn in its loading state; it fills the width but adds no padding of its own,
     * relying on the padded row in ctaContent.
     */
    @Composable
    fun secondaryAction(onClick: () -> Unit) {
        drawOutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            text = "",
            loading = true,
            onClick = onClick,
        )
    }

    @Composable
    fun ctaContent(
        state: SearchResultsAction,
        onClick: () -> Unit,
    ) {
        Surface {

            Divider()

            Row(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.paddings.contentPadding)
            ) {
                // Branches on the concrete state subtype; for example, ShowResults with results of
                // 12 passes 12 to ShowItemsButton as its count.
                when (state) {
                    is SearchResultsAction.ShowResults -> {
                        ShowItemsButton(
                            count = state.results,
                            onClick = onClick
                        )
                    }

                    is SearchResultsAction.Reset -> {
                        closeButton(onClick)

                    }

                    is SearchResultsAction.Retry -> {
                        secondaryAction(onClick)

                    }
                }
            }
        }
    }

}
