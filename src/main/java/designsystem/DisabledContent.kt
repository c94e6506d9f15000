package designsystem

import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colour of disabled content (written from its callers): the content colour at the disabled alpha. */
@Composable
fun Colors.disabledContent(): Color = onSurface.copy(alpha = ContentAlpha.disabled)
