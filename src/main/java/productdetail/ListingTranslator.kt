/*
 * Detects changes to a listing's translatable text and overlays a ProductTranslation onto a
 * listing. hasChanged compares title, subtitle, description and the question-answer list.
 * applyTranslation returns a copy with those fields taken from the translation.
 */
package productdetail

import app.translation.ProductTranslation
import product.models.Product as Listing
import qna2.QuestionAnswer2

internal object ListingTranslator {

    /**
     * Returns true when any of these four fields differs by equality, so changes to other listing
     * fields return false.
     */
    fun hasChanged(
        previous: Listing,
        next: Listing,
    ): Boolean =
        previous.title != next.title ||
            previous.subtitle != next.subtitle ||
            previous.description != next.description ||
            previous.questionsAnswers != next.questionsAnswers

    fun applyTranslation(
        target: Listing,
        translation: ProductTranslation,
    ): Listing {
        // Question and answer texts are both looked up by their own id in the one questionsAnswers
        // map. A missing id keeps the current text, and a null answer stays null.
        val questionsAnswers = target.questionsAnswers.map { questionAnswer ->
            QuestionAnswer2(
                id = questionAnswer.id,
                question = questionAnswer.question.withText(
                    text = translation.questionsAnswers[questionAnswer.question.id]
                        ?: questionAnswer.question.text,
                ),
                answer = questionAnswer.answer?.let { answer ->
                    answer.withText(
                        text = translation.questionsAnswers[answer.id] ?: answer.text,
                    )
                },
            )
        }

        // Title, subtitle and description are replaced outright with no fallback, unlike the
        // per-id question-answer texts.
        return target.copy(
            title = translation.title,
            subtitle = translation.subtitle,
            description = translation.description,
            questionsAnswers = questionsAnswers,
        )
    }
}
