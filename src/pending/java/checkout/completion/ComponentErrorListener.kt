/*
 * Receives ComponentError reports; CompletionPresenter implements it to log them and show Error.
 */
package checkout.completion

import components.ComponentError

interface ComponentErrorListener {
    fun onComponentError(componentError: ComponentError)
}
