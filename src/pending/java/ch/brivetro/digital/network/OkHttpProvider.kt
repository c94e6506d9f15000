/*
 * Builds one OkHttpClient and shares it through a lazily created singleton. HeadersInterceptor is
 * always added, while the a_2 interceptor set to BODY is added only when
 * BeagleNative.isLoggingEnabled and LogUtils.canLogPayload both return true.
 */
package ch.brivetro.digital.network

import app.textcheck.a_2
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.utils.LogUtils
import okhttp3.OkHttpClient as z_2

class OkHttpProvider private constructor() {

    /**
     * Built once per instance, so flag changes after the first getInstance call do not affect this
     * client.
     */
    val okHttpClient: z_2 = buildOkHttpClient()

    private fun buildOkHttpClient(): z_2 {
        val okHttpClientBuilder = z_2.Builder()

        // Log full request and response bodies only when payload logging is allowed
        if (BeagleNative.isLoggingEnabled() && LogUtils.canLogPayload()) {
            val httpLoggingInterceptor = a_2().apply {
                c = a_2.a_3.BODY
            }
            okHttpClientBuilder.a(httpLoggingInterceptor)
        }

        okHttpClientBuilder.a(HeadersInterceptor())
        return z_2(okHttpClientBuilder)
    }

    companion object {
        @Volatile
        private var instance: OkHttpProvider? = null
        private val lock = Any()

        @JvmStatic
        fun getInstance(): OkHttpProvider {
            instance?.let { return it }

            synchronized(lock) {
                // Rechecked under the lock so two threads that both missed the unlocked read build
                // only one instance.
                if (instance == null) {
                    instance = OkHttpProvider()
                }
                return instance!!
            }
        }
    }
}
