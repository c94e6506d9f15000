/*
 * Provides a scoped CancelAnalyticsBehaviour and passes the resolved nextActionAnalytics
 * dependency as a named argument.
 */
package app.di9

import nextaction.CancelAnalyticsBehaviour
import org.koin.dsl.ScopeDSL

val initializersModule: ScopeDSL.() -> Unit = {
    scoped { CancelAnalyticsBehaviour(nextActionAnalytics = get()) }
}
