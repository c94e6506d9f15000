/*
 * Shows a TextModel error as a snackbar: each call resolves the text against the Context and
 * launches showSnackbar in the given scope, because showSnackbar suspends while the snackbar is
 * shown.
 */
package solteTra

import android.content.Context
import androidx.compose.material.SnackbarHostState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.resolveText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ErrorSnackbarHandler(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : (TextModel) -> Unit {
    override fun invoke(error: TextModel) {
        coroutineScope.launch {
            snackbarHostState.showSnackbar(error.resolveText(context))
        }
    }
}
