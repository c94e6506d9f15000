/*
 * A property delegate that, after every assignment, passes the old and new lists to dispatchDiff
 * on the adapter together with a predicate that decides which rows are the same item across the
 * change.
 */
package ch.ricardo.ui.account.solbeRa

import a4.AnswerItem
import a4.NoResultsItem
import a4.OpenQuestionItem
import a4.OpenQuestionsItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import u5.dispatchDiff

internal class ItemsObserver(
    // Holds the initial value; it is never read.
    private val placeholder: Any?,
    initialValue: List<OpenQuestionsItem>,
    private val adapter: SolbeRaAdapter
) : ObservableProperty<List<OpenQuestionsItem>>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<OpenQuestionsItem>,
        newValue: List<OpenQuestionsItem>
    ) {
        adapter.dispatchDiff(oldValue, newValue) { old, new ->
            when {
                // Question rows and answer rows match only their own kind by answer id, so the
                // same id under two row types never counts as one item; any NoResultsItem matches
                // any other NoResultsItem.
                old is OpenQuestionItem && new is OpenQuestionItem -> old.answer.id == new.answer.id
                old is AnswerItem && new is AnswerItem -> old.answer.id == new.answer.id
                else -> old is NoResultsItem && new is NoResultsItem
            }
        }
    }
}
