/*
 * Supplies icon content lambdas for remove and add buttons. The remove icon is a bar vector built
 * on first use and kept in a file-level cache, while the add icon comes from the Material icon
 * set.
 */
package app.checkout.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private val removeIcon: ImageVector
    get() {
        // After the first build the cached vector is returned, so recomposition does not rebuild
        // the path.
        val cached = removeIconCache
        if (cached != null) {
            return cached
        }
        val icon = ImageVector.Builder(
            "Filled.Remove",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).path(fill = SolidColor(Color.Black)) {
            // Traces a 14 by 2 rectangle from x 5 to 19 and y 11 to 13, centred in the 24 by 24
            // viewport.
            moveTo(19f, 13f)
            horizontalLineTo(5f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(14f)
            verticalLineToRelative(2f)
            close()
        }.build()
        removeIconCache = icon
        return icon
    }

private var removeIconCache: ImageVector? = null

/**
 * A null content description leaves each icon without its own accessibility label.
 */
val removeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = removeIcon, contentDescription = null)
}

val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
}
