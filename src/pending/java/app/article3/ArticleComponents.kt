/*
 * Builds the article card for a listing in two layouts, an expanded card with the image above the
 * text and a compact row with the image beside it, chosen in showArticleCard. Both layouts share
 * one pipeline: showArticleImage draws the picture and its badges, showStyledText draws the title,
 * and showSizeLine, showActionButtons and showDeliveryInfo stack the details under it. Price lines
 * go through showBidCount or showBuyNowButton into showTitleAndPrice, with colors from
 * resolveSecondaryColor. One boolean computed in showArticleCard is passed down as isSold and as
 * the image's isManagerOnly, so it drives the faded image and the text colors together.
 */
package app.article3

import android.graphics.drawable.Drawable
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppTheme
import app.theme.boostColor
import app.theme.iconColor
import app.theme.imageBorder
import app.theme.imageShape
import app.theme.surfaceColor
import app.theme.withEnabledColor
import app.ui.placeholderBackground
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.qxl.Client.R

@JvmField
val DEFAULT_INDEX: Int = 0

private val previewArticleLongTitle = ArticleState(
    id = "1",
    title =
        "An article with a super llong title, a title that is so Long that it will not fit on a single line",
    imageUrl = "imageUrl",
    isPromoted = true,
    price = "10.-",
    bidCount = 12,
    buyNowPrice = "14.-",
    isSold = false,
    pickUpAddress = "6300, Zug Switzerland",
    deliveryCost = "7.00",
    canMakeAnOffer = true,
    ModifiedTimeStamp = "2023-05-30T13:34:00Z",
    isExpanded = false,
    isLongClicked = true,
    brand = "",
    size = "XS",
    isPromoOffer = true,
    isTorvoTorEnabled = true
)

private val previewArticleShortTitle = ArticleState(
    id = "2",
    title = "Short Title",
    imageUrl = "imageUrl",
    isPromoted = false,
    price = null,
    bidCount = 0,
    buyNowPrice = "14.-",
    isSold = true,
    pickUpAddress = "6300, Zug Switzerland",
    deliveryCost = "7.00",
    canMakeAnOffer = false,
    ModifiedTimeStamp = "2023-04-30T13:34:00Z",
    isExpanded = false,
    isLongClicked = true,
    brand = "Massimo Dutti",
    size = "36",
    isPromoOffer = false,
    isTorvoTorEnabled = false
)

/**
 * With pickUpAddress null, showDeliveryInfo renders only the delivery-cost part and leaves out the
 * " / " separator and the pickup label.
 */
private val previewArticleNoPickUp = ArticleState(
    id = "2",
    title =
        "An article with a super Long title, a title that is so Long that it will not fit on a single line",
    imageUrl = "imageUrl",
    isPromoted = false,
    price = "10.-",
    bidCount = 12,
    buyNowPrice = "14.-",
    isSold = true,
    pickUpAddress = null,
    deliveryCost = "7.00",
    canMakeAnOffer = false,
    ModifiedTimeStamp = "2023-04-30T13:34:00Z",
    isExpanded = true,
    isLongClicked = true,
    brand = "Massimo Dutti",
    size = "36",
    isPromoOffer = false,
    isTorvoTorEnabled = false
)

/**
 * isBoosted = true makes showArticleCard's isEnabled true whatever the available width is.
 */
private val previewArticleBoosted = ArticleState(
    id = "2",
    title = "Short Title",
    imageUrl = "imageUrl",
    isPromoted = true,
    price = null,
    bidCount = 0,
    buyNowPrice = "14.-",
    isSold = true,
    pickUpAddress = null,
    deliveryCost = "7.00",
    canMakeAnOffer = false,
    ModifiedTimeStamp = "2023-04-30T13:34:00Z",
    isExpanded = false,
    isLongClicked = true,
    brand = "",
    size = null,
    isPromoOffer = false,
    isTorvoTorEnabled = false,
    isBoosted = true
)

