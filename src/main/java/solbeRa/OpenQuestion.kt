/*
 * Wraps an OpenQuestionAnswer as a question entry that is equal by its wrapped answer only. It
 * never equals an Answer holding the same data, because the type check fails.
 */
package solbeRa

import ch.ricardo.qna.data.OpenQuestionAnswer

class OpenQuestion(val answer: OpenQuestionAnswer): OpenQuestionsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenQuestion) return false
        if (answer != other.answer) return false
        return true
    }
    override fun hashCode(): Int {
        return answer.hashCode()
    }
    override fun toString(): String {
        return "OpenQuestion(openQuestionAnswer=$answer)"
    }
}
