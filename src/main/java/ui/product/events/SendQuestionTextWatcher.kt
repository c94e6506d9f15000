/*
 * Enables the question form's submit button while its text is non-empty and disables it when the
 * text is cleared; only afterTextChanged does anything.
 */
package ui.product.events

import android.text.Editable
import android.text.TextWatcher
import app.binding.InputFormBinding

class SendQuestionTextWatcher(private val questionBinding: InputFormBinding) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // One character is enough, including a single space.
        if (editable.toString().length > 0) {
            questionBinding.submitButton.isEnabled = true
        } else {
            questionBinding.submitButton.isEnabled = false
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
