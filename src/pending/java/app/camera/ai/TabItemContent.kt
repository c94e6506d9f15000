/*
 * Renders one tab's label. When its index equals the pager's current page it uses the button style
 * and the primary on-dark colour; otherwise it uses body1 and the secondary colour.
 */
package app.camera.ai

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.shared.ui.model.composeText
import detection2.TabState
import app.theme.AppColors

@Composable
internal fun ColumnScope.TabItemContent(
    tabModel: TabState,
    index: Int,
    pagerState: PagerState
) {
    val label = tabModel.label.composeText()

    // This reads the pager state, so the label restyles on recomposition whenever the current page
    // changes.
    val textStyle = if (index == pagerState.currentPage) {
        MaterialTheme.typography.button
    } else {
        MaterialTheme.typography.body1
    }

    Text(
        text = label,
        color = if (index == pagerState.currentPage) {
            AppColors.onDark
        } else {
            AppColors.onDarkSecondary
        },
        textAlign = TextAlign.Center,
        style = textStyle,
    )
}
