/*
 * Composes one question entry: an optional private notice, the question bubble, a
 * nickname-and-date line, and below them the answer area. The answer goes to AnimatedContent,
 * which animates between answer states and hands drawing to AnimatedAnswerContent. Showing,
 * replacing or clearing an answer is therefore animated rather than swapped instantly.
 */
package app.product.questions

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import qna.Question
import money2.parseIsoDateTime
import app.time2.TimeFormatter

@Composable
fun showQuestion(
    modifier: Modifier = Modifier,
    question: Question,
    answer: Question?,
    languageKey: String?
) {
    Column(modifier = modifier) {

        if (!question.isPublic) showPrivateQuestions(Modifier.padding(bottom = AppTheme.dimensions.spacings.bottom))

        // The same translation fallback as the answer applies here: a null key or a missing
        // translation shows the original text.
        showText(
            languageKey?.let { question.translations[it] }
                ?: question.originalText,
            Modifier.padding(end = AppTheme.dimensions.spacings.top),
            // question bubble: square corner at the bottom start
            RoundedCornerShape(20.dp, 20.dp, 20.dp, 0.dp),
            MaterialTheme.colors.questionBackground(),
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacings.bottom),
            verticalAlignment = Alignment.Bottom
        ) {
            // Unlike the answer line, this row is start-aligned, with the nickname placed before
            // the date.
            Text(
                question.nickname,
                Modifier.padding(end = AppTheme.dimensions.spacings.end).alignByBaseline(),
                style = MaterialTheme.typography.body2
            )
            Text(
                TimeFormatter.formatTimeAgoCompose(question.date.parseIsoDateTime()),
                Modifier.alignByBaseline(),
                style = MaterialTheme.typography.caption.dateStyle()
            )
        }

        // The lambda passes targetState rather than answer, so during a transition the outgoing
        // content keeps its own value. "this" is the animation scope handed on to the answer
        // composable.
        AnimatedContent(
            targetState = answer,
            content = { targetState ->
                AnimatedAnswerContent(languageKey, question)
                    .invoke(
                        this,
                        targetState
                    )
            }
        )
    }
}
