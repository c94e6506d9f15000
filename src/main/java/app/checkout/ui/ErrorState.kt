/*
 * Renders a full-screen server error state: an illustration, a title and a subtitle stacked
 * top-aligned in a padded column.
 */
package app.checkout.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import com.qxl.Client.R

/**
 * It takes no parameters, so the image and texts are fixed and callers only choose where to show
 * it.
 */
@Composable
fun ErrorState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = AppTheme.dimensions.spacings.medium,
                vertical = AppTheme.dimensions.spacings.xxLarge
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(painter = painterResource(id = R.drawable.state_server_error), contentDescription = null)
        // Each spacer uses top padding rather than a height to open a medium gap between items.
        Spacer(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium))
        Text(
            text = stringResource(R.string.ErrorState_500_Title),
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium))
        // Centred alignment applies within the subtitle's own width, while the column still places
        // each item at the start edge.
        Text(text = stringResource(R.string.ErrorState_500_Subtitle), textAlign = TextAlign.Center)
    }
}
