/*
 * Screen state once a listing has loaded: its card, start time, money-guard flag, a URL to show in
 * a dialog, and a one-time navigation event.
 */
package app.articles

import app.base.compose.Consumable
import app.ui.overlay.ListingContent
import java.time.ZonedDateTime

data class SuccessViewState(
    val articleCard: ArticleCardModel = ArticleCardModel(),
    val startTime: ZonedDateTime? = null,
    val moneyguarded: Boolean = false,
    val showDialogUrl: String? = null,
    val navigationEvent: Consumable<NavigationEvent>? = null
) : ListingContent
