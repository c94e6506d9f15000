/*
 * Lays out the password reset notice in one column: a close button at the top end, a title, an
 * illustration, a description, help text, and a login button at the bottom end. Both actions come
 * in as callbacks that default to doing nothing, so the screen keeps no state of its own and the
 * preview can render it without any wiring.
 */
package app.passwordreset

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.ui2.drawClickableButton
import com.qxl.Client.R
import app.theme.AppTheme


@Composable
fun PasswordResetInfoScreen(
    onLoginClick: () -> Unit = { },
    onCloseClick: () -> Unit = { }
) {
    // The column fills all the space it is given, while each child keeps its own natural height.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The close button is pushed to the end edge while the rest of the content follows the
        // column's start alignment.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End).padding(AppTheme.dimensions.spacings.itemGap)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close), contentDescription = null
            )
        }
        // The two padding calls add up: screen padding on both sides, and the same amount again
        // below the title.
        Text(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.paddings.screenPadding)
                .padding(bottom = AppTheme.dimensions.paddings.screenPadding),
            text = stringResource(R.string.PasswordResetInfo_Title),
            style = MaterialTheme.typography.h4
        )
        // The illustration is centered horizontally, unlike the close and login buttons, which sit
        // at the end edge.
        Image(
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.imageGap, horizontal = AppTheme.dimensions.paddings.screenPadding)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(R.drawable.state_force_reset_password), contentDescription = null
        )
        Text(
            modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.itemGap, horizontal = AppTheme.dimensions.paddings.screenPadding),
            text = stringResource(R.string.PasswordResetInfo_Description)
        )
        // The caption style sets the help line apart from the description above it.
        Text(
            modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.itemGap, horizontal = AppTheme.dimensions.paddings.screenPadding),
            text = stringResource(R.string.PasswordResetInfo_Help),
            style = MaterialTheme.typography.caption
        )
        // The modifier and the label go by position, the click handler by name.
        drawClickableButton(
            Modifier.padding(AppTheme.dimensions.paddings.screenPadding).align(Alignment.End),
            stringResource(R.string.Account_LogIn),
            onClick = onLoginClick
        )
    }
}

/**
 * The preview relies on the default no-op callbacks, so taps in it do nothing.
 */
@Preview
@Composable
private fun PasswordResetInfoScreenPreview() {
    AppTheme(false) {
        PasswordResetInfoScreen()
    }
}
