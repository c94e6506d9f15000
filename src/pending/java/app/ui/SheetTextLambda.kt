/*
 * Two overloads return composable lambdas so callers can build sheet text before composition. One
 * resolves a TextModel and shows it start-aligned. The other shows a TitleStatus title in a bold
 * headline style and adds a shimmer while the status is TitleStatusLoading.
 */
package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.resolve

/**
 * resolve() runs inside the returned lambda, so the text is resolved during composition, not when
 * this function is called.
 */
fun SheetTextLambda(
    argument: TextModel,
    modifier: Modifier,
): @Composable () -> Unit = {
    val text = argument.resolve()
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
    )
}

/**
 * The loading check runs on each composition of the lambda. The title is drawn in both states,
 * with the shimmer only toggled on top.
 */
fun SheetTextLambda(
    modifier: Modifier,
    argument: TitleStatus,
): @Composable () -> Unit = {
    val isStatusLoading = argument is TitleStatus.TitleStatusLoading
    val modifierPassed = modifier.shimmer(isStatusLoading, ShimmerAnimation(250))
    Text(
        text = argument.title,
        modifier = modifierPassed,
        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
    )
}
