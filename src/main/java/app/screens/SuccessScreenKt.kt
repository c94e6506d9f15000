/*
 * Shows the success screen and closes it on user action or by itself. The system back gesture, the
 * top bar's close icon and a two-second timer all call the same onExit callback, and completion is
 * reported to analytics before the timer starts.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.ui2.NavigationIconType
import app.ui2.TopBar
import feedbacknav.ScreenScope
import kotlinx.coroutines.delay

@Composable
fun SuccessScaffold(onClose: () -> Unit = {}) {
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding().imePadding(),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            TopBar(
                title = "",
                navigationIcon = NavigationIconType.CLOSE,
                onClick = onClose
            )
        },
        content = SuccessScreenComposables.successContentLambda
    )
}

@Composable
fun ScreenScope.SuccessScreen() {
    BackHandler(onBack = onExit)

    // Tracks the event, then closes the screen after two seconds.
    LaunchedEffect(this) {
        analytics.trackScreenCompleted(feedbackType, metadata)

        // The effect is keyed on the scope, so leaving composition within two seconds cancels the
        // delay and onExit is not called from here, while a new scope restarts both tracking and
        // the timer.
        delay(2000)
        onExit()
    }

    SuccessScaffold(onClose = onExit)
}
