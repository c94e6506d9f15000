/*
 * Shows the view state's snackbar message, if there is one, as a short snackbar, then applies
 * SnackbarShownReducer to the view model's stateFlow.
 */
package app.lanberel.ui

import android.content.Context
import androidx.compose.material.SnackbarDuration
import app.scaffold.ScaffoldController
import ch.ricardo.shared.ui.model.composeText

private class SummarySnackbarEffect(
    private val viewState: SummaryViewState,
    private val scaffoldController: ScaffoldController,
    private val context: Context,
    private val summaryViewModel: SummaryViewModel,
) {

    suspend fun suspendFunction() {
        viewState.messageSnackbar?.let {
            // showSnackbar suspends until the snackbar is dismissed, so the reducer runs only
            // afterwards.
            scaffoldController.snackbarHostState.showSnackbar(
                message = it.composeText(context),
                duration = SnackbarDuration.Short
            )
            summaryViewModel.updateScreen(summaryViewModel.stateFlow, SnackbarShownReducer())
        }
    }
}