@Composable
fun showSizeLine(modifier: Modifier, article: ArticleState) {
    // The size part depends only on hasNonBlankDescription and the brand part only on
    // hasNonBlankSubtitle. The separator is added only when both are true. With both flags true,
    // size "36" and brand "Massimo Dutti" give "<size label> 36 / Massimo Dutti". With both false
    // the string is empty but the Text is still emitted.
    val sizeLine = buildString {
        if (article.hasNonBlankDescription) {
            append(stringResource(id = R.string.Article_Size))
            append(" ${article.size}")
            if (article.hasNonBlankSubtitle) append(" / ")
        }
        if (article.hasNonBlankSubtitle) {
            append(article.brand)
        }
    }
    Text(
        text = sizeLine,
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colors.surfaceColor(),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun showBidCount(priceText: String, bidCount: Int, isSold: Boolean, isCompact: Boolean) {
    // getQuantityString uses bidCount once to pick the plural form and again as the format
    // argument. For example, 12 picks the "other" form with 12 filled in.
    val labelBids = LocalContext.current.resources.getQuantityString(R.plurals.Article_Bids, bidCount, bidCount)
    val labelColor = resolveSecondaryColor(isSold)
    // The price goes into the first, styled Text and the plural label into the trailing caption
    // Text. isCompact becomes useShortPadding, which decides whether the trailing icon is drawn.
    showTitleAndPrice(titleLabelText = labelBids, priceText = priceText, titleStyle = MaterialTheme.typography.subtitle1, valueColor = labelColor, useShortPadding = isCompact)
}

@Composable
fun showBuyNowButton(priceText: String, isSold: Boolean, hasBids: Boolean, isCompact: Boolean) {
    val buyNowLabel = LocalContext.current.getString(R.string.Article_BuyNow)
    val valueColor = resolveSecondaryColor(isSold)
    // When a bid line is already shown above, the buy-now price drops to caption size, so the bid
    // price stays the more prominent figure.
    val titleStyle = if (hasBids) MaterialTheme.typography.caption else MaterialTheme.typography.subtitle1
    showTitleAndPrice(titleLabelText = buyNowLabel, priceText = priceText, titleStyle = titleStyle, valueColor = valueColor, useShortPadding = isCompact)
}

@Composable
fun showExpandedArticle(article: ArticleState, availableWidth: Long, isManagerOnly: Boolean, isSold: Boolean, hasPrices: Boolean, onBackClicked: () -> Unit, onShareClicked: () -> Unit) {
    // isManagerOnly only switches between the two image-scale factors from the theme; the scaled
    // height is then used for both the column height and the image itself.
    val imageScale = when {
        isManagerOnly -> AppTheme.dimensions.sizes.expandedImageScale
        else -> AppTheme.dimensions.sizes.compactImageScale
    }
    val imageHeight = AppTheme.dimensions.sizes.imageHeight * imageScale
    // The column height is fixed to the top spacing, the scaled image and the details area added
    // together. wrapContentHeight after it lets the content measure shorter than that fixed height
    // instead of being stretched to fill it.
    Column(
        modifier = Modifier
            .height(AppTheme.dimensions.spacings.extraLarge + imageHeight + AppTheme.dimensions.sizes.cardDetailsHeight)
            .wrapContentHeight()
    ) {
        // The Spacer has the same extraLarge height that the column height budgets for the top
        // row, so cards without the badge keep the image at the same offset.
        if (article.isPromoted) {
            showBoostBadge()
        }
        else Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.extraLarge))
        // isSold is passed as the image's isManagerOnly, so a sold article's image is drawn at 0.2
        // alpha.
        showArticleImage(
            modifier = Modifier.height(imageHeight),
            imageUrl = article.imageUrl,
            isManagerOnly = isSold,
            hasTorvoTor = article.isTorvoTorEnabled,
            hasPrices = hasPrices,
            onShareClicked = onShareClicked
        )
        // The details column is linked to the title's bottom, so a title wrapping onto two lines
        // pushes the size, price and delivery lines down.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleRef, detailsRef) = createRefs()
            showStyledText(
                text = article.title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                isSold = isSold
            )
            Column(
                modifier = Modifier.constrainAs(detailsRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                }
            ) {
                showSizeLine(modifier = Modifier, article = article)
                showActionButtons(article = article, isSold = isSold)
                // false gives the delivery text up to two lines here, while the compact layout
                // limits it to one.
                showDeliveryInfo(article = article, isManagerOnly = false)
            }
        }
    }
}

