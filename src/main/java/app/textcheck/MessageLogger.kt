/*
 * Forwards each HTTP logging interceptor message unchanged to OkHttp's platform logger.
 */
package app.textcheck

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class MessageLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Platform.get().log(message)
    }
}
