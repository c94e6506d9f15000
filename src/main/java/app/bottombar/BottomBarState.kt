/*
 * Holds everything BottomBar needs to draw its action button and optional top slot; the defaults
 * give a disabled contained button that is not loading, labelled Common_Next, whose click does
 * nothing.
 */
package app.bottombar

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.qxl.Client.R

data class BottomBarState(
    @StringRes val buttonText: Int = R.string.Common_Next,
    val buttonType: ButtonType = ButtonType.ContainedButton,
    val isLoading: Boolean = false,
    val enabled: Boolean = false,
    val topSlot: (@Composable () -> Unit)? = null,
    val onActionClick: () -> Unit = {},
)
