/*
 * Builds the rows of the product type lazy list in a fixed order: a title item, then one toggle
 * row per product type, then a centred show-all button. The class is itself a function of
 * LazyListScope, so ProductTypeList hands an instance straight to LazyColumn as its content. Both
 * click callbacks are optional, and when one is null the matching click does nothing.
 */
package productType

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import app.theme.AppTheme
import app.ui2.toggleRowWithText

class ProductTypeLazyListContent(
    private val items: List<ProductTypeUiModel>,
    private val selected: ProductTypeUiModel?,
    private val itemContent: ((Int, ProductTypeUiModel) -> Unit)?,
    private val onShowMore: (() -> Unit)?,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The title item has no key, so it is tracked by its position in the list.
        scope.item(
            content = ProductTypeComposables.screenTitleContent,
        )

        // Keys come from each model's key, so keys must be unique within items or LazyColumn
        // throws. A row is checked when its model equals selected by data equality. The index also
        // builds the test tag, so the third row is tagged product-type-2.
        scope.items(
            count = items.size,
            key = { index -> items[index].key },
            itemContent = { index ->
                val productType = items[index]
                val isSelected = productType == selected
                toggleRowWithText(
                    text = productType.label,
                    modifier = Modifier
                        .testTag("product-type-$index")
                        .animateItem()
                        .padding(horizontal = AppTheme.dimensions.spacings.screenEdge),
                    checked = isSelected,
                    onClick = {
                        itemContent?.invoke(index, productType)
                    },
                )
            },
        )

        // The fixed key lets animateItem follow the button as the rows above it are added or
        // removed.
        scope.item(
            key = "show-more-button",
        ) {
            Box(
                modifier = Modifier
                    .testTag("show-all-button")
                    .animateItem()
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.spacings.screenEdge),
                contentAlignment = Alignment.Center,
            ) {
                // Zero content padding removes the button's default inner padding, so only the
                // Box's horizontal padding spaces the label.
                TextButton(
                    onClick = { onShowMore?.invoke() },
                    contentPadding = PaddingValues(0.dp),
                    content = ProductTypeComposables.showAllButtonContent,
                )
            }
        }
    }
}
