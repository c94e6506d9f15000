/*
 * Draws the checkout summary for one article: an optional image beside a column holding the title,
 * then price lines for the article, the guard fee and delivery. articleSection reads everything
 * from ArticleModel and hands each line to priceRow, switching to discountSection when the fee
 * carries a discount. Amounts arrive as strings from toFormattedString, and only the delivery
 * total is computed here, chosen by the PriceType variant.
 */
package app.checkout.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.qxl.Client.R
import app.theme.AppTheme
import app.checkout.ui3.PriceType
import app.theme.disabledColor

/**
 * Upper bound for both the width and the height of the article image; smaller images keep their
 * own size.
 */
private val imageSize = 100.dp

@Composable
internal fun articleSection(
    articleModel: ArticleModel,
) {
    val articleImage = articleModel.image
    // One spacing value serves as the row's vertical padding and as the gap between the image and
    // the text column.
    val priceMargin = AppTheme.dimensions.spacings.extraLarge
    Row(
        modifier =
            Modifier.padding(vertical = priceMargin),
    ) {
        val name = articleModel.title
        // A null or blank URL skips the image entirely, so the column starts at the row's left
        // edge with no empty slot.
        if (!articleImage.isNullOrBlank())
            // The title doubles as the image's content description, and crossfade fades the image
            // in once it loads.
            AsyncImage(
                ImageRequest.Builder(LocalContext.current)
                    .data(articleImage).crossfade(true).build(),
                name,
                modifier =
                    Modifier.padding(end = priceMargin)
                        .clip(MaterialTheme.shapes.small)
                        .sizeIn(maxWidth = imageSize, maxHeight = imageSize),
            )
        // animateContentSize smooths the height change when the fee or discount lines change on
        // recomposition.
        Column(modifier = Modifier.animateContentSize()) {
            Text(
                articleModel.title,
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.large),
                style = MaterialTheme.typography.subtitle1,
            )
            priceRow(
                stringResource(R.string.Checkout_Price),
                articleModel.articlePrice.toFormattedString(),
            )
            // apply runs only when a fee exists, so with no fee neither fee line is drawn; inside
            // the block, this is the fee object.
            articleModel.torvoTorFee?.apply {
                val discount = this.torvoTorFeeDiscount
                // The two checks exclude each other: a discount yields discountSection, otherwise
                // a plain priceRow shows the fee, so exactly one fee line appears.
                if (discount != null) {
                    discountSection(
                        discount,
                        torvoTorFee = this,
                    )
                }

                if (discount == null) {
                    priceRow(
                        detail = fee.toFormattedString(),
                        title = stringResource(R.string.Checkout_Money_Guard_Fee),
                    )
                }
            }

            // Regular delivery shows its price as is; Cumulative multiplies the price by
            // quantity.count(), so a count of 3 shows three times the unit price.
            val deliveryTotalPrice =
                when (articleModel.delivery) {
                    is PriceType.Regular -> {
                        articleModel.delivery.price
                    }

                    is PriceType.Cumulative -> {
                        articleModel.delivery.price.multiplyByInt(articleModel.quantity.count())
                    }
                }
            priceRow(
                detail = deliveryTotalPrice.toFormattedString(),
                title = stringResource(R.string.Checkout_Delivery),
            )
        }
    }
}

/**
 * A label on the left and an amount pushed to the right edge by SpaceBetween across the full
 * width. alignByBaseline on both texts makes the smaller caption label and the larger body1 amount
 * share one baseline. color defaults to the theme's disabledColor and applies to both texts.
 */
@Composable
fun priceRow(
    title: String,
    detail: String,
    color: Color = MaterialTheme.colors.disabledColor(),
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            title,
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.extraSmall).alignByBaseline(),
            color = color,
            style = MaterialTheme.typography.caption,
        )
        Text(detail, modifier = Modifier.alignByBaseline(), color = color, style = MaterialTheme.typography.body1)
    }
}

/**
 * Fee line for a discounted fee: the left side shows the fee label with a percentage badge, and
 * the right side shows the pre-discount fee struck through, followed by the current fee from
 * torvoTorFee.
 */
@Composable
fun discountSection(
    discount: TorvoTorFeeDiscount,
    torvoTorFee: TorvoTorFee,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row {
            Text(
                text = stringResource(R.string.Checkout_Money_Guard_Fee),
                color = MaterialTheme.colors.disabledColor(),
                style = MaterialTheme.typography.caption,
            )
            // This Spacer is sized only by its end padding, which leaves a small horizontal gap
            // between the label and the badge.
            Spacer(Modifier.padding(end = AppTheme.dimensions.spacings.small))
            // Discount percentage badge
            Box(
                modifier = Modifier.clip(MaterialTheme.shapes.small)
                    .background(MaterialTheme.colors.background)
                    .padding(horizontal = AppTheme.dimensions.spacings.extraSmall),
            ) {
                // The badge reads as a negative percentage, so a discountPercentage of 20 renders
                // "-20%".
                Text(
                    text = "-${discount.discountPercentage}%",
                    modifier = Modifier.padding(start = AppTheme.dimensions.spacings.extraSmall),
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        Row {
            Text(
                text = discount.feeBeforeDiscount.toFormattedString(),
                modifier = Modifier.alignByBaseline(),
                color = MaterialTheme.colors.disabledColor(),
                textDecoration = TextDecoration.LineThrough,
                style = MaterialTheme.typography.caption,
            )
            Spacer(Modifier.padding(end = AppTheme.dimensions.spacings.small))
            Text(
                text = torvoTorFee.fee.toFormattedString(),
                modifier = Modifier.alignByBaseline(),
                color = MaterialTheme.colors.disabledColor(),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
