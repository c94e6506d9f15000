/*
 * Builds Material top app bar pieces: a bar with a title, a leading icon button and a trailing
 * actions slot, plus icon and text actions that can fill that slot. NavigationBar hands its
 * actions lambda straight to TopAppBar, so those composables are laid out in the bar's RowScope.
 */
package ch.ricardo.util.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.qxl.Client.R

/**
 * The tint default is read from MaterialTheme during composition, so it follows whichever theme
 * wraps the call.
 */
@Composable
fun NavigationActionButton(
  actionIcon: Painter,
  tint: Color = MaterialTheme.colors.primary,
  onClick: () -> Unit,
) {
  IconButton(onClick = onClick) {
    Icon(
      painter = actionIcon,
      contentDescription = null,
      tint = tint,
    )
  }
}

@Composable
fun NavigationActionText(actionText: String, onClick: () -> Unit) {
  // Padding comes before clickable, so the 16dp end gap sits outside the tappable area.
  Text(
    text = actionText,
    modifier = Modifier
      .padding(end = 16.dp)
      .clickable(onClick = onClick),
    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.primary)
  )
}

/**
 * onClick fires only from the leading icon; actions defaults to an empty lambda, leaving the
 * trailing area blank.
 */
@Composable
fun NavigationBar(
  title: String,
  navigationIcon: Painter,
  actions: @Composable (RowScope.() -> Unit) = {},
  onClick: () -> Unit,
) {
  TopAppBar(
    title = { Text(text = title) },
    navigationIcon = {
      IconButton(onClick = onClick) {
        Icon(
          painter = navigationIcon,
          contentDescription = null
        )
      }
    },
    actions = actions,
    backgroundColor = MaterialTheme.colors.surface,
    elevation = dimensionResource(R.dimen.toolbar_elevation)
  )
}
