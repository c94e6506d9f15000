/*
 * Ktor client configuration that exposes a fixed OkHttp builder block and a ten-second timeout
 * value.
 */
package app.network2

import io.ktor.client.HttpClientConfig
import okhttp3.OkHttpClient as z_2

class TimeoutConfig : HttpClientConfig() {

    val block: z_2.Builder.() -> Unit
        get() = DisableFeaturesBlock
    /**
     * Declared as a val, so callers cannot change it from 10.
     */
    val timeoutSeconds: Int = 10

    // Default flags set on the client builder
    private object DisableFeaturesBlock : (z_2.Builder) -> Unit {

        override fun invoke(feature: z_2.Builder) {
            feature.h = false
            feature.i = false
            feature.f = true
        }

    }
}
