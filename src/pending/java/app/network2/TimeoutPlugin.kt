/*
 * Installs by applying the caller's block to a fresh TimeoutConfig, then wrapping that config in a
 * TimeoutFeature.
 */
package app.network2

import io.ktor.client.plugins.HttpClientPlugin

object TimeoutPlugin : HttpClientPlugin<TimeoutConfig> {

    override fun install(block: TimeoutConfig.() -> Unit): TimeoutFeature {
        return TimeoutFeature(TimeoutConfig().apply(block))
    }
}
