package analytics

/**
 * The bought orders' screen tracking, written from its caller (SelviFenViewModel tracks the screen once per
 * instance).
 */
fun interface SelviFenAnalytics {
    fun trackScreen()
}
