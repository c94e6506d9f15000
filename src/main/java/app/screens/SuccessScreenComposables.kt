/*
 * Supplies the body of the success screen as a reusable composable lambda that a Scaffold passes
 * its content padding into. It draws a centered column with a check-mark image above a thank-you
 * message, and nothing else.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import app.theme.AppTheme

object SuccessScreenComposables {

    /**
     * The Scaffold's padding is applied before fillMaxSize and the screen padding after it, so the
     * box fills only the area the bars leave free and the content sits a further margin inside
     * that.
     */
    val successContentLambda: @Composable (PaddingValues) -> Unit = { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .padding(AppTheme.dimensions.paddings.screenPadding),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription leaves the image out of accessibility services, so
                // only the text below is read aloud.
                Image(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = AppTheme.dimensions.spacings.medium)
                )
                Text(
                    text = stringResource(R.string.SEQ_ThankYouMessage),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    }
}
