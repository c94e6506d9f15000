package qna.presentation

import money2.MoneyFormatter
import qna.QuestionAnswer2

class QuestionDateComparator : Comparator<QuestionAnswer2> {
    override fun compare(o1: QuestionAnswer2, o2: QuestionAnswer2): Int {
        // o2 is passed first, which reverses natural order and sorts questions newest first.
        return compareValues(
            MoneyFormatter.parseIsoDateTime(o2.question.date),
            MoneyFormatter.parseIsoDateTime(o1.question.date),
        )
    }
}
