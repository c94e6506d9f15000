package analytics2

/**
 * Lifecycle operations shared by analytics backends.
 */
interface AnalyticsManager {
    fun initialize()

    fun reset()

    fun isEnabled(): Boolean

    fun flush()

    // Records that the manager's banner or survey was shown.
    fun show()
}
