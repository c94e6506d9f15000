package appupdate

import app.featureflags.FeatureFlags
import app.update.AppUpdateEvent
import app.update.AppUpdater
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * Asks the store's in-app update service for a newer version: forced when the remote config
 * requires it (the version is below the minimal enforced one), optional otherwise.
 */
class AppUpdateHandler(
    private val appUpdateManager: AppUpdateManager,
    private val featureFlags: FeatureFlags,
) : AppUpdater {

    override fun getUpdateEvents(): Flow<AppUpdateEvent> = flow {
        val info = appUpdateManager.appUpdateInfo.await()
        val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        emit(
            when {
                !available -> AppUpdateEvent.NoUpdate
                featureFlags.isAppUpdateRequired && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                    AppUpdateEvent.ForceUpdate(info)
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateEvent.SoftUpdate(info)
                else -> AppUpdateEvent.NoUpdate
            }
        )
    }
}
