/*
 * Supplies two content lambdas for animated content transitions: one swaps between a progress
 * spinner and a language icon on a Boolean, the other shows a String as button-styled text. Both
 * take AnimatedContentScope as receiver but use none of its members.
 */
package app.ui2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.qxl.Client.R

/**
 * True shows the spinner and false the icon, so both states occupy a 28dp slot with end spacing.
 */
val IconAnimationContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { it: Boolean ->
    if (it) {
        // Padding is applied before size here, so the spacing sits outside the 28dp spinner.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(end = AppTheme.dimensions.spacings.spacing)
                .size(28.dp),
            strokeWidth = AppTheme.dimensions.sizes.progressStrokeWidth
        )
    } else {
        // Size comes before padding here, so the end spacing is taken from inside the 28dp box.
        Icon(
            painter = painterResource(id = R.drawable.ic_language),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .padding(end = AppTheme.dimensions.spacings.spacing)
        )
    }
}

/**
 * The String is shown unchanged in the theme's button text style.
 */
val TextAnimationContent: @Composable AnimatedContentScope.(String) -> Unit = { it: String ->
    Text(
        text = it,
        style = MaterialTheme.typography.button
    )
}
