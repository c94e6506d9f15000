/*
 * Turns each TextModel event into its own coroutine on the given scope, which builds a
 * ShowErrorSnackbarEffect from the host state, event and context and runs it.
 */
package app.banner

import android.content.Context
import androidx.compose.material.SnackbarHostState
import ch.ricardo.shared.ui.model.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarEventHandler(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : (TextModel) -> Unit {
    override fun invoke(event: TextModel) {
        coroutineScope.launch {
            ShowErrorSnackbarEffect(snackbarHostState, event, context)(this)
        }
    }
}
