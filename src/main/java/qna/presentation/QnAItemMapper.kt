package qna.presentation

import app.ui2.TranslationState
import ch.ricardo.article.qna.presentation.QnAArgs
import qna.QuestionAnswer2

/**
 * The Q&A screen's state from its args and the article's questions and answers: newest question first; the seller
 * may reply to a question not answered yet; a visitor gets the field for a new question.
 */
class QnAItemMapper {

    fun initialState(args: QnAArgs): QnAViewStateModel =
        QnAViewStateModel(bottomBarState = if (args.isOwner) QnAState.None else QnAState.Question())

    /** The listed questions; the translation button offers a translation while a text is in another language. */
    fun map(state: QnAViewStateModel, qnAs: List<QuestionAnswer2>, isSeller: Boolean, currentLanguage: String): QnAViewStateModel {
        val items = qnAs.sortedWith(QuestionDateComparator()).map { QuestionAnswerModel(it.question, it.answer, isSeller && it.answer == null) }
        val foreign = qnAs.any { it.question.language != currentLanguage || (it.answer != null && it.answer.language != currentLanguage) }
        val button = when {
            !foreign -> TranslationState.None
            state.hasDisplayedLocale() -> TranslationState.Revert
            else -> TranslationState.Translate
        }
        return state.copy(isQnaLoading = false, qnAs = items, translateButtonState = button)
    }
}
