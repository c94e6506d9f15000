/*
 * Coroutine effect body that asks the given focus requester for focus when it runs; it does not
 * use the scope it receives.
 */
package description.form

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class DescriptionScreenTrackingEffect(val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
