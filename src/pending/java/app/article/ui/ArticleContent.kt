/*
 * Compose pieces for a similar-article card: ArticleContent reads a SimilarArticleState and stacks
 * an image, a one-line attribute or title row, and optional bid and buy-now price rows, with a
 * click anywhere on the card passing the article back to the caller. The price composables pick
 * between PriceRow, which puts a large price above a caption, and LabelValue, which sets price and
 * caption on one baseline. ArticleImage keeps the last loaded drawable in remembered state and
 * draws it faded behind the current request. LoadingPlaceholder draws a shimmer block and two
 * shimmer lines while data is missing.
 */
package app.article.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.similar.AttributeUiModel
import app.similar.SimilarArticleState
import app.similar.localize
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui2.ShimmerLine
import app.ui2.shimmer
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qxl.Client.R

@Composable
fun AttributeList(attributes: List<AttributeUiModel>, style: TextStyle = MaterialTheme.typography.body1, color: Color) {
    // Each attribute is turned into text through the context's localize extension and joined with
    // " / ", so attributes A and B show as "A / B"; the result is cut to one line with an
    // ellipsis.
    Text(
        text = attributes.joinToString(" / ", transform = LocalContext.current::localize),
        modifier = Modifier.fillMaxWidth(),
        color = color,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

@Composable
fun BidsText(modifier: Modifier, bidPrice: String, bidCount: Int, stacked: Boolean = false) {
    // bidCount is passed twice: once to pick the plural form and once as the format argument, so a
    // count of 3 picks the plural form and puts 3 into the text.
    val resText = LocalContext.current.resources.getQuantityString(
        R.plurals.Article_Bids,
        bidCount,
        bidCount
    )
    // Stacked shows the bid price large above the count text; otherwise the price takes
    // LabelValue's label slot in h6, followed by the count.
    if (stacked) {
        PriceRow(modifier = modifier, title = resText, subtitle = bidPrice)
    }else{
        LabelValue(modifier = modifier, value = resText, label = bidPrice, labelStyle = MaterialTheme.typography.h6)
    }
}

@Composable
fun BuyNowPrice(modifier: Modifier, price: String, enabled: Boolean, highlighted: Boolean = false) {
    val resText = LocalContext.current.getString(R.string.Article_BuyNow)
    if (highlighted){
        PriceRow(modifier = modifier, title = resText, subtitle = price)
    }else{
        // ArticleContent passes enabled as true only when a bid price exists, so a lone buy-now
        // price gets the larger h6 and sits beside a bid price in body2.
        LabelValue(modifier = modifier, value = resText, label = price, labelStyle = if (!enabled) MaterialTheme.typography.h6 else MaterialTheme.typography.body2)
    }
}

@Composable
fun ArticleImage(modifier: Modifier, imageUrl: String, enabled: Boolean = false) {
    // Held without a key, so the drawable outlives a change of imageUrl and the previous image
    // stays visible, faded, until the new one loads; it is null until the first success, so
    // nothing is drawn behind the first load.
    var drawable by remember { mutableStateOf<Drawable?>(null) }

    // Clip and border use the same shape so the border follows the clipped corners.
    Box(
        modifier = modifier
            .clip(AppShapes.imageShape())
            .border(
                BorderStroke(AppTheme.dimensions.sizes.borderWidth, AppColors.Border.copy(alpha = 0.2f)),
                AppShapes.imageShape(),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The last loaded drawable is drawn faded behind the image.
        val placeholder = drawable
        // ContentScale.None draws the drawable at its own size, centred, and the graphicsLayer
        // clip keeps it inside the box.
        if (placeholder != null) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.5f)
                    .graphicsLayer { clip = true }
                    .matchParentSize(),
                contentScale = ContentScale.None,
            )
        }
        // Size.ORIGINAL loads the image at its full size instead of the layout size; with enabled
        // the image fills the height and wraps its width, otherwise it fits the full width.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = null,
            modifier = if (enabled) Modifier.wrapContentWidth().fillMaxHeight() else Modifier.fillMaxWidth(),
            onSuccess = remember { { state: AsyncImagePainter.State.Success -> drawable = state.result.drawable } },
            contentScale = if (enabled) ContentScale.FillHeight else ContentScale.Fit,
        )
    }
}

