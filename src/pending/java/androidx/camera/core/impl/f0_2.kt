/*
 * Firebase ComponentFactory whose integer field picks what create returns, grouped with unrelated
 * static helpers. Function a keeps Size entries under a pixel limit, and c joins text and numbers
 * into one string. No state is shared beyond the field that create reads.
 */
package androidx.camera.core.impl

import android.util.Size
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbdq
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.inmobi.media.b2_2
import com.inmobi.media.o5_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.RestrictedComponentContainer
import java.util.concurrent.ScheduledExecutorService

class f0_2(@JvmField val a: Int) : ComponentFactory {

    // Keeps only the sizes below 12,500,000 pixels
    fun a(supportedSizes: ArrayList<Size>): ArrayList<Size> {
        val list2 = ArrayList<Size>()
        for (size in supportedSizes) {
            val width = size.width
            val height = size.height
            // Example: 4000x3000 gives 12,000,000 and is kept, while 5000x2500 gives exactly
            // 12,500,000 and is dropped.
            if (width * height >= 12500000) {
                continue
            }
            list2.add(size)
        }
        return list2
    }

    // [a] selects which component is created
    override fun create(container: ComponentContainer): Any? {
        // For 3, the container is cast to RestrictedComponentContainer, which throws for any other
        // kind; all other values ignore the container.
        return when (a) {
            3 -> TransportRegistrar.c(container as RestrictedComponentContainer)
            else -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        }
    }

    companion object {
        @JvmStatic
        fun b(value: Int, first: Int, second: Int): Int {
            return zzbdq.zzF(value) + first + second
        }

        @JvmStatic
        fun c(first: Int, prefix: String, second: Int, middle: String, suffix: String): String {
            // Parts are joined in the order prefix, first, middle, second, suffix; for example (1,
            // "a", 2, "-", "z") gives "a1-2z".
            val sb = StringBuilder(prefix)
            sb.append(first)
            sb.append(middle)
            sb.append(second)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        fun d(ex: Exception, callback: o5_2) {
            callback.a(b2_2(ex))
        }
    }
}
