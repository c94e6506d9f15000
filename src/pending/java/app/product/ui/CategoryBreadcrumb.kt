/*
 * Joins category names into one annotated string with " / " separators. Each name is colored and
 * tagged with its category id. The string is shown in an AttributeRow under the category label. A
 * tap looks up the tag at the tapped offset and passes its id to onSelect.
 */
package app.product.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import ch.ricardo.shared.data.models.response.product.Category
import com.qxl.Client.R

@Composable
fun renderCategories(
    categories: List<Category>,
    onSelect: (String) -> Unit
) {
    val color = MaterialTheme.colorScheme.e()
    val text = buildAnnotatedString {
        categories.forEachIndexed { index, category ->
            withStyle(
                style = SpanStyle(
                    color = color
                )
            ) {
                // Tag each category so a click can be mapped back to its id.
                pushStringAnnotation("category_${category.categoryId}", category.categoryId)
                // withStyle pops everything pushed inside it, so the id tag covers only the name
                // and not the separator.
                append(category.name)
            }
            // Only the last index skips the separator, so three categories give "A / B / C" and an
            // empty list gives empty text.
            when (index < categories.size - 1) {
                true -> append(" / ")
                else -> Unit
            }
        }
    }
    AttributeRow(name = stringResource(R.string.ProductDetailsAttribute_Category)) {
        // A tap on a separator finds no tag, so firstOrNull yields null and onSelect is not
        // called.
        ClickableText(
            text = text,
            style = LocalTextStyle.current,
            onClick = { offset ->
                text.getStringAnnotations(offset, offset).firstOrNull()?.let { onSelect(it.item) }
            }
        )
    }
}
