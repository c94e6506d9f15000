package boost2

import kotlinx.coroutines.CoroutineScope

// Coroutine body of BoostViewModel.next: refreshes, then emits the next-step event
class BoostNextContinuation(@JvmField val viewModel: BoostViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh finishes before the state update, so if it throws, no navigation event is
        // emitted.
        viewModel.interactor.refreshAttributes()
        // The state is read only after the refresh returns.
        viewModel.updateState(viewModel.state, DependencyModuleInit(0))
    }
}
