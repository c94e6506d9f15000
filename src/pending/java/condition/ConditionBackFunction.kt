/*
 * Back handler: it starts the interactor's back call in the view model's scope, then updates the
 * listing content at once, without waiting for that coroutine to finish.
 */
package condition

import app.base.compose.launchInScope
import app.chips.ChipSection
import kotlin.Unit

class ConditionBackFunction(private val viewModel: ConditionViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.launchInScope {
            val coroutine = ConditionBackCoroutine(viewModel)
            coroutine.run()
        }
        viewModel.updateListingContent(viewModel.state, ChipSection(1))
        return Unit
    }

}
