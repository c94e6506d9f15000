/*
 * Draws one category as a FilterChip that is never shown as selected, labelled with the category
 * name and clicked through ItemClickAction.
 */
package app.categories

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import home.events.RootCategoryUiModel
import home.events.SearchCategoryHandler

@Composable
fun CategoryItemContent(
    categories: List<RootCategoryUiModel>,
    onCategoryClick: SearchCategoryHandler,
    subcategories: List<RootCategoryUiModel>,
    index: Int
) {
    val item = categories[index]

    FilterChip(
        selected = false,
        label = { Text(item.name) },
        leadingIcon = item.type?.let { type -> { Icon(painterResource(type.iconRes), contentDescription = item.name) } },
        onClick = ItemClickAction(onCategoryClick, item, index, subcategories)
    )
}
