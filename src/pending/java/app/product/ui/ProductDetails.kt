/*
 * Builds product detail sections as columns of name/value rows, each followed by an inset divider.
 * ProductDetails shows an optional availability row derived from the seller rating, one row per
 * attribute, an optional category breadcrumb and the article ID. ProductConditionDetails shows an
 * optional banner, the condition, an optional warranty and the payment options joined into one
 * value. Both resolve one highlight style from the banner up front and apply it only to rows
 * flagged as highlighted, which are also drawn boxed.
 */
package app.product.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.payment.PaymentOption
import app.theme.AppTheme
import app.theme.highlight
import ch.ricardo.shared.data.models.response.product.Attributes
import ch.ricardo.shared.data.models.response.product.Banner
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R

@Composable
fun ProductDetails(
    sellerRating: String?,
    categories: List<Category.Node>,
    attributes: List<Attributes>,
    articleId: String,
    modifier: Modifier,
    banner: Banner?,
    onCategoryClick: (Category.Node) -> Unit,
) {
    val style = bannerTextStyle(banner = banner)
    // Only ratings "1" to "5" map to a number. Anything else, including null, yields null and
    // hides the availability row. For example, "3" gives 15, which becomes the format argument of
    // the availability string.
    val availability = when (sellerRating) {
        "1" -> 5
        "2" -> 10
        "3" -> 15
        "4" -> 30
        "5" -> 60
        else -> null
    }
    Column(modifier = modifier) {
        if (availability != null) {
            NamedValueRow.renderNamedValue(
                name = stringResource(R.string.ProductDetails_Availability),
                value = stringResource(R.string.ProductDetails_AvailabilityTitle, availability))
            Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
        }
        // Values are joined with the default ", " separator, so ["Red", "Blue"] shows as "Red,
        // Blue". An empty attribute list adds no rows.
        attributes.forEach { p ->
            NamedValueRow.renderNamedValue(
                name = p.name,
                value = p.values.joinToString(),
                valueStyle = if (p.highlighted) style else ItemColor.Unspecified,
                isValueInBox = p.highlighted)
            Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
        }
        // The breadcrumb and its divider appear only when there is at least one category.
        if (categories.isNotEmpty()) {
            CategoryBreadcrumb.renderCategories(
                categories = categories,
                onClick = onCategoryClick)
            Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
        }
        // The article ID row is always shown last, even when the ID is empty.
        NamedValueRow.renderNamedValue(
            name = stringResource(R.string.ProductDetailsAttribute_ArticleID),
            value = articleId)
        Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
    }
}

@Composable
fun ProductConditionDetails(
    condition: ProductCondition,
    warranty: String,
    paymentOptions: List<PaymentOption>,
    modifier: Modifier,
    banner: Banner?,
) {
    val style = bannerTextStyle(banner = banner)
    Column(modifier = modifier) {
        // The banner is drawn only when present. Without it, the highlight style falls back to the
        // theme color.
        if (banner != null) {
            ProductBanner(
                banner = banner,
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.spacings.large))
        }
        NamedValueRow.renderNamedValue(
            name = stringResource(R.string.ProductDetailsAttribute_Condition),
            value = condition.text,
            valueStyle = if (condition.highlighted) style else ItemColor.Unspecified,
            isValueInBox = condition.highlighted)
        Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
        // An empty warranty hides the row, whereas the payment row below is always rendered.
        if (warranty.isNotEmpty()) {
            NamedValueRow.renderNamedValue(
                name = stringResource(R.string.ProductDetailsAttribute_Warranty),
                value = warranty)
            Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
        }
        val paymentName = stringResource(R.string.ProductDetailsAttribute_Payment)
        // One line per option: the title, followed by the subtitle when there is one
        val payment = paymentOptions.map { option ->
            buildString {
                append(composeText(option.title))
                // The subtitle is copied to a local so the null check smart-casts it.
                val subtitle = option.subtitle
                if (subtitle != null) {
                    append(", " + composeText(subtitle))
                }
            }
        }.joinToString("\n")
        // Options ("Card", no subtitle) and ("Invoice", "30 days") give "Card" and "Invoice, 30
        // days" on two lines. With no options, the row still appears with an empty value.
        NamedValueRow.renderNamedValue(
            name = paymentName,
            value = payment)
        Divider(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large))
    }
}

// Highlight style taken from the banner's color, or the theme's highlight color without one
@Composable
fun bannerTextStyle(banner: Banner?): ItemColor.Highlighted =
    banner?.color?.let { ItemColor.Highlighted(it) } ?: ItemColor.Highlighted(MaterialTheme.colors.highlight)
