/*
 * Shows a prompt to carry on in search: a title, a description and one button, laid out top to
 * bottom in a column with the theme's spacing. The composable holds no state of its own; a click
 * on the button is handed straight to the caller's onNavigateToSearchClicked callback.
 */
package app.ui.articles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.shared.ui.model.ofText
import app.theme.AppTheme
import com.qxl.Client.R
import app.ui2.Button
import app.ui2.ButtonState

@Composable
fun showSearchRedirect(onNavigateToSearchClicked: () -> Unit) {
    // The two padding calls touch different sides, so they add up: medium at the top and sides,
    // large at the bottom.
    Column(
        modifier =
            Modifier
                .padding(top = AppTheme.dimensions.spacings.medium, bottom = AppTheme.dimensions.spacings.large)
                .padding(horizontal = AppTheme.dimensions.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.large),
        horizontalAlignment = Alignment.Start
    ) {
        AppTheme.ThemeContent {
            Text(
                text = stringResource(R.string.Filter_More),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.Search_Redirection_Description),
                style = MaterialTheme.typography.bodyMedium
            )

            // The button is always built in the Enabled state, with the localized call-to-action
            // string wrapped by ofText before it goes into ButtonState.
            Button(
                buttonState = ButtonState.Enabled(stringResource(R.string.Search_Redirection_CTA).ofText()),
                onClick = onNavigateToSearchClicked
            )
        }
    }
}