@Composable
fun showArticleImage(modifier: Modifier, imageUrl: String, isManagerOnly: Boolean, hasTorvoTor: Boolean, hasPrices: Boolean, onShareClicked: () -> Unit) {
    // Keeps the loaded image so it can be drawn again as a faded backdrop
    val drawable = remember { mutableStateOf<Drawable?>(null) }
    Box {
        // The 0.2 alpha, the clip and the border apply to everything in this inner Box: the
        // backdrop, the main image and the TorvoTor badge.
        Box(
            modifier = (if (isManagerOnly) modifier.alpha(0.2f) else modifier)
                .fillMaxWidth()
                .clip(imageShape())
                .border(imageBorder(), imageShape())
        ) {
            // Until the main request succeeds, drawable is null and a placeholder box fills the
            // area. After onSuccess stores the drawable, the next recomposition draws it cropped
            // at half alpha behind the fitted image, so the space the Fit image leaves empty is
            // filled with a faded copy instead of the placeholder.
            drawable.value?.let { loaded ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(loaded).build(),
                    contentDescription = null,
                    modifier = modifier.alpha(0.5f).graphicsLayer { clip = true },
                    contentScale = ContentScale.Crop
                )
            } ?: Box(modifier = Modifier.fillMaxSize().placeholderBackground())
            // Size.ORIGINAL asks for the image at its own resolution rather than at the view's
            // size. If loading fails, the error painter is shown and onSuccess never runs, so the
            // placeholder stays behind it.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .b()
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                modifier = modifier.align(Alignment.Center),
                error = painterResource(id = R.drawable.ic_error_loading_image_url_compose),
                onSuccess = { drawable.value = it.result.drawable },
                contentScale = ContentScale.Fit
            )
            if (hasTorvoTor) showTorvoTorBadge(modifier = Modifier.padding(AppTheme.dimensions.spacings.medium))
        }
        // The share badge sits in the outer Box, outside the faded and clipped one, so it keeps
        // full opacity and is aligned to the top-end corner of the whole image area.
        if (hasPrices) {
            showShareBadge(
                modifier = Modifier.padding(AppTheme.dimensions.spacings.medium).align(Alignment.TopEnd),
                onClick = onShareClicked
            )
        }
    }
}

@Composable
fun showCompactArticle(article: ArticleState, availableWidth: Long, isSold: Boolean, hasPrices: Boolean, onBackClicked: () -> Unit, onShareClicked: () -> Unit) {
    Column {
        Divider()
        // The vertical padding is applied outside the fixed height, so the row takes
        // compactCardHeight plus twice extraLarge.
        Row(
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.extraLarge)
                .height(AppTheme.dimensions.sizes.compactCardHeight)
        ) {
            // aspectRatio(0.75f) makes the image width three quarters of its height. For example,
            // a 120dp height gives a 90dp-wide image; the text column then fills the rest of the
            // row.
            showArticleImage(
                modifier = Modifier
                    .height(AppTheme.dimensions.sizes.compactCardHeight)
                    .aspectRatio(0.75f),
                imageUrl = article.imageUrl,
                isManagerOnly = isSold,
                hasTorvoTor = article.isTorvoTorEnabled,
                hasPrices = hasPrices,
                onShareClicked = onShareClicked
            )
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = AppTheme.dimensions.spacings.extraLarge)
            ) {
                val (titleRef, detailsRef) = createRefs()
                showStyledText(
                    text = article.title,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                    isSold = isSold
                )
                Column(
                    modifier = Modifier.constrainAs(detailsRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                    }
                ) {
                    showSizeLine(modifier = Modifier, article = article)
                    showActionButtons(article = article, isSold = isSold)
                    // true limits the delivery line to one line so the details fit in the fixed
                    // row height.
                    showDeliveryInfo(article = article, isManagerOnly = true)
                }
            }
        }
    }
}

@Composable
fun showStyledText(text: String, modifier: Modifier, isSold: Boolean) {
    // Sold articles get their title color from withEnabledColor, and all others use iconColor. In
    // both cases the title is capped at two lines with an ellipsis.
    val contentStyle = when {
        isSold -> withEnabledColor(MaterialTheme.typography.body2)
        else -> MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.iconColor())
    }
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = contentStyle
    )
}

