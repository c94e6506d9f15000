/*
 * Runs a no-argument action chosen by kind: on the search screen it either dismisses the keyboard
 * or navigates up, and for any other kind it sends NOT_USEFUL feedback for the description form.
 */
package search.state

import app.navigation4.canNavigateUp
import ch.ricardo.ui.search.SearchFragment
import description.feedback.Opinion
import description.form.DescriptionViewModel
import ui.helpers.hideKeyboard

class SearchSwipeDownAction(
    private val owner: Any,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                with(owner as SearchFragment) {
                    when {
                        // With the keyboard open, a call only hides it; a later call with the
                        // keyboard closed navigates up.
                        keyboardManager.isShown -> {
                            activity?.run {
                                hideKeyboard(requireView())
                            }
                        }
                        else -> {
                            canNavigateUp(this)
                        }
                    }
                }
            }

            else -> {
                with(owner as DescriptionViewModel) {
                    val opinion = Opinion.NOT_USEFUL
                    // The text comes from a snapshot of the form state taken when the action runs.
                    val text = formState.snapshot().descriptionField.value
                    descriptionInteractor.submitFeedback(text, opinion)
                }
            }
        }
    }
}
