package app.main

import app.update.AppUpdateEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the app update events from the app updater and handles them accordingly.
 */
class ResumeCollector(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // Suspends for as long as the updater emits, so run it in its own coroutine.
        viewModel.appUpdater.getUpdateEvents().collect(ResumeEventEmitter(viewModel))
    }

    /**
     * Represents the resume event emitter.
     * Handles the update events and triggers the appropriate UI events.
     */
    private class ResumeEventEmitter(
        private val viewModel: MainViewModel,
    ) : FlowCollector<AppUpdateEvent> {
        override suspend fun emit(value: AppUpdateEvent) {
            when (value) {
                is AppUpdateEvent.SoftUpdate -> viewModel.uiEvents.post(ShowSoftUpdate(value.appUpdateInfo))
                is AppUpdateEvent.ForceUpdate -> viewModel.uiEvents.post(ShowForceUpdate(value.appUpdateInfo))
                // NoUpdate posts no event; only soft and forced updates reach the UI.
                AppUpdateEvent.NoUpdate -> {}
            }
        }
    }
}
