/*
 * Wraps one OpenQuestionAnswer as an answer list entry. Equality and hash code depend only on the
 * wrapped answer.
 */
package solbeRa

import ch.ricardo.qna.data.OpenQuestionAnswer

class Answer(val answer: OpenQuestionAnswer): OpenQuestionsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Answer) return false
        if (answer != other.answer) return false
        return true
    }
    override fun hashCode(): Int {
        return answer.hashCode()
    }
    override fun toString(): String {
        return "Answer(openQuestionAnswer=$answer)"
    }
}
