/*
 * When a Remote Config task completes, whether it succeeded or failed, re-reads the active AI
 * variant and pushes the mapped enum into the shared variant flow, creating that flow first if
 * needed.
 */
package app.featureflags

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.update
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class VariantUpdateListener(
    private val remoteFeatureFlags: RemoteFeatureFlags,
    private val remoteConfig: FirebaseRemoteConfig,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        with(remoteFeatureFlags.variantFlow.value) {
            update { RemoteFeatureFlags.fromValue(remoteConfig.getLong("ricardo_ai_variant")) }
        }
    }
}
