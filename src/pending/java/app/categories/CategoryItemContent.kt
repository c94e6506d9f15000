package app.categories

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui2.ToggleChip
import ch.ricardo.shared.ui.model.ofText
import home.events.RootCategoryUiModel
import home.events.SearchCategoryHandler

@Composable
fun CategoryItemContent(
    categories: List<RootCategoryUiModel>,
    onCategoryClick: SearchCategoryHandler,
    subcategories: List<RootCategoryUiModel>,
    index: Int
) {
    // Index must be within categories. The click reports subcategories.size as the count, not
    // categories.size.
    val item = categories[index]

    ToggleChip(
        text = item.label.ofText(),
        icon = item.type?.let { painterResource(it.iconRes) },
        contentDescription = item.label.ofText(),
        onClick = ItemClickAction(onCategoryClick, item, index, subcategories)
    )
}
