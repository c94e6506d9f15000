package qnaanalytics

/**
 * The tracking of the product page's questions and answers: a question posted (with the article's tracking
 * label) and an answer posted.
 */
interface QnAAnalytics {
    fun trackQuestionPosted(articleId: String, label: String)

    fun trackAnswerPosted(articleId: String)
}
