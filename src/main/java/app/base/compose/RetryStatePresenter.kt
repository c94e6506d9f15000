/*
 * Base presenter whose state pairs listing content with an optional overlay error.
 * showOfflineState sets an offline overlay with a retry action. updateState changes only the
 * content. The companion update changes the content and clears the overlay. All three apply their
 * change through an atomic state-flow update.
 */
package app.base.compose

import app.ui.overlay.CommonViewState
import app.ui.overlay.ListingContent
import app.ui.overlay.OverlayAction
import app.ui.overlay.ScreenOverlayError
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update as updateFlow

abstract class RetryStatePresenter<T : ListingContent>(dispatcher: CoroutineDispatcher) :
    CoroutineViewModel<CommonViewState<T>>(dispatcher) {

    fun showOfflineState(
        disableRetryButton: Boolean = false,
        onRetry: () -> Unit,
        contentTransform: ((T) -> T)? = null,
    ) {
        // Assumes stateFlow is a MutableStateFlow at runtime; otherwise this cast throws
        // ClassCastException.
        val model = stateFlow as MutableStateFlow<CommonViewState<T>>

        // updateFlow may rerun this lambda under concurrent updates, so contentTransform can be
        // called more than once.
        model.updateFlow {
            val newContent = contentTransform?.invoke(it.content) ?: it.content

            it.copy(
                newContent,
                ScreenOverlayError(
                    R.drawable.state_offline_cow,
                    ofStringRes(R.string.OfflineState_Title_TypeTwo),
                    ofStringRes(R.string.OfflineState_Subtitle),
                    OverlayAction(R.string.Common_Retry, disableRetryButton, onRetry)
                ),
            )
        }
    }

    /**
     * Unlike the companion update, this keeps any overlay error already set.
     */
    fun MutableStateFlow<CommonViewState<T>>.updateState(block: (T) -> T) {
        updateFlow {
            it.copy(content = block(it.content))
        }
    }

    companion object {
        // Replaces the content and clears any error overlay.
        @JvmStatic
        fun <T : ListingContent> MutableStateFlow<CommonViewState<T>>.update(block: (T) -> T) {
            updateFlow {
                it.copy(block(it.content), null)
            }
        }
    }
}
