/*
 * Provides Material top-bar pieces: a title bar whose navigation slot holds a close or back icon
 * button, and a plain text action button. TopBar passes its onClick only to NavigationIcon, so any
 * actions composables must handle their own clicks. A null NavigationIconType makes NavigationIcon
 * return early, which leaves the navigation slot with no button.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import com.qxl.Client.R
import app.theme.withEnabledColor

@Composable
fun ActionTextButton(
    actionText: String,
    onClick: () -> Unit
) {
    // The label style always comes from withEnabledColor with enabled set to false, whatever
    // onClick does.
    TextButton(onClick = onClick) {
        Text(
            text = actionText,
            style = MaterialTheme.typography.subtitle1.withEnabledColor(enabled = false),
        )
    }
}

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String,
    navigationIcon: NavigationIconType? = NavigationIconType.BACK,
    elevation: Dp = AppTheme.dimensions.sizes.topBarElevation,
    actions: @Composable (RowScope.() -> Unit) = {},
    onClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(title)
        },
        modifier = modifier,
        navigationIcon = {
            NavigationIcon(navigationIcon, onClick)
        },
        actions = actions,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = elevation
    )
}

@Composable
fun NavigationIcon(
    icon: NavigationIconType?,
    onClick: () -> Unit
) {
    // The early return emits no IconButton, so nothing in the navigation slot can be clicked.
    icon ?: return

    IconButton(onClick = onClick) {
        Icon(
            painter = rememberVectorPainter(
                if (icon == NavigationIconType.CLOSE) Icons.Filled.Close else Icons.Filled.ArrowBack
            ),
            contentDescription = stringResource(R.string.Common_Close)
        )
    }
}

/**
 * Selects the icon NavigationIcon draws. TopBar uses BACK unless told otherwise, and a null type
 * hides the button.
 */
enum class NavigationIconType {
    CLOSE,
    BACK
}
