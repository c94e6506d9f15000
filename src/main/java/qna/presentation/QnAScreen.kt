/*
 * Builds the lazy Q&A list with a translation header first and one entry per question after it.
 * Both list states stay remembered across recompositions, so the main list gets its scroll
 * position back once answer mode ends.
 */
package qna.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

/**
 * Q&A list. A separate list state is used while an answer to a question is being written.
 */
@Composable
fun QnAScreen(
    content: QnAViewStateModel,
    modifier: Modifier,
    onReply: (String) -> Unit,
    onTranslateClick: () -> Unit,
) {
    val listState = rememberLazyListState()
    val replyListState = rememberLazyListState()
    // Answer mode counts only when the bar is an answer with a non-null questionId; every other
    // bar state uses listState.
    val replyState = content.bottomBarState as? QnAState.Answer
    LazyColumn(
        modifier = modifier,
        state = if (replyState?.questionId != null) replyListState else listState,
        contentPadding = PaddingValues(bottom = AppTheme.dimensions.spacings.medium),
    ) {
        item {
            QnAItemLambda(content, onTranslateClick)
        }
        itemsIndexed(content.qnAs) { index, item ->
            QnAItemsLambda(index, item, content, onReply)
        }
    }
}
