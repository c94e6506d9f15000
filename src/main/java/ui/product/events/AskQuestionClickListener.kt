/*
 * On click, re-applies window insets and posts the input's current text as a question through the
 * fragment's view model.
 */
package ui.product.events

import android.view.View
import app.binding.InputFormBinding
import ch.ricardo.ui.product.ProductFragment

internal class AskQuestionClickListener(
    private val fragment: ProductFragment,
    private val binding: InputFormBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.applyWindowInsets()

        fragment.viewModel.postQuestion(question = binding.inputView.text)

        // The input is cleared only after posting, once its text has been read.
        binding.inputView.run {
            clearText()
            clearFocus()
        }
    }
}
