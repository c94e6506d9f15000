/*
 * Case 0 posts a non-snackbar ErrorResult with the throwable to a view model's state. Case 1
 * returns owner as a ViewGroup. Any other case passes a Boolean to owner, called as a function.
 */
package go

import android.content.Context
import android.view.ViewGroup

/**
 * Runs one of several callbacks, chosen by [case], on the given [owner].
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseCallback(
    private val owner: Any,
    private val case: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (case) {
        0 -> {
            p1 as Throwable
            with(owner as EmailPreferenceViewModel) {
                state.value = ErrorResult(showInSnackbar = false, throwable = p1)
            }
        }
        1 -> {
            p1 as Context
            owner as ViewGroup

            owner
        }
        else -> {
            p1 as Boolean
            (owner as ((Boolean) -> Unit)).invoke(p1)
        }
    }
}
