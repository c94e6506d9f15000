/*
 * A no-argument function object whose behaviour is chosen by kind. target and payload are cast to
 * the types that kind needs, so a mismatched pair throws ClassCastException only when invoked. The
 * secondary constructor builds kind 4, storing the callback as target and the date state as
 * payload.
 */
package app.articles

import android.content.Context
import app.article.ui.ResultSheetCoroutine
import app.common2.sendEmail
import app.listing3.ListingState
import article.compose.OneShotAction
import androidx.compose.material.BottomSheetScaffoldState
import detection2.DetectionViewModel
import j2.a6_2
import app.coroutines.g_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import nextaction2.DialogActions
import nextaction3.NextAction
import summary.SummaryInteractorImpl

class ClickAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {

    constructor(dateState: a6_2, onConfirm: (epochMillis: Long) -> Unit) : this(4, onConfirm, dateState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Kind 0 passes the card's articleId to the callback, or null when the card itself is
        // null.
        0 -> (target as (String?) -> Unit)
            .invoke((payload as ArticleCardModel?)?.articleId)
        1 -> (target as SummaryInteractorImpl)
            .buildListingFlow(payload as ListingState.Progress)
        2 -> {
            g_2.c(
                target as CoroutineScope,
                null,
                null,
                ResultSheetCoroutine(payload as BottomSheetScaffoldState, null),
                3
            )
            Unit
        }
        3 -> {
            val changeState = target as MutableState<Any?>
            val viewModel = payload as DetectionViewModel
            // The let body yields Unit, so the elvis branch runs only when the state is null. A
            // held value is cleared; otherwise recognition is cancelled.
            changeState.value?.let {
                changeState.value =
                    null
            } ?: viewModel.cancelRecognition()
        }
        // onConfirm runs only when d() returns a non-null value; the branch always returns Unit.
        4 -> {
            (payload as a6_2).d()?.let {
                (target as (epochMillis: Long) -> Unit).invoke(it)
            }
            Unit
        }
        // Kind 5 sends an email; any kind above 5 falls through to the confirmation handler.
        5 -> sendEmail(target as Context, (payload as OneShotAction.EmailContact).email, null)
        else -> (target as DialogActions).handleAction(
            (payload as NextAction.OpenConfirmation).confirmable
        )
    }
}
