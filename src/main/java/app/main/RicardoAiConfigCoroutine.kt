/*
 * Follows the remote AI variant flow while the activity lifecycle is at least started. Each
 * variant sets lensEnabled, which is true for anything except RICARDO_AI_NONE, and then calls
 * setupBottomNavigation.
 */
package app.main

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.MainActivity
import app.featureflags.FeatureFlags
import kotlinx.coroutines.flow.FlowCollector

class RicardoAiConfigCoroutine(private val activity: MainActivity) {
    class RicardoAiConfigCollector(private val activity: MainActivity) : FlowCollector<FeatureFlags.AiVariant> {
        override suspend fun emit(value: FeatureFlags.AiVariant) {
            activity.lensEnabled = value != FeatureFlags.AiVariant.RICARDO_AI_NONE
            // Runs after the flag is set, so the setup sees the new value.
            activity.setupBottomNavigation()
        }
    }

    suspend fun run() {
        val value = activity.mainViewModel.remoteConfigManager.getVariantFlow(activity.mainViewModel.featureFlagsEnabled)
        value.flowWithLifecycle(activity.lifecycle).collect(RicardoAiConfigCollector(activity))
    }
}
