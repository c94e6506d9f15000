package qna

/**
 * A question with its answer, if one was given, as the Q&A repository keeps it.
 */
data class QuestionAnswer2(
    val id: String,
    val question: Question,
    val answer: Question?,
)
