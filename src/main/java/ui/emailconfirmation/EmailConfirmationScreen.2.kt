/*
 * Shows the email confirmation screen. EmailConfirmationScreen gets a view model from Koin for the
 * token, collects its state and passes it to ConfirmationContent. The content shows an icon and a
 * message, adds a spinner only while the state is Loading, and has a button whose click sends the
 * current state back through the caller's callback.
 */
package ui.emailconfirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.composeText
import app.theme.AppTheme
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui2.Button

@Composable
internal fun ConfirmationContent(state: EmailVerificationState, onAction: (EmailVerificationState) -> Unit) {
    // SpaceBetween keeps the icon and message at the top of the screen and the button at the
    // bottom.
    Column(
        Modifier.fillMaxSize().padding(AppTheme.dimensions.spacings.medium),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(Modifier.padding(top = AppTheme.dimensions.spacings.large), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(R.drawable.ic_email), null, modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                tint = MaterialTheme.colors.primary
            )
            Row(Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacings.medium), horizontalArrangement = Arrangement.Center) {
                if (state is EmailVerificationState.Loading) {
                    // The end padding is applied inside the loader size, so it leaves space
                    // between the spinner and the text.
                    CircularProgressIndicator(
                        Modifier.size(AppTheme.dimensions.sizes.loader).padding(end = AppTheme.dimensions.spacings.small)
                    )
                }
                Text(state.message.composeText())
            }
        }
        // The click passes the state from this composition, so the caller can respond differently
        // to Loading, Success or Error.
        Button(buttonState = state.button, onClick = { onAction(state) })
    }
}

@Composable
fun EmailConfirmationScreen(token: String, actions: (EmailVerificationState) -> Unit) {
    // parametersOf passes the token to the Koin definition. The view model is kept across
    // recompositions, so recomposing does not repeat the confirmation request.
    val viewModel: EmailConfirmationViewModel = koinViewModel(parameters = { parametersOf(token) })
    val state by viewModel.state.collectAsState()
    ConfirmationContent(state, actions)
}
