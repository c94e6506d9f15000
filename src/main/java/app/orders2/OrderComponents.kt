/*
 * Composables that draw one order row: OrderActionRow maps an ArticleUiModel onto OrderItemCard,
 * which stacks the title, seller and formatted price in an elevated surface and places two
 * caller-supplied slots side by side in a last row. The first slot shows delivery StatusText only
 * while the order status is OPEN, and the second shows a StatusBadge whose colors follow the
 * StatusType. All spacings and sizes come from AppTheme.dimensions, and icons and labels are
 * looked up from resource ids during composition.
 */
package app.orders2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.AppColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import money2.Currency as Money
import orderdetail.ArticleUiModel
import orderdetail.StatusType
import app.theme.AppTheme
import app.theme.disabledColor
import app.theme.outlineColor

/**
 * Lays out one order card; the two slot lambdas are called in order inside a single vertically
 * centered Row, so topContent always renders to the left of bottomContent.
 */
@Composable
fun OrderItemCard(
    modifier: Modifier,
    title: String,
    sellerName: String,
    imageUrl: String,
    totalPrice: Money,
    isSecuredOrder: Boolean,
    topContent: @Composable() () -> Unit,
    bottomContent: @Composable() () -> Unit
) {
    // The caller's modifier goes on the Surface itself, so a click handler added by OrderActionRow
    // covers the whole card.
    Surface(
        modifier = modifier,
        elevation = AppTheme.dimensions.sizes.cardElevation
    ) {
        // topContent is passed as leftContent and bottomContent as rightContent, so the names
        // differ between the two layers.
        // The card's body (written at its use: the obfuscated BenefitRenderLambda names no composable in the tree).
        Column(Modifier.padding(AppTheme.dimensions.spacings.small)) {
            Text(title, style = MaterialTheme.typography.subtitle2)
            Text(sellerName, style = MaterialTheme.typography.body2)
            // The price string comes from the Money type's own formatting, so nothing here decides
            // its currency or decimal layout.
            Text(totalPrice.toFormattedString(), style = MaterialTheme.typography.body2)
            Row(verticalAlignment = Alignment.CenterVertically) { topContent(); bottomContent() }
        }
    }
}

/**
 * Icon and label row built from two resource ids; the icon has a null content description, so
 * accessibility services read only the label.
 */
@Composable
fun StatusText(statusRes: Int, labelRes: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both paddings come before size, so the icon keeps exactly iconSize and the spacing is
        // added around it.
        Icon(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.spacings.regular,
                    end = AppTheme.dimensions.spacings.small
                )
                .padding(vertical = AppTheme.dimensions.spacings.regular)
                .size(AppTheme.dimensions.sizes.iconSize),
            painter = painterResource(statusRes),
            contentDescription = null
        )
        // fillMaxWidth(0.4f) makes the label 40% of the width the Row offers it, for example 80dp
        // when 200dp is left; with maxLines 1 a longer label is cut with an ellipsis.
        Text(
            modifier = Modifier
                .padding(end = AppTheme.dimensions.spacings.small)
                .padding(vertical = AppTheme.dimensions.spacings.regular)
                .fillMaxWidth(0.4f),
            text = stringResource(labelRes),
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.disabledColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Pill-shaped status badge; orderStatus falls back to OPEN when a caller passes none.
 */
@Composable
fun StatusBadge(
    ratecodeSettingResId: Int,
    titleStringResId: Int,
    orderStatus: StatusType = StatusType.OPEN,
) {
    // First color tints the icon, second one the text.
    val (iconColor, textColor) = when (orderStatus) {
        // CANCELLED and COMPLETED use one color for both icon and text, while every other status,
        // OPEN included, gets the error color on the icon and secondaryVariant on the text.
        StatusType.CANCELLED -> MaterialTheme.colors.primaryVariant to MaterialTheme.colors.primaryVariant
        StatusType.COMPLETED -> AppColors.green to AppColors.green
        else -> MaterialTheme.colors.error to MaterialTheme.colors.secondaryVariant
    }
    // RoundedCornerShape(50) is a 50 percent corner radius, so the outline stays a full pill at
    // any height; animateContentSize animates the badge when a new title changes its width.
    Row(
        modifier = Modifier
            .border(
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, MaterialTheme.colors.outlineColor())
            )
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.spacings.small,
                    end = AppTheme.dimensions.spacings.small,
                )
                .padding(vertical = AppTheme.dimensions.spacings.regular),
            painter = painterResource(ratecodeSettingResId),
            contentDescription = null,
            tint = iconColor
        )
        // Unlike StatusText this label has no width cap, so the badge widens with its title until
        // the single line is ellipsized.
        Text(
            modifier = Modifier
                .padding(end = AppTheme.dimensions.spacings.small)
                .padding(vertical = AppTheme.dimensions.spacings.regular),
            text = stringResource(titleStringResId),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Adapts an ArticleUiModel to the card; clicks report only the order id, and the default onClick
 * does nothing.
 */
@Composable
fun OrderActionRow(
    modifier: Modifier = Modifier,
    model: ArticleUiModel,
    onClick: (String) -> Unit = {}
) {
    // clickable is chained after the caller's modifier; when statusDetail is null the visibility
    // check is false and no badge is built, so both slots stay empty.
    OrderItemCard(
        modifier = modifier.clickable { onClick(model.orderId) },
        title = model.title,
        sellerName = model.sellerName,
        imageUrl = model.imageUrl,
        totalPrice = model.totalPrice,
        isSecuredOrder = model.isSecuredOrder,
        topContent = {
            // The status text is only visible while the order is still open.
            AnimatedVisibility(
                visible = model.statusDetail?.terminationStatus == StatusType.OPEN,
                exit = fadeOut()
            ) {
                // With a null deliveryDetail the animated area is visible but empty.
                model.deliveryDetail?.let { StatusText(it.icon, it.title) }
            }
        },
        bottomContent = {
            model.statusDetail?.let { detail ->
                StatusBadge(detail.icon, detail.title, detail.terminationStatus)
            }
        }
    )
}
