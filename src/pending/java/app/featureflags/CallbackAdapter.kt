/*
 * Serves three callback interfaces with one class by casting its single owner to a different type
 * in each callback. Each instance therefore works only for the callback that matches its owner's
 * type. Task completion copies the freshly parsed incident banner config into the banner flow.
 */
package app.featureflags

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.impl.ImageReaderProxy
import c0.y0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.update
import v.t2_2
import w.k_2
import z.c_2

class CallbackAdapter(private val owner: Any) : OnCompleteListener<Boolean>, ImageReaderProxy.OnImageAvailableListener,
    c_2 {
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val owner = owner as t2_2
        try {
            imageReader.acquireLatestImage()?.let { framenum ->
                owner.b.c(framenum)
            }
        } catch (e: IllegalStateException) {
            y0_2.b("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
        }
    }

    override fun <T : Any> b(key: CameraCharacteristics.Key<T>): T? {
        return (owner as k_2).a(key)
    }

    override fun onComplete(task: Task<Boolean>) {
        val owner = owner as RemoteFeatureFlags
        with(owner.incidentBannerFlow) {
            update { owner.incidentBannerConfig }
        }
    }
}
