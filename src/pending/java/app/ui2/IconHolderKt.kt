/*
 * Holds an icon composable tinted with the theme's error colour, with no content description.
 */
package app.ui2

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

val IconContent: @Composable () -> Unit = {
    Icon(
        imageVector = e2.l_2.a(),
        contentDescription = null,
        tint = MaterialTheme.colors.error
    )
}