@Composable
fun Title(title: String, style: TextStyle = MaterialTheme.typography.h6, color: Color = AppColors.TitleText, maxLines: Int = 2) {
    Text(
        text = title,
        color = color,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style,
    )
}

@Composable
fun LoadingPlaceholder(modifier: Modifier) {
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
    ) {
        // Bottom padding comes before clip and shimmer, so the shimmer covers the height minus
        // that padding and leaves a gap above the lines.
        Box(
            modifier = Modifier
                .height(AppTheme.dimensions.sizes.placeholderHeight)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = AppTheme.dimensions.spacings.small)
                .clip(AppShapes.placeholderShape())
                .shimmer(),
        )
        repeat(2) {
            ShimmerLine(
                Modifier
                    .fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun LabelValue(modifier: Modifier, value: String, label: String, labelStyle: TextStyle) {
    // alignByBaseline lines up the two texts even though the label style may be larger than body2.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        Text(
            text = label,
            color = AppColors.PriceText,
            style = labelStyle,
            modifier = Modifier.alignByBaseline(),
        )
        Text(
            text = value,
            modifier = Modifier
                .padding(end = AppTheme.dimensions.spacings.medium)
                .alignByBaseline(),
            color = AppColors.BodyText,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
private fun PriceRow(modifier: Modifier, title: String, subtitle: String) {
    // The subtitle, which callers fill with the price, is drawn first and larger than the title.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        Text(
            text = subtitle,
            color = AppColors.HighlightedPriceText,
            style = MaterialTheme.typography.h5,
            maxLines = 1,
        )
        Text(
            text = title,
            color = AppColors.SecondaryText,
            style = MaterialTheme.typography.body1,
            maxLines = 1,
        )
    }
}

@Composable
 fun ArticleContent(modifier: Modifier, article: SimilarArticleState, onClick: (SimilarArticleState) -> Unit) {
    // The whole column is clickable and hands the same state object to onClick.
    Column(
        modifier = modifier.clickable { onClick(article) },
    ) {
        // Only the first URL is shown; with no URLs the card has no image. The image keeps enabled
        // false, so it fits the width up to imageMaxHeight.
        article.imageUrls.firstOrNull()?.let { imageUrl ->
            ArticleImage(Modifier.fillMaxWidth().sizeIn(maxHeight = AppTheme.dimensions.sizes.imageMaxHeight), imageUrl)
        }

        Box(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium)) {
            // A primary attribute shows with the secondary one if present. Without a primary, the
            // secondary shows only when a tertiary exists, so primary null, secondary set and
            // tertiary null gives an empty list and the title is shown.
            val attributes = when {
                article.primaryAttribute != null -> listOfNotNull(article.primaryAttribute, article.secondaryAttribute)
                article.secondaryAttribute != null -> article.tertiaryAttribute?.let { listOfNotNull(article.secondaryAttribute, it) }
                else -> null
            }.orEmpty()

            if (attributes.isNotEmpty()) {
                AttributeList(attributes, MaterialTheme.typography.body2, AppColors.BodyText)
            } else {
                // The title fallback is kept to one line so this row's height matches the one-line
                // attribute text.
                val text = article.title
                val style = MaterialTheme.typography.body2
                Title(title = text, style = style, color = AppColors.BodyText, maxLines = 1)
            }
        }

        // A bid price uses the inline form, since stacked stays false.
        article.bidPrice?.let {
            BidsText(Modifier.fillMaxWidth(), bidPrice = it,
                bidCount = article.bidCount)
        }

        // The buy-now row is dropped when no buy-now price exists, so a card with neither price
        // ends after the attribute or title row.
        article.buyNowPrice?.let {
            BuyNowPrice(Modifier.fillMaxWidth(), price = it, enabled = article.bidPrice != null)
        }
    }
}
