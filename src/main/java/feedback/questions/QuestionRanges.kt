/*
 * Holds the shared answer range for rating questions, 1 to 7 inclusive.
 */
package feedback.questions

object QuestionRanges {
    val defaultRange = 1..7
}
