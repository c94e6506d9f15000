/*
 * Shows a title and a subtitle centred in a translucent dark card of fixed width, resolving each
 * text model to a string as it composes.
 */
package app.camera.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.Defaults.cornerShape as cardShape

@Composable
fun TitleSubtitle(
    title: TextModel.WithParams,
    subtitle: TextModel.WithParams,
) {
    // Alpha comes before clip and background, so the whole card, text included, is drawn at 80%
    // opacity.
    Box(
        modifier = Modifier
            .alpha(0.8f)
            .width(AppTheme.dimensions.sizes.titleBoxWidth)
            .clip(cardShape())
            .background(AppColors.surfaceDark)
    ) {
        // Padding is applied before fillMaxWidth, so the column fills the card's width minus the
        // medium spacing on each side.
        Column(
            modifier = Modifier
                .padding(AppTheme.dimensions.spacings.medium)
                .fillMaxWidth()
        ) {
            // The title uses the subtitle2 style so that it reads as the card's heading.
            Text(
                text = title.composeText(),
                color = AppColors.onDark,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2,
            )

            // Stacks directly under the title with no spacing between them, and only the
            // typography style differs from the title.
            Text(
                text = subtitle.composeText(),
                color = AppColors.onDark,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
