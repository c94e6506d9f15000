/*
 * Collects the fetched update flow, letting StateForwarder turn its states into screen events.
 */
package ch.ricardo.ui

internal suspend fun MainViewModel.onResume() {
    updateSource.fetchUpdates()
      .collect(StateForwarder(this))
}
