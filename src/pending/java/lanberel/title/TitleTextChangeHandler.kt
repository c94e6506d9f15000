package lanberel.title

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.titleinput.TitleInputState

// Applies a trimmed title to the current input, keeping the given selection and the text's composition.
internal class TitleTextChangeHandler(
    private val viewModel: TitleViewModel,
    private val selection: TextRange,
    private val text: TextFieldValue,
) : Function1<String, Unit> {

    override fun invoke(trimmed: String) {
        val current = viewModel.currentInput().textFieldValue()
        // The text is the trimmed string, while the composition range comes from the value before
        // trimming.
        val updated = current.copy(trimmed, selection, text.composition)
        viewModel.input.value = TitleInputState.Edited(updated)
        // A blank title also clears the title stored in state, not just the input.
        if (trimmed.isBlank()) {
            viewModel.updateState(viewModel.state) { it.copy(title = "") }
        }
    }
}
