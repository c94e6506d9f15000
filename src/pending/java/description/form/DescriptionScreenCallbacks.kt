/*
 * Runs one of six no-argument callbacks chosen by kind, and casts target to what that kind needs.
 * Kind 0 submits the description, first launching a draft save when the view model asks for one.
 * Kind 1 forwards an info-icon click and kind 2 wraps a string as injection parameters. Kind 3
 * returns the primary endpoint and kind 4 finds the home nav controller. Every other kind merges
 * typed tag input into the current selection.
 */
package description.form

import androidx.navigation.findNavController
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.ProductFragment
import com.qxl.Client.R
import app.base.compose.launchInScope
import org.koin.core.parameter.parametersOf
import qna.presentation.AppEnvironment
import attribute.presentation.TagSelection

// Shared callback class; what `target` holds depends on `kind`.
class DescriptionScreenCallbacks(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val target = target
        when (this.kind) {
            0 -> {
                val viewModel = target as DescriptionViewModel
                if (viewModel.shouldSaveDraft) {
                    // The draft job is launched before the submit job, and the text to submit is
                    // read only after that.
                    viewModel.launchInScope(SaveDraftJob(viewModel, null))
                }
                // Only the plain text of the annotated string is submitted, so any styling is
                // dropped.
                val text = viewModel.currentState().description().annotatedString.text
                viewModel.launchInScope(SubmitDescriptionJob(viewModel, text, null))
                return Unit
            }
            1 -> {
                val fragment = target as ProductFragment
                fragment.viewModel.onInfoIconClicked()
                return Unit
            }
            2 -> return parametersOf(target as String)
            3 -> return (target as AppEnvironment).endpoints.primary
            4 -> {
                val activity = target as MainActivity
                return activity.findNavController(R.id.homeNavHost)
            }
            else -> {
                val editor = target as TagSelection.Editor
                // Only the length decides whether the input is added, so input made of spaces
                // still counts.
                val length = editor.input.length
                val selected = editor.selected
                // The typed input only counts once it is non-empty.
                return if (length > 0) selected + editor.input else selected
            }
        }
    }
}
