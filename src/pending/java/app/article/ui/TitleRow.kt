/*
 * Lays out a tinted icon followed by the resolved title text in one full-width row.
 */
package app.article.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import app.theme.AppTheme

/**
 * Displays icon and parameterized article title
 */
@Composable
fun TitleRow(
    modifier: Modifier = Modifier,
    title: TextModel.WithParams,
) {
  // The caller's modifier is extended with fillMaxWidth. Children are spaced by the theme's small
  // spacing and packed to the start.
  Row(
    modifier = modifier.fillMaxWidth(1f),
    horizontalArrangement = Arrangement.spacedBy(
      AppTheme.dimensions.spacings.small,
      Alignment.Start
    ),
  ) {
    val painter = painterResource(R.drawable.ic_ricardo_ai)
    // The icon size comes from the theme's icon size, not from the image's own size.
    val iconModifier = Modifier.size(AppTheme.dimensions.sizes.iconSize)
    // The same accent color tints the icon and colors the text, so the two stay matched.
    val tint = AppColors.accent
    // A null contentDescription leaves the icon without a spoken label for accessibility services.
    Icon(
      painter = painter,
      contentDescription = null,
      modifier = iconModifier,
      tint = tint,
    )
    // composeText resolves the title's parameters within the current composition.
    Text(
      text = title.composeText(currentComposer),
      color = tint,
      style = MaterialTheme.typography.body2,
    )
  }
}
