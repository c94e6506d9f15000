/*
 * Wraps an ActionButton for a given state and click action in a composable lambda.
 */
package dorrazo

import androidx.compose.runtime.Composable
import app.ui2.ButtonState

internal fun buttonStateComposableLambda(buttonState:ButtonState,content: (() -> Unit)?): @Composable () -> Unit =
    {
        ActionButton(buttonState, content)
    }
