/*
 * Runnable that picks one of three branches by case index: settle a completer from a stored
 * result, forward a JSON payload to an optional listener, or forward ad info to a controller;
 * indices other than 0 and 1 take the last branch.
 */
package androidx.camera.core.impl

import com.inmobi.ads.AdMetaInfo
import org.json.JSONObject

class q1_2(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val result = (receiver as s1_2).a.d() as s1_2.b_2?
                @Suppress("UNCHECKED_CAST")
                val completer = argument as u4.b_2.a_2<Any?>
                // A null stored result fails the completer; a result without an error completes it
                // with result.a, and one carrying an error fails it with that error.
                if (result == null) {
                    completer.d(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    val error = result.b
                    if (error == null) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        completer.b(result.a)
                    } else {
                        completer.d(error)
                    }
                }
            }
            1 -> {
                val owner = receiver as dz.a_2
                val payload = argument as JSONObject
                val listener: jz.a_2? = owner.c
                // With no listener set, the payload is dropped silently.
                if (listener != null) {
                    listener.a(payload)
                }
            }
            else -> {
                com.inmobi.ads.controllers.c_2.A(
                    receiver as com.inmobi.ads.controllers.c_2,
                    argument as AdMetaInfo
                )
            }
        }
    }
}
