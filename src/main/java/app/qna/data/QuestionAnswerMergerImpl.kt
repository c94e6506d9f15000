/*
 * Rebuilds the question-and-answer list from the remote entries and carries over local
 * translations only where the text has not changed. The result has the same order and count as the
 * remote list. Local entries whose id is missing remotely are dropped.
 */
package app.qna.data

import ch.ricardo.shared.data.models.response.product.QuestionAnswer
import qna.Question
import qna.QuestionAnswer2

/**
 * If several local entries share an id, only the first is used for lookup.
 */
internal class QuestionAnswerMergerImpl : QuestionAnswerMerger {

    override fun merge(
        questionsAnswers: List<QuestionAnswer2>,
        remoteQuestionsAnswers: List<QuestionAnswer>,
    ): ArrayList<QuestionAnswer2> {
        // 1. Group local QnA's by QnA id to perform constant lookup
        val localQnas = questionsAnswers.groupBy(QuestionAnswer2::id)

        // 2. Merge remote QnA's by adding associated translations
        return remoteQuestionsAnswers.mapTo(arrayListOf<QuestionAnswer2>()) { remoteQna ->
            val localQna = localQnas[remoteQna.id]?.first()

            val originalQuestion = localQna?.question
            val remoteQuestion = remoteQna.question
            // Suppose a local original text of "Is it new?" has translations, and the remote text
            // is now "Is it used?". The translations become an empty map, so stale translations
            // are not shown for edited text.
            val questionTranslations =
                originalQuestion?.translations?.takeIf { originalQuestion.originalText == remoteQuestion.text }
                    ?: mapOf()

            val originalAnswer = localQna?.answer
            val remoteAnswer = remoteQna.answer
            // If the remote answer is null, the comparison is made against null, and the answer
            // itself is null in the result.
            val answerTranslations =
                originalAnswer?.translations?.takeIf { originalAnswer.originalText == remoteAnswer?.text }
                    ?: mapOf()

            // All fields except the translations are taken from the remote entry.
            QuestionAnswer2(
                id = remoteQna.id,
                question = remoteQuestion.run {
                    Question(
                        id = id,
                        originalText = text,
                        translations = questionTranslations,
                        date = date,
                        userId = userId,
                        nickname = nickname,
                        isPublic = `public`,
                        isBlocked = blocked,
                        language = language,
                    )
                },
                answer = remoteAnswer?.run {
                    // Answers reuse the Question type, with the id taken from the remote answer.
                    Question(
                        id = remoteAnswer.id,
                        originalText = text,
                        translations = answerTranslations,
                        date = date,
                        userId = userId,
                        nickname = nickname,
                        isPublic = `public`,
                        isBlocked = blocked,
                        language = language,
                    )
                },
            )
        }
    }
}
