/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from a FeedbackDispatchFunction(3)
 * declaration.
 */
package app.di.modules2

import feedback.rating.FeedbackDispatchFunction
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object AnalyticsModule {
    val definition: Module = module(moduleDeclaration = FeedbackDispatchFunction(3))
}
