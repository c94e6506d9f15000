/*
 * Resolves the text model with the given context and shows it as a snackbar; the call suspends
 * until the snackbar is dismissed.
 */
package app.banner

import android.content.Context
import androidx.compose.material.SnackbarHostState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.resolveText
import kotlinx.coroutines.CoroutineScope

class ShowErrorSnackbarEffect(
    val snackbarHostState: SnackbarHostState,
    val model: TextModel,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(model.resolveText(context))
    }
}
