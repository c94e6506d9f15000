/*
 * Routes a click by an integer kind: kind 0 passes a footer's suggestion to the adapter's show-all
 * handler, and any other kind submits the reply form of a product screen.
 */
package search.items

import android.view.View
import ch.ricardo.ui.product.ProductFragment
import app.binding.QuestionReplyBinding
import ui.product.events.PostAnswerCoroutine
import ui.helpers.goneIfInvisible

/**
 * The casts assume target and payload match kind, so mismatched types throw ClassCastException.
 */
class ViewClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as SearchSuggestionAdapter
                val payload = payload as ArticleSuggestionFooter
                adapter.onShowAllClicked(payload.suggestion)
            }

            else -> {
                val binding = target as QuestionReplyBinding
                val fragment = payload as ProductFragment
                binding.replyQuestionGroup.goneIfInvisible()
                binding.replyPanel.hideKeyboardAndSolidify(null, true)
                fragment.applyWindowInsets()
                val viewModel = fragment.viewModel
                // The answer text and checkbox state are read here, before the input is cleared.
                viewModel.post(PostAnswerCoroutine(viewModel, binding.answerInput.text, binding.replyCheckBox.isChecked, null))
                binding.answerInput.clearText()
            }
        }
    }
}
