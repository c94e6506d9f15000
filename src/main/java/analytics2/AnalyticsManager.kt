package analytics2

/**
 * Lifecycle operations shared by analytics backends.
 */
interface AnalyticsManager {
    fun initialize()

    fun reset()

    fun isEnabled(): Boolean

    fun flush()
}
