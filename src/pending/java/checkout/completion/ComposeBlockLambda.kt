/*
 * Acts as one Function1 whose body depends on arity. Arity 0 attaches a KeyboardLayoutListener to
 * a ViewTreeObserver and returns a DisposeAction built from the observer and the listener. Any
 * other arity adds a header item to a LazyListScope, followed by one item per shown question.
 * Constructor slots change type between branches and are cast on use, so callers must pass objects
 * that match the arity.
 */
package checkout.completion

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.base.compose.DisposeAction
import app.compose.ComposableBlock
import app.crypto.FetchTask
import app.keys.KeySelector
import app.lazylist.ItemKeyLambda
import qna.presentation.QnAItemLambda
import qna.presentation.QnAItemsLambda
import qna.presentation.QnAState
import qna.presentation.QnAViewState

// Two lambdas share this class; arity selects which body runs.
class ComposeBlockLambda(
    // The following are Kotlin lambda arguments or captured values
    val f_observerBlock: Any,
    val arity: Int,
    val f_viewBlock: Any,
    val f_blockBlock: Any,
) : Function1<Any?, Any> {

    /**
     * obj is ignored for arity 0 and must be the LazyListScope otherwise.
     */
    override fun invoke(obj: Any?): Any {
        when (arity) {
            0 -> {
                val view = f_viewBlock as View
                @Suppress("UNCHECKED_CAST")
                val keyboardOpen = f_blockBlock as MutableState<Boolean>
                val listener = KeyboardLayoutListener(view, keyboardOpen)
                val observer = f_observerBlock as ViewTreeObserver
                observer.addOnGlobalLayoutListener(listener)
                return DisposeAction(1, observer, listener)
            }
            else -> {
                val lazyListScope = obj as LazyListScope
                val content = f_observerBlock as QnAViewState
                @Suppress("UNCHECKED_CAST")
                lazyListScope.item(
                    content = ComposableBlock(283577036, QnAItemLambda(content, f_viewBlock as Function0<Unit>), true)
                )
                // Outside the Answer state the target id is null, so only a question with a null
                // id could match. For example, of three entries with the second being answered,
                // just that one is shown; with no match, all three are.
                val qna = content.qnAs.firstOrNull {
                    it.question.id == (content.bottomBarState as? QnAState.Answer)?.questionId
                }
                // Only the answered question is shown while an answer is being written.
                val shownQnAs = qna?.let { listOf(it).toList() } ?: content.qnAs
                val keySelector = KeySelector(7)
                val itemsSize = shownQnAs.size
                val key = ItemKeyLambda(1, keySelector, shownQnAs)
                val contentType = FetchTask(shownQnAs, 2)
                @Suppress("UNCHECKED_CAST")
                val qnAItemsLambda = QnAItemsLambda(shownQnAs, content, f_blockBlock as Function1<String, Unit>)
                // Count, key and content type are all built from shownQnAs, so each index they
                // receive lies inside that list.
                lazyListScope.items(itemsSize, key, contentType, ComposableBlock(-1091073711, qnAItemsLambda, true))
                return Unit
            }
        }
    }
}
