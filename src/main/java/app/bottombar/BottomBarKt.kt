/*
 * Renders a full-width bottom bar from a BottomBarState: an optional caller-supplied slot on top,
 * then one action button whose style, label, state and click handler all come from that state
 * object. A separate helper picks a label resource from a loading flag.
 */
package app.bottombar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.ofText
import app.theme.AppTheme
import com.qxl.Client.R
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.OutlinedButton

@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    bottomBarState: BottomBarState,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The slot is drawn above the button only when it is non-null; with null the column holds
        // just the button.
        bottomBarState.topSlot?.let {
            it()
        }
        val label = stringResource(bottomBarState.buttonText).ofText()
        // Loading is checked first, so a loading bar shows the loading state even when enabled is
        // false; only a bar that is not loading falls to Enabled or Disabled by the enabled flag.
        val state: ButtonState = when {
            bottomBarState.isLoading -> ButtonState.Loading(title = label)
            bottomBarState.enabled -> ButtonState.Enabled(title = label)
            else -> ButtonState.Disabled(title = label)
        }
        // Both branches get the same state and click handler and differ only in component and test
        // tag, which lets tests tell which style was drawn.
        when (bottomBarState.buttonType) {
            ButtonType.ContainedButton -> Button(
                modifier = Modifier
                    .testTag("contained-button")
                    .fillMaxWidth()
                    .padding(AppTheme.dimensions.paddings.contentPadding)
                ,
                buttonState = state,
                onClick = bottomBarState.onActionClick
            )

            ButtonType.OutlinedButton -> OutlinedButton(
                modifier = Modifier
                    .testTag("outlined-button")
                    .fillMaxWidth()
                    .padding(AppTheme.dimensions.paddings.contentPadding)
                ,
                buttonState = state,
                onClick = bottomBarState.onActionClick
            )
        }
    }
}

/**
 * Returns Common_Confirm while loading and Common_Next otherwise.
 */
@StringRes
fun labelRes(isLoading:Boolean): Int {
    return if (isLoading) {
        R.string.Common_Confirm
    } else {
        R.string.Common_Next
    }
}
