/*
 * Draws a clickable column with an icon in a padded circular background above a centered title,
 * both loaded from resource ids. The caller's modifier is applied first, then the click handler,
 * then small outer padding, so the whole column, padding included, is the touch target.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.iconBackground
import app.theme.AppTheme

@Composable
fun IconTitleRow(
    @StringRes titleId: Int,
    @DrawableRes iconId: Int,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable { onClick() }
            .padding(AppTheme.dimensions.spacings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters: size comes before clip and background so the circle fills the
        // icon size, and the large padding comes last so it insets the drawn icon inside that
        // circle.
        Icon(
            painter = painterResource(iconId),
            contentDescription = "",
            modifier = Modifier
                .size(AppTheme.dimensions.sizes.iconSize)
                .clip(CircleShape)
                .background(MaterialTheme.colors.iconBackground)
                .padding(AppTheme.dimensions.spacings.large),
        )
        Text(
            text = stringResource(titleId),
            modifier = Modifier.padding(AppTheme.dimensions.spacings.small),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1,
        )
    }
}
