/*
 * Calls next on a BoostViewModel for kind 0, otherwise translate on a TranslationPresenter.
 */
package boost2

import app.ui.statuslambdas.TranslationPresenter

class NextStepCallback(
    private val kind: Int,
    private val viewModel: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (viewModel as BoostViewModel).next()
            else -> (viewModel as TranslationPresenter).translate()
        }
    }
}
