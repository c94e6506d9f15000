/*
 * Lists the states the filter chip can show; only Error carries data, namely an optional retry
 * flow factory and a message.
 */
package app.lanberel.ui

import ch.ricardo.shared.ui.model.TextModel
import kotlinx.coroutines.flow.Flow
import summary.Optional

internal sealed class ViewState {
    data object Success : ViewState()
    data object Edit : ViewState()
    data object Add : ViewState()
    data object Loading : ViewState()
    data class Error(val retryAction: (() -> Flow<Optional<Any?>>)?, val errorMessage: TextModel) :
        ViewState()
}
