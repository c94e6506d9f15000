package app.logging3

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LoggerProvider {

    companion object {
        /**
         * JvmStatic lets Java call getLogger as a static method, without going through Companion.
         */
        @JvmStatic
        fun getLogger(name: String): Logger = LoggerFactory.getLogger(name)
    }
}
