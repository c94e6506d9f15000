/*
 * Callback that ignores its Boolean and updates the view model's state with a WebFormInvoker built
 * from the message.
 */
package qna.presentation

import ch.ricardo.shared.ui.model.TextModel
import solbeRa.WebFormInvoker

class MessageDialogHandler(
    private val viewModel: QnAViewModel
) : (Boolean, TextModel) -> Unit {

    override fun invoke(invoke: Boolean, model: TextModel) {
        viewModel.updateState(viewModel.stateFlow, WebFormInvoker(model, 3))
    }
}
