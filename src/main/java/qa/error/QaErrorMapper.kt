/*
 * Converts an error model into an exception by exact match on its key: six question-and-answer
 * keys each return their own preset DEFAULT instance, and every other key returns one shared
 * fallback.
 */
package qa.error

import app.cancel.CancelCause
import app.cancel.CancelFlag
import app.cancel.CancelHandle
import app.cancel.CancelMark
import app.cancel.CancelReason
import app.cancel.CancelSignal
import app.cancel.CancelToken
import errors2.ErrorMapper
import errors2.ErrorModel
import evverix.KmpException

/**
 * Maps QA error codes to [KmpException].
 *
 * Unknown codes fall through to [CancelFlag].
 */
class QaErrorMapper : ErrorMapper {
    /**
     * Matching is case-sensitive on the whole string, so a key with extra text or different casing
     * gets the fallback.
     */
    override fun map(error: ErrorModel): KmpException = when (error.key) {
        "QuestionsAndAnswersAmountQuestionsLimitReached" -> CancelReason.DEFAULT
        "QuestionsAndAnswersNotAnsweredQuestionsLimitReached" -> CancelCause.DEFAULT
        "QuestionsAndAnswersAlreadyAnswered" -> CancelToken.DEFAULT
        "QuestionsAndAnswersArticleBanished" -> CancelHandle.DEFAULT
        "QuestionsAndAnswersUserNotAllowedToAskQuestion" -> CancelMark.DEFAULT
        "QuestionsAndAnswersUserNotAllowedToAnswerQuestion" -> CancelSignal.DEFAULT
        else -> CancelFlag.DEFAULT
    }
}
