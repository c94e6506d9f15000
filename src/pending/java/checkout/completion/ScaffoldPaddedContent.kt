/*
 * Fills the Scaffold's body with a full-size, vertically scrolling column, padded by the insets
 * the Scaffold passes in. Its content depends on the view state. Error shows the pending status
 * with a retry action, Loading shows a placeholder, and Content shows the order summary built from
 * the presenter and state.
 */
package checkout.completion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.torvotor.TorvoTorConfig

class ScaffoldPaddedContent(

    private val state: ViewState,

    private val presenter: CompletionPresenter,

    private val onConfigChange: (TorvoTorConfig) -> Unit,

    private val onRetry: () -> Unit

) {
    /**
     * scaffoldPaddingValues keeps the column clear of the top and bottom bars.
     */
    val view: @Composable (PaddingValues) -> Unit = { scaffoldPaddingValues ->
        Column(
            modifier = Modifier
                .padding(scaffoldPaddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            when (state) {
                is ViewState.Error -> renderPendingStatus(onRetry)

                is ViewState.Loading -> renderLoadingPlaceholder()

                is ViewState.Content -> renderOrderSummary(presenter, state, onConfigChange)
            }
        }
    }
}
