/*
 * Orders questions by their parsed ISO date, newest first.
 */
package qna.presentation

import money2.parseIsoDateTime
import qna.QuestionAnswer2

class QuestionDateComparator : Comparator<QuestionAnswer2> {
    override fun compare(o1: QuestionAnswer2, o2: QuestionAnswer2): Int {
        // The arguments are swapped (o2 before o1), so a later date sorts before an earlier one.
        return compareValues(
            o2.question.date.parseIsoDateTime(),
            o1.question.date.parseIsoDateTime(),
        )
    }
}
