package qna.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui2.PlaceholderBox
import app.product.questions.showQuestion

/**
 * One question with its answers, the reply button and a separator to the next question.
 */
@Composable
fun QnAItemsLambda(
    index: Int,
    item: QuestionAnswerModel,
    content: QnAViewStateModel,
    onReply: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium)) {
        // displayedLocale is null while the original texts are shown.
        showQuestion(Modifier, item.question, item.answer, content.displayedLocale)

        // The reply button is hidden while an answer to a question is being written.
        val showReplyButton = item.answerButtonShown &&
            (content.bottomBarState as? QnAState.Answer)?.questionId == null
        // Animates the button in and out when a reply starts or ends.
        AnimatedVisibility(visible = showReplyButton) {
            ReplyButtonLambda(onReply, item)
        }

        // No separator after the last question: with 3 questions, only indices 0 and 1 get one.
        if (index < content.qnAs.lastIndex) {
            PlaceholderBox(Modifier.padding(vertical = AppTheme.dimensions.spacings.large))
        }
    }
}
