/*
 * Holds the Koin module that ModuleSetup builds from a condition lambda.
 */
package app.di10

import condition.ConditionLambda
import app.environment.ModuleSetup
import org.koin.core.module.Module

object AppModule {

    val module: Module = ModuleSetup.buildModule(ConditionLambda(4))
}
