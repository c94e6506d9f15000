/*
 * Callback that ignores its Boolean and updates the view model's state with an ActionHandler built
 * from the message.
 */
package qna.presentation

import app.lambda.ActionHandler
import ch.ricardo.shared.ui.model.TextModel

class ShowMessageHandler(
    private val viewModel: QnAViewModel
) : (Boolean, TextModel) -> Unit {

    override fun invoke(invoke: Boolean, model: TextModel) {
        viewModel.updateState(viewModel.stateFlow, ActionHandler(model, 5))
    }
}
