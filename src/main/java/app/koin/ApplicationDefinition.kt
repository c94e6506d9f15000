/*
 * Koin definition that ignores its scope and parameters and returns the held context cast to
 * Application.
 */
package app.koin

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationDefinition(
    val context: Context
) : Function2<Scope, ParametersHolder, Application> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Application {
        // A context that is not an Application throws ClassCastException here.
        return context as Application
    }
}
