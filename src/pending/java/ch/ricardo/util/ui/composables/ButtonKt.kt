/*
 * Full-width Material call-to-action buttons, one filled and one outlined, each given a minimum
 * height and a maximum width from dimension resources. Both default to disabled, so callers must
 * pass enabled = true for clicks to register.
 */
package ch.ricardo.util.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ch.ricardo.theme.DisabledCtaBackgroundInDark
import ch.ricardo.theme.DisabledCtaBackgroundInLight
import ch.ricardo.theme.getTextColor
import ch.ricardo.theme.tintTextStyle
import com.qxl.Client.R

@Composable
fun FilledCta(
    text: String,
    color: Color = MaterialTheme.colors.primary,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    // The disabled background depends on the theme, using the light variant when MaterialTheme
    // reports light colors and the dark one otherwise; the enabled background is always color.
    val disabledBackgroundColor = if (MaterialTheme.colors.isLight) {
        DisabledCtaBackgroundInLight
    } else {
        DisabledCtaBackgroundInDark
    }

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(
                minHeight = dimensionResource(id = R.dimen.button_height),
                maxWidth = dimensionResource(id = R.dimen.button_max_width)
            ),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledBackgroundColor
        )
    ) {
        Text(text)
    }
}

@Composable
fun OutlinedCta(
    text: String,
    color: Color = MaterialTheme.colors.primary,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    // The border uses color only while enabled and the theme text color otherwise; the disabled
    // look of the label comes from tintTextStyle(enabled).
    val textColor = if (enabled) {
        color
    } else {
        MaterialTheme.colors.getTextColor
    }
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .sizeIn(
                minHeight = dimensionResource(id = R.dimen.button_height),
                maxWidth = dimensionResource(id = R.dimen.button_max_width)
            )
            .withSpacing(16),
        enabled = enabled,
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, textColor),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = color
        )
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.button.tintTextStyle(enabled)
        )
    }
}
