/*
 * Runs one of five actions chosen by a, casting b and c to the types that action needs.
 */
package androidx.camera.core.impl

import android.app.ApplicationExitInfo
import com.inmobi.ads.controllers.a_2
import com.inmobi.ads.controllers.`a_2$e`
import com.inmobi.media.g8_2
import com.inmobi.media.s0_2
import java.util.concurrent.ExecutionException
import loader.AsyncLoadListener
import loader.AsyncLoaderController
import registry.ListenerRegistry

class p0_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                val bean = c as y1_2.a_2<Any?>
                val activity = b as q0_2
                // Only ExecutionException and InterruptedException go to onError; any other
                // exception thrown by the call leaves run.
                try {
                    bean.a(activity.a.a)
                } catch (error: ExecutionException) {
                    bean.onError(error)
                } catch (error: InterruptedException) {
                    bean.onError(error)
                }
            }
            1 -> {
                val controller = c as AsyncLoaderController
                val listener = b as AsyncLoadListener?
                if (listener != null) {
                    listener.onLoaded()
                }
                controller.isLoading = false
            }
            2 -> {
                (b as ListenerRegistry).entries.add(c as ListenerRegistry.ListenerEntry)
            }
            3 -> {
                `a_2$e`.a(b as g8_2, c as a_2)
            }
            else -> {
                s0_2.a(b as s0_2, c as ApplicationExitInfo)
            }
        }
    }
}
