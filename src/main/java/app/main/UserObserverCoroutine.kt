/*
 * Collects the user state flow for as long as the coroutine calling run lives. Each state that
 * holds a user launches the activity's launcher with the notification posting permission.
 */
package app.main

import android.Manifest
import ch.ricardo.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import auth.user.UserResult

class UserObserverCoroutine(private val activity: MainActivity) {
    class UserObserverCollector(private val activity: MainActivity) : FlowCollector<UserResult?> {
        override suspend fun emit(value: UserResult?) {
            // Null states and states without a user launch nothing. Each repeated state with a
            // user launches again.
            if (value?.user() != null) {
                activity.activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    suspend fun run() {
        activity.userManager.getUserStateFlow().collect(UserObserverCollector(activity))
    }
}
