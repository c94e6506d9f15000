package app.update

import kotlinx.coroutines.flow.Flow

/**
 * Tells whether a newer version of the app waits in the store (MainViewModel's appUpdater).
 */
interface AppUpdater {
    fun getUpdateEvents(): Flow<AppUpdateEvent>
}
