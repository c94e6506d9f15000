package analytics2

import android.app.Application

/**
 * Tracking manager that is set up with the application and a coroutine scope and can receive a user id.
 */
interface AnalyticsManager2 {
    fun initialize(application: Application, scope: kotlinx.coroutines.CoroutineScope)
    fun setUserId(id: String)
}
