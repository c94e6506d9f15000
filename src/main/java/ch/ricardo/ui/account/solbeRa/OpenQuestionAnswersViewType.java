/*
 * Three entry kinds for open questions: open question, answer and no result.
 */
package ch.ricardo.ui.account.solbeRa;

public enum OpenQuestionAnswersViewType {
    OPEN_QUESTION,
    ANSWER,
    NO_RESULT
}
