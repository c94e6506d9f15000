package qna

import app.common2.ApiErrorBody

/**
 * The Q&A repository's own failures.
 */
sealed interface QnAError : ApiErrorBody {

    /** A translation was to be laid over questions and answers that aren't stored. */
    data object MissingOriginalQnAError : QnAError
}
