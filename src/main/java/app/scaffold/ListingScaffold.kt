/*
 * Holds three frames for the listing steps, which share no state and each take all they show from
 * their parameters. ListingScaffold reads a CommonListingViewState and shows either the step's
 * content or its error overlay; a pending snack bar error is shown through the given host.
 * ModalScaffold wraps a Material Scaffold with a close-icon top bar. ListingDialog shows a
 * MessageState as a one-button dialog.
 */
package app.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.listing2.CommonListingViewState
import app.ui.overlay.ListingContent
import app.ui.overlay.MessageState
import app.ui2.NavigationIconType
import app.ui2.TopBar
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.resolveText
import com.qxl.Client.R

/**
 * A listing step's frame: its content, or the step's error overlay (icon, title, description and its one
 * action) in its place; a snack bar error is shown once in the form's snack bar host.
 */
@Composable
fun <T : ListingContent> ListingScaffold(
    snackBarHostState: SnackbarHostState,
    viewState: CommonListingViewState<T>,
    modifier: Modifier?,
    content: @Composable (T) -> Unit,
) {
    // Read once, so the same overlay value decides the branch and fills the overlay's views.
    val overlay = viewState.screenOverlayError
    // Taken during composition because resolveText needs a Context inside the effect's coroutine,
    // where composition locals can't be read.
    val context = LocalContext.current
    // The effect exists only while a snack bar error is set.
    viewState.snackBarError?.let { error ->
        LaunchedEffect(error) {
            // Keyed on the error, so a new error object starts a new effect. A null from consume()
            // shows nothing. showSnackbar suspends until the snack bar is dismissed.
            error.consume()?.let { snackBarHostState.showSnackbar(it.message.resolveText(context)) }
        }
    }
    // A given modifier replaces the full-size default rather than adding to it.
    Box(modifier ?: Modifier.fillMaxSize()) {
        // When an overlay is set, content is left out of the composition, so any state it
        // remembered is lost.
        if (overlay == null) {
            content(viewState.content)
        } else {
            Column(
                Modifier.fillMaxSize().padding(24.dp).testTag("listing-error-overlay"),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is a drawable resource id and is marked decorative.
                Icon(painterResource(overlay.icon), contentDescription = null)
                Text(overlay.title.composeText())
                Text(overlay.description.composeText())
                // The button appears only with an action. It is disabled while the action is
                // loading, so repeated taps don't start it again.
                overlay.action?.let { action ->
                    TextButton(onClick = action.onAction, enabled = !action.loading) { Text(stringResource(action.label)) }
                }
            }
        }
    }
}

/** A full-screen step over the form (choosing the cover, editing a photo) with its title and a close icon. */
@Composable
fun ModalScaffold(
    title: String,
    modifier: Modifier?,
    onClose: () -> Unit,
    bottomBar: (@Composable () -> Unit)?,
    content: @Composable (PaddingValues) -> Unit,
) {
    // As above, a given modifier replaces the full-size default, and a null bottom bar becomes an
    // empty slot. content receives the Scaffold's inner padding and must apply it to stay clear of
    // the bars.
    Scaffold(
        modifier = modifier ?: Modifier.fillMaxSize(),
        topBar = { TopBar(title = title, navigationIcon = NavigationIconType.CLOSE, onClick = onClose) },
        bottomBar = bottomBar ?: {},
        content = content,
    )
}

/** The step's message dialog; its button confirms. Nothing is shown without a message. */
@Composable
fun ListingDialog(dialog: MessageState?, onConfirm: () -> Unit) {
    // With no message, nothing is composed.
    dialog ?: return
    // Dismissing the dialog by tapping outside or pressing back also calls onConfirm, so every way
    // out goes through one handler.
    AlertDialog(
        onDismissRequest = onConfirm,
        text = { Text(dialog.message.composeText()) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.Common_Close)) } },
    )
}
