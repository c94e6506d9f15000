/*
 * One Function1 class whose kind picks one of six unrelated steps: configuring a navigation
 * argument, rebuilding attribute or Q&A state, calling a name-taking function, or returning an
 * article card's class.
 */
package app.callbacks

import androidx.navigation.NavArgumentBuilder
import app.article3.ArticleCardItem
import app.attribute.AttributeState
import app.attribute.copyAttribute
import app.lanberel.ui.IndexedFunction1
import qna.presentation.QnAState
import qna.presentation.QnAViewState

class DispatchFunction1(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as NavArgumentBuilder).b(w6.w_2.k)
            Unit
        }
        1 -> {
            (p1 as NavArgumentBuilder).a(false)
            Unit
        }
        2 -> p1.let {
            it as AttributeState
            // Any AttributeState becomes Partial, and its value is copied through copyAttribute
            // with AddressViewModel(3).
            AttributeState.Partial(attribute = copyAttribute(it.value, AddressViewModel(3)))
        }
        3 -> p1.let {
            it as QnAViewState
            // snackBarError is cleared and bottomBarState is replaced by update with
            // IndexedFunction1(7); copy keeps all other fields.
            it.copy(
                bottomBarState = QnAState.StateUpdates.update(
                    it.bottomBarState,
                    IndexedFunction1(7),
                    null,
                    2,
                ),
                snackBarError = null,
            )
        }
        4 -> {
            (p1 as Function1<String, Any?>).invoke("recentSearch")
            Unit
        }
        else -> (p1 as ArticleCardItem)::class
    }
}
