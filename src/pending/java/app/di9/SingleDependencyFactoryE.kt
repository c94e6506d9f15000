/*
 * Provides a scoped ReportAnalyticsBehaviour that receives its nextActionAnalytics dependency
 * through Koin's type-based get() lookup.
 */
package app.di9

import nextaction.ReportAnalyticsBehaviour
import org.koin.dsl.ScopeDSL

val reportAnalyticsBehaviourModule: ScopeDSL.() -> Unit = {
    scoped { ReportAnalyticsBehaviour(nextActionAnalytics = get()) }
}
