/*
 * Renders the answer part of a question thread: a text bubble followed by a right-aligned line
 * holding a time-ago label and the answer's nickname. The class is built with the language key and
 * the question. The question composable then calls it as a function inside its animated content,
 * passing the animation scope and the answer state to show. A null answer draws nothing.
 */
package app.product.questions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import qna.Question
import money2.parseIsoDateTime
import app.time2.TimeFormatter

class AnimatedAnswerContent(
    private val languageKey: String?,
    private val question: Question
) {
    @Composable
    operator fun invoke(
        animatedContent: AnimatedVisibilityScope,
        answer: Question?
    ) {
        // Nothing is emitted for a null answer, so an answer that is cleared back to null leaves
        // the animated container with empty content.
        answer?.let {
            Column(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.top)) {
                // Uses the translation stored under languageKey when there is one; a null key or a
                // key with no entry in the map falls back to originalText.
                showText(
                    languageKey?.let { key -> answer.translations[key] }
                        ?: answer.originalText,
                    Modifier.padding(start = AppTheme.dimensions.spacings.top),
                    // answer bubble: square corner at the bottom end
                    RoundedCornerShape(20.dp, 20.dp, 0.dp, 20.dp),
                    if (MaterialTheme.colors.isLight) AnswerBackgroundLight else Color.White,
                )

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacings.bottom),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The relative time is computed from the constructor's question date, not the
                    // answer's. Because the row is arranged to the end, the date sits left of the
                    // nickname, and both share a baseline.
                    Text(
                        TimeFormatter.formatTimeAgoCompose(question.date.parseIsoDateTime()),
                        Modifier.padding(end = AppTheme.dimensions.spacings.end).alignByBaseline(),
                        style = MaterialTheme.typography.caption.dateStyle()
                    )
                    Text(
                        answer.nickname,
                        Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}
