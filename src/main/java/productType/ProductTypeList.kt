/*
 * Shows product types in a full-width lazy column spaced by the theme's list item spacing. Row
 * content, selection and clicks are built by ProductTypeLazyListContent.
 */
package productType

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme


/**
 * Every parameter except items defaults to null, so a caller can show a list with no selection and
 * no click handling.
 */
@Composable
fun ProductTypeList(
    items: List<ProductTypeUiModel>,
    selected: ProductTypeUiModel? = null,
    onItemClick: ((Int, ProductTypeUiModel) -> Unit)? = null,
    onShowMore: (() -> Unit)? = null,
) {
    // onItemClick is passed on as itemContent and receives the row index and the clicked model.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.listItemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ProductTypeLazyListContent(
            items = items,
            selected = selected,
            itemContent = onItemClick,
            onShowMore = onShowMore,
        )
    )
}
