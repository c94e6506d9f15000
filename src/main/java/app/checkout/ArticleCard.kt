/*
 * Renders an article card with an image loaded asynchronously from `model.imageUrl` on the left
 * and a text column on the right. The top of the column holds the title and the order number. The
 * bottom holds a label and the formatted total price, pushed to the end. The row takes its minimum
 * intrinsic height so that the column's `fillMaxSize` has a definite height to stretch to, which
 * lets `SpaceBetween` pin the total row to the card's bottom edge. Only the title and order number
 * sit inside a selection container, so the user can select those but not the total.
 */
package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import androidx.compose.foundation.text.selection.SelectionContainer
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.qxl.Client.R
import app.theme.disabledColor

/**
 * A composable article card showing the basic info about an article (the image, the title, the order number, and the
 * total price).
 *
 * @param model A [ArticleCardModel] to display.
 */
@Composable
fun ArticleCard(
    modifier: Modifier = Modifier,
    model: ArticleCardModel
) {
    // The caller's modifier comes first in the chain, so its constraints apply before the
    // full-width fill and the shadow sized by the theme's card elevation.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .shadow(AppTheme.dimensions.sizes.cardElevation)
    ) {
        // `IntrinsicSize.Min` sets the row to the height of the taller of the image and the text
        // column; without it the inner column's `fillMaxSize` and `SpaceBetween` would have no
        // fixed height to spread over.
        Row(
            Modifier
                .height(IntrinsicSize.Min)
        ) {
            // `size` comes before `padding`, so the end padding is carved out of the fixed image
            // size rather than added to it; a null content description leaves the image out of
            // accessibility output.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.dimensions.sizes.imageSize)
                    .padding(end = AppTheme.dimensions.spacings.medium)
            )
            // Title block at the top, total row at the bottom of the card.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                SelectionContainer {
                    Column {
                        // The title is capped at two lines and ends with an ellipsis when longer;
                        // its vertical padding also spaces it from the order number below.
                        Text(
                            text = model.title,
                            modifier = Modifier
                                .padding(vertical = AppTheme.dimensions.spacings.medium)
                                .padding(end = AppTheme.dimensions.spacings.medium),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.subtitle1
                        )
                        // The order number is passed as the format argument of the string
                        // resource.
                        Text(
                            text = stringResource(R.string.Checkout_Order_Number, model.orderNumber),
                            color = MaterialTheme.colors.disabledColor(),
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
                // End arrangement with bottom alignment keeps the label and price together at the
                // right, with their bottom edges aligned despite their different text styles.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.dimensions.spacings.medium),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = stringResource(id = R.string.Checkout_Total),
                        color = MaterialTheme.colors.disabledColor(),
                        style = MaterialTheme.typography.body2
                    )
                    // The start padding separates the price from the total label, and the end
                    // padding matches the title's right margin.
                    Text(
                        text = model.totalPrice.toFormattedString(),
                        modifier = Modifier.padding(start = AppTheme.dimensions.spacings.small, end = AppTheme.dimensions.spacings.medium),
                        color = MaterialTheme.colors.secondaryVariant,
                        style = MaterialTheme.typography.subtitle2
                    )
                }
            }
        }
    }
}
