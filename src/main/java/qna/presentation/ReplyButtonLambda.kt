/*
 * Draws an always-enabled Reply button that passes its question's id to onReply.
 */
package qna.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.qxl.Client.R
import app.ui2.drawClickableButton

/** "Reply" button shown below a question that can still be answered. */
@Composable
fun ReplyButtonLambda(
    onReply: (String) -> Unit,
    item: QuestionAnswerModel,
) {
    // widthIn keeps the button at least 130dp wide whatever the label's length; the click sends
    // item.question.id, so the caller picks the question by id.
    drawClickableButton(
        Modifier
            .padding(vertical = AppTheme.dimensions.spacings.small)
            .widthIn(min = 130.dp),
        stringResource(R.string.ProductDetails_Reply),
        enabled = true,
        onClick = { onReply(item.question.id) },
    )
}
