/*
 * Composable entry that hands the view state and both callbacks to QnAScreen, in QnAScreen's
 * argument order.
 */
package qna.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableContent(
    content: QnAViewState,
    modifier: Modifier,
    onChanged: (QnAState) -> Unit,
    onAction: () -> Unit
) {
    QnAScreen(modifier, content, onChanged, onAction)
}
