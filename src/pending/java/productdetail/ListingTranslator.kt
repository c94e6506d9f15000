package productdetail

import app.translation.ProductTranslation
import listing.Listing
import qna2.Post2
import qna2.QuestionAnswer2

internal object ListingTranslator {

    /**
     * Compares only the fields applyTranslation overwrites, so changes to any other listing field
     * return false.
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
        // Posts are matched by postId; a post missing from the map keeps its original text, and a
        // null answer stays null.
        val questionsAnswers = target.questionsAnswers.map { questionAnswer ->
            QuestionAnswer2(
                id = questionAnswer.id,
                question = Post2.withText(
                    post = questionAnswer.question,
                    text = translation.questionsAnswers[questionAnswer.question.postId]
                        ?: questionAnswer.question.text,
                ),
                answer = questionAnswer.answer?.let { answer ->
                    Post2.withText(
                        post = answer,
                        text = translation.questionsAnswers[answer.postId] ?: answer.text,
                    )
                },
            )
        }

        // Title, subtitle and description are replaced outright, with no fallback to the original
        // text.
        return target.copy(
            title = translation.title,
            subtitle = translation.subtitle,
            description = translation.description,
            questionsAnswers = questionsAnswers,
        )
    }
}
