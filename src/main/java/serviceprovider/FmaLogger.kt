/*
 * Forwards Ktor client log messages to Kermit at info level under the tag "FmaServiceProvider".
 */
package serviceprovider

import co.touchlab.kermit.Logger as KermitLogger
import io.ktor.client.plugins.logging.Logger

class FmaLoggerImpl : Logger {
    override fun log(message: String) {
        KermitLogger.i("FmaServiceProvider", null) { message }
    }
}
