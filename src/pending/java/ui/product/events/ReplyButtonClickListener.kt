/*
 * Click handler that opens a question's reply form: it hides the reply button, reveals the reply
 * group and readies the text input.
 */
package ui.product.events

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import app.binding.ProductDetailBinding
import app.binding.QuestionReplyBinding
import ch.ricardo.ui.product.ProductFragment
import ui.helpers.hide
import ui.helpers.show

class ReplyButtonClickListener(
    private val replyBinding: QuestionReplyBinding,
    private val fragment: ProductFragment,
    private val qnaBinding: ProductDetailBinding,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        replyBinding.reply.hide()
        // The group's parent must be a ViewGroup, or the cast throws. u7.m0_2.a runs on that
        // parent before show, and only while the group is hidden.
        replyBinding.replyQuestionGroup.apply {
            (parent as ViewGroup).let { parent ->
                if (visibility != View.VISIBLE) {
                    u7.m0_2.a(parent, null)
                    show()
                }
            }
        }

        with(qnaBinding.galleryBinding.questionReply) {
            val questionReply = this
            with(inputView) {
                setInputType(InputType.TYPE_CLASS_TEXT)
                // The watcher gets the questionReply binding. A null binding, layout or edit text
                // skips adding it, while the focus listener is still set.
                binding?.textInputLayout?.editText?.addTextChangedListener(SendButtonTextWatcher(questionReply))
                onFocusChangeListener = InputFocusListener(fragment, this)
                post(com.appsflyer.internal.p_2(this, 3))
            }
        }
    }
}
