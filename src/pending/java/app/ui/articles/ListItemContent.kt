/*
 * Extension functions that add two kinds of rows to a lazy list: title-style label rows of a fixed
 * themed height, and clickable filter rows built from FilterUiModel2 entries. Each call adds one
 * item per input element, in input order.
 */
package app.ui.articles

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import app.article.ui.LabelValue
import app.orders.filters.FilterUiModel2
import app.orders.filters.RefreshAction
import app.ui2.labeledIcon

fun LazyListScope.labelItems(labels: List<String>) {
    items(labels) { label ->
        LabelValue(
            modifier = Modifier.height(AppTheme.dimensions.sizes.labelRowHeight),
            label = label,
            isTitle = true
        )
    }
}

fun LazyListScope.filterItems(models: List<FilterUiModel2>) {
    // Icons are optional: a null resource id passes null instead of loading a painter. The click
    // handler is a RefreshAction built from the row's model.
    items(models) { item ->
        labeledIcon(
            modifier = Modifier.fillParentMaxWidth().animateContentSize(),
            label = item.title,
            isEnabled = item.enabled,
            leadingIcon = item.leadingIcon?.let { painterResource(it) },
            trailingIcon = item.trailingIcon?.let { painterResource(it) },
            onClick = RefreshAction(item)
        )
    }
}
