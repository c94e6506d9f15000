/*
 * Lists the Koin modules: one built from AppModuleDefinitions(2), followed by AppModule.module.
 */
package app.di.core

import app.articles.AppModuleDefinitions
import app.di3.AppModule
import app.environment.ModuleSetup
import org.koin.core.module.Module

object ModuleList {
    val definitions: List<Module> = ModuleSetup.buildModule(AppModuleDefinitions(2)) + AppModule.module
}
