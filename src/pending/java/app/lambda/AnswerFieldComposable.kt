package app.lambda

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.LayoutWeightElement
import app.theme.AppTheme
import com.qxl.Client.R
import androidx.compose.runtime.MutableState
import app.ui2.MessageInput
import androidx.compose.foundation.layout.padding

/**
 * Renders the answer input of the open question.
 * Keeps the typed text in the answer state and hands the current answer
 * to the provided lambda from the input's action.
 *
 * @param _answerState a mutable state holding the input answer value
 * @param _onValueChange Lambda receiving the current answer from the input's action
 */
class AnswerFieldComposable(val _answerState: MutableState<String>, val _onValueChange: Function1<String, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Skips the body when no inputs changed and the composer allows skipping.
        if ((p2 and 0xb) == 2 && p1.i()) {
            p1.D()
        } else {
            // The weight is the constant 1, so this check always passes. With fill true, the input
            // takes the space left in the row.
            require(1.0f > 0.0) { "invalid weight ${1.0f}; must be greater than zero" }
            val modifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true).padding(AppTheme.dimensions.spacings.spacing)
            val answerState = _answerState
            val value = answerState.value
            val placeholder = y3.e_2.a(R.string.SEQ_Open_Question_Placeholder, p1)
            // Send is enabled only for non-blank text. For example, "  " keeps it disabled.
            val enabled = !answerState.value.isBlank()
            val icon: Int? = R.drawable.ic_send_on_primary

            // Remembered text change handler, recreated when the answer state changes.
            p1.v(1862516133)
            val answerChanged = p1.I(answerState)
            var onAnswerChange = p1.w()
            val empty = Composer.Empty
            // The handler is built on first composition, when the slot holds the empty marker, or
            // when the state object changes. Otherwise the stored instance is reused, so
            // MessageInput gets the same lambda each pass.
            if (answerChanged || onAnswerChange === empty) {
                onAnswerChange = ResultHandler(answerState, 0)
                p1.p(onAnswerChange)
            }
            val onChange = onAnswerChange as Function1<*, *>
            p1.H()

            // Remembered action handler, recreated when the callback or the answer state changes.
            p1.v(1862517706)
            val onValueChange = _onValueChange
            // Non-short-circuit `or` runs both checks on every pass.
            val callbacksChanged = p1.I(onValueChange) or p1.I(answerState)
            var onAction = p1.w()
            if (callbacksChanged || onAction === empty) {
                // The stored action reads the answer state only when it is invoked.
                onAction = DeferredAction(0, onValueChange, answerState)
                p1.p(onAction)
            }
            val onSend = onAction as Function0<*>
            p1.H()

            MessageInput(
                modifier,
                value,
                enabled,
                placeholder,
                icon,
                0,
                true,
                onChange,
                onSend,
                p1,
                1572864
            )
        }
    }
}
