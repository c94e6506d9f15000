/*
 * Effect body that starts the load job and then the observe job on the description view model; it
 * does not use the scope.
 */
package description.form

import app.base.compose.launchInScope
import kotlinx.coroutines.CoroutineScope

class DescriptionScreenInitEffect(val viewModel: DescriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        viewModel.launchInScope(LoadDescriptionJob(viewModel, null))
        viewModel.launchInScope(ObserveDescriptionJob(viewModel, null))
    }
}
