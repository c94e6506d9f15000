/*
 * Retry action: each call launches a new collection of the condition stream in the view model's
 * scope and returns at once.
 */
package condition

import app.base.compose.launchInScope
import kotlin.Unit

class ObserveConditionsReference(private val viewModel: ConditionViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
            viewModel.launchInScope {
                val coroutine = ObserveConditionsCoroutine(viewModel)
                coroutine.run()
            }
        return Unit
    }
}
