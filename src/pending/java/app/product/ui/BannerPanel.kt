/*
 * Renders a product banner as a column whose background is the banner color, holding its centered
 * message above an image sized from the banner's width and height. The text color follows from
 * that background: the theme icon color when it is Color.Unspecified, otherwise white.
 */
package app.product.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.Image
import app.theme.AppTheme
import app.theme.iconColor
import ch.ricardo.shared.data.models.response.product.Banner

@Composable
fun renderBanner(
    banner: Banner,
    modifier: Modifier
) {
    val itemColor = ItemColor.Highlighted(banner.color)
    // lazyBrush is true only for Color.Unspecified, so any concrete banner color gets white text.
    val contentColor = if (itemColor.lazyBrush) MaterialTheme.colorScheme.iconColor() else Color.White
    // Clip comes before background so the fill takes the shape, and padding comes after it so the
    // spacing sits inside the colored area.
    Column(
        modifier = modifier
            .clip(MaterialTheme.shapes.c)
            .background(itemColor.color)
            .padding(AppTheme.dimensions.spacings.small),
        verticalArrangement = Arrangement.Top
    ) {
        val textStyle = MaterialTheme.typography.f
        Text(
            text = banner.message,
            color = contentColor,
            textAlign = TextAlign.Center,
            style = textStyle
        )
        // The banner's width and height are read as dp, so a width of 120 gives 120.dp. The null
        // description leaves the image out of accessibility.
        Image(
            url = banner.image,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.extraSmall)
                .size(width = banner.width.dp, height = banner.height.dp)
        )
    }
}
