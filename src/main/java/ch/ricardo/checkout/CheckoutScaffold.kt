package ch.ricardo.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController as CheckoutNavigation

/**
 * The checkout screens' shared scaffold (written from its callers): the screen's content in a Scaffold, tagged
 * with the screen's tracking name.
 */
@Composable
internal fun CheckoutScaffold(
    navigation: CheckoutNavigation,
    trackingEventName: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Scaffold(modifier = modifier.fillMaxSize().testTag(trackingEventName)) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}
