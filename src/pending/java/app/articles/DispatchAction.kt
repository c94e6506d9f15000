/*
 * Selects an action by kind for a watch-list callback, listing flow, phone dial or confirmation.
 * target and payload must match the chosen kind, or the casts throw when invoked.
 */
package app.articles

import android.content.Context
import app.common2.dialPhone
import app.listing3.ListingState
import article.compose.OneShotAction
import nextaction.NextActionEvent
import nextaction2.DialogActions
import summary.SummaryInteractorImpl

class DispatchAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Kind 0 calls the callback with the card's articleId, or null, and isWatchList fixed to
        // true.
        0 -> (target
            as (articleId: String?, isWatchList: Boolean) -> Unit)
            .invoke(
                (payload as ArticleCardModel?)
                    ?.articleId,
                true
            )
        1 -> (target as SummaryInteractorImpl)
            .buildListingFlow(payload as ListingState.Progress)
        // Kind 2 dials the contact's number; any kind above 2 treats payload as ShowConfirmation.
        2 -> dialPhone(target as Context, (payload as OneShotAction.PhoneContact).phoneNumber)
        else -> (target as DialogActions).handleAction((payload as NextActionEvent.ShowConfirmation).confirmable)
    }
}
