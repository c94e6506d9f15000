/*
 * Immutable screen state rendered by the Q&A fragment. Its defaults describe the first frame:
 * still loading, no entries, no locale, and no bottom bar.
 */
package qna.presentation

import app.base.compose.Consumable
import app.ui.overlay.ListingContent
import app.ui.overlay.MessageState
import app.ui2.TranslationState

data class QnAViewStateModel(
    val isQnaLoading: Boolean = true,
    val qnAs: List<QuestionAnswerModel> = emptyList(),
    val displayedLocale: String? = null,
    val translateButtonState: TranslationState = TranslationState.None,
    val bottomBarState: QnAState = QnAState.None,
    val navigationEvent: Consumable<NavigationEvent>? = null,
    val snackBarError: Consumable<MessageState>? = null,
) : ListingContent {
    /**
     * False for a null, empty or whitespace-only locale.
     */
    fun hasDisplayedLocale() = !displayedLocale.isNullOrBlank()
}
