/*
 * Shows an empty-results screen: a centered illustration, a caption from the results plural
 * resource at quantity zero, and a secondary button whose click goes straight to the caller's
 * onClick.
 */
package app.ui.articles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.InputStyle
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText as asString
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import com.qxl.Client.R

@Composable
fun NoResults(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is extended with extra-large padding, and the children are centered on
    // both axes, so where the block sits depends on the size the caller gives it.
    Column(
        modifier = modifier.padding(AppTheme.dimensions.spacings.xxLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description uses the same plural text as the caption, quantity 0 with format
        // argument 0, so screen readers hear the caption's message.
        Image(
            painter = painterResource(R.drawable.no_result_ai),
            contentDescription = TextModel.Plural(R.plurals.Common_Results, 0, listOf(0)).asString(),
        )
        Text(
            text = TextModel.Plural(R.plurals.Common_Results, 0, listOf(0)).asString(),
            modifier = Modifier.padding(
                top = AppTheme.dimensions.spacings.xxSmall,
                bottom = AppTheme.dimensions.spacings.extraLarge,
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        // This is the app.ui2 Button, not the material one; its title comes from a plain string
        // resource and it is styled as InputStyle.Secondary.
        Button(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.small),
            buttonState = ButtonState.Enabled(
                title = textModelOf(R.string.Orders_Filters_NoResultsButtonTitle),
                color = InputStyle.Secondary,
            ),
            onClick = onClick
        )
    }
}
