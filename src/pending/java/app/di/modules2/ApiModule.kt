/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from CheckoutModuleSetup(1).
 */
package app.di.modules2

import checkoutflow.CheckoutModuleSetup
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object ApiModule {
    val definition: Module = module(moduleDeclaration = CheckoutModuleSetup(1))
}
