/*
 * Shows each message the view model emits as a short toast while this composable stays in
 * composition.
 */
package app.checkout.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.base.compose.BaseViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun SubscribeToMessages(viewModel: BaseViewModel, context: Context) {
    // Keying by the view model hash restarts collection when a different view model is passed.
    LaunchedEffect("messages" + viewModel.hashCode()) {
        viewModel.messageChannel.onEach {
            Toast.makeText(context, it.text, Toast.LENGTH_SHORT).show()
        }.launchIn(this)
    }
}
