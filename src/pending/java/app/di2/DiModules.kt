/*
 * Exposes one Koin module, built by passing ModuleSetupDispatcher(2) to the aliased buildModule.
 * It also has a factory that makes a CommonResultWrapper.
 */
package app.di2

import android.content.Context
import app.error3.CommonResultWrapper
import app.lanberel.ui.ModuleSetupDispatcher
import app.tracking.ErrorReporter as CrashReporter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.environment.ModuleSetup.Companion.buildModule as module

object DiModules {
    val module: Module = module(moduleDeclaration = ModuleSetupDispatcher(2))

    class ContextServiceFactory : Function2<Scope, ParametersHolder, Any> {
        // In this file, CrashReporter names app.tracking.ErrorReporter, not the Firebase type of
        // the same alias in DefinitionLambda.
        override fun invoke(receiver: Scope, it: ParametersHolder): Any {
            return CommonResultWrapper(receiver.get<Context>(), receiver.get<CrashReporter>())
        }
    }
}