@Composable
fun showBoostBadge(modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // Color.Unspecified leaves the icon's own colors untinted. The same string resource serves
        // as the icon's content description and as the visible label.
        Icon(
            painter = painterResource(id = R.drawable.ic_boost_small),
            contentDescription = stringResource(id = R.string.Article_Boost),
            modifier = modifier.padding(end = AppTheme.dimensions.spacings.extraSmall),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(id = R.string.Article_Boost),
            color = MaterialTheme.colors.boostColor(),
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun showDeliveryInfo(article: ArticleState, isManagerOnly: Boolean) {
    // With deliveryCost "7.00" and pickUpAddress "6300, Zug Switzerland" this builds "7.00
    // <delivery label> / <pickup label> 6300, Zug Switzerland". With only one of the two set, that
    // part appears alone with no separator.
    val deliveryInfo = buildString {
        val deliveryInfo = article
        val shippingCostRaw = deliveryInfo.deliveryCost
        val address = deliveryInfo.pickUpAddress
        if (shippingCostRaw != null) {
            append(shippingCostRaw)
            append(" ")
            append(stringResource(id = R.string.Filters_Section_DeliveryType))
            if (address != null) {
                append(" / ")
            }
        }
        if (address != null) {
            append(stringResource(id = R.string.Search_Result_Pickup))
            append(" ")
            append(address)
        }
    }
    // When both cost and address are null the string is empty and no Text is emitted, so no bottom
    // padding is added either.
    if (deliveryInfo.isNotEmpty()) {
        Text(
            text = deliveryInfo,
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
            color = MaterialTheme.colors.surfaceColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isManagerOnly) 1 else 2,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun showTitleAndPrice(modifier: Modifier = Modifier, titleLabelText: String, priceText: String, titleStyle: TextStyle, valueColor: Color, useShortPadding: Boolean) {
    // alignByBaseline on the two Texts lines up their baselines even though the price and the
    // label can use different text styles. Bottom alignment covers the icon, which has no alignBy
    // modifier.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = AppTheme.dimensions.spacings.medium),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = priceText,
            modifier = Modifier
                .padding(end = AppTheme.dimensions.spacings.small)
                .alignByBaseline(),
            color = valueColor,
            style = titleStyle
        )
        Text(
            text = titleLabelText,
            modifier = Modifier.alignByBaseline(),
            color = MaterialTheme.colors.surfaceColor(),
            style = MaterialTheme.typography.caption
        )
        // Despite the name, this flag decides whether the TorvoTor icon follows the label; it
        // changes no padding.
        if (useShortPadding) {
            Icon(
                painter = painterResource(id = R.drawable.ic_torvotor_logo_24),
                contentDescription = stringResource(id = R.string.TorvoTor),
                modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                tint = MaterialTheme.colors.surfaceColor()
            )
        }
    }
}

@Composable
fun showActionButtons(article: ArticleState, isSold: Boolean) {
    val price = article.price
    // A null price skips the bid line. The isTorvoTorEnabled flag also decides whether the
    // money-guard icon follows each price line.
    if (price != null) showBidCount(priceText = price, bidCount = article.bidCount, isSold = isSold, isCompact = article.isTorvoTorEnabled)

    // hasBids depends only on a non-null price, not on bidCount. A price with 0 bids still shrinks
    // the buy-now line to caption style.
    article.buyNowPrice?.let { showBuyNowButton(it, isSold = isSold, hasBids = price != null, isCompact = article.isTorvoTorEnabled) }
}

@Composable
fun showArticleCard(modifier: Modifier, article: ArticleState, availableWidth: Long, onClick: () -> Unit, onLongClick: () -> Unit, isExpanded: Boolean, isManagerOnly: Boolean, hasPrices: Boolean, onShareClicked: () -> Unit) {
    Box(modifier = modifier.clickable(onClick = onClick)) {
        // The result is true when the width is under 1000 and the article is not marked expanded,
        // or whenever it is boosted. For example, width 800 with isExpanded false gives true,
        // while width 1200 on an article that is not boosted gives false. It is passed down as
        // isSold, which fades the image and switches the text colors.
        val isEnabled = (availableWidth < 1000L && !article.isExpanded) || article.isBoosted
        // The layout is picked by the isExpanded parameter, while article.isExpanded only feeds
        // the isEnabled flag above.
        if (isExpanded) {
            // onLongClick is forwarded only as onBackClicked; clickable on the Box handles the
            // plain click alone.
            showExpandedArticle(article, availableWidth = availableWidth, isManagerOnly = isManagerOnly, isSold = isEnabled, hasPrices = hasPrices, onBackClicked = onLongClick, onShareClicked = onShareClicked)
        } else {
            showCompactArticle(article, availableWidth = availableWidth, isSold = isEnabled, hasPrices = hasPrices, onBackClicked = onLongClick, onShareClicked = onShareClicked)
        }
    }
}

@Composable
fun resolveSecondaryColor(isSold: Boolean): Color = if (isSold) {
    MaterialTheme.colors.surfaceColor()
} else {
    MaterialTheme.colors.onSurface
}
