/*
 * Zero-argument bound reference named onThumbUp. When invoked, it reads the current description
 * text from the view model's state and sends it to the feedback tracker as USEFUL.
 */
package description.form

import app.listing3.FeedbackType
import kotlin.jvm.internal.FunctionReferenceImpl

class ThumbUpFunctionRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    methodName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, methodName, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        // The bound receiver must be a DescriptionViewModel, or this cast throws.
        val viewModel = receiver as DescriptionViewModel
        val feedback = FeedbackType.USEFUL
        val text = viewModel.currentState().description().annotatedString.text
        viewModel.feedbackTracker.send(text, feedback)
        return Unit
    }
}
