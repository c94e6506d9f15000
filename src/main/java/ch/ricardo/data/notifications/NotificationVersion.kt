/*
 * Defines notification versions; APP_ID renders its mutable version, so 4 gives "app_v4".
 */
package ch.ricardo.data.notifications

enum class NotificationVersion {
    APP_ID {
        override var version = 4

        override fun ricardoFormat() = "app_v$version"
    };

    abstract var version: Int

    abstract fun ricardoFormat(): String
}
