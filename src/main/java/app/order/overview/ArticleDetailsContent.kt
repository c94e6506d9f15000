/*
 * Shows the sale section's order and article numbers as two lines of text, followed by a divider,
 * all read from the loaded overview state.
 */
package app.order.overview

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Divider
import com.qxl.Client.R

@Composable
internal fun ArticleDetailsContent(
    overview: OverviewState.SuccessState,
) {
    Column {
        Text(
            text = stringResource(
                id = overview.saleSectionModel.orderNumberTitle,
                "${overview.saleSectionModel.legacyOrderNumber} / " +
                        overview.saleSectionModel.orderNumber
            ),
        )
        Text(
            text = stringResource(
                id = R.string.OrderDetailsPage_Overview_ArticleNumber,
                overview.saleSectionModel.articleNumber,
            ),
        )
        Divider()
    }
}
