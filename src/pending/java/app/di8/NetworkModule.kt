/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from ModuleInitializer(2), and
 * declares an ApplicationIdProvider implementation with no members of its own.
 */
package app.di8

import app.environment.ModuleSetup
import app.lanberel.ui.ModuleInitializer
import auth.ApplicationIdProvider

public val networkModule: org.koin.core.module.Module = ModuleSetup.buildModule(ModuleInitializer(2))

class NetworkApplicationIdProvider : ApplicationIdProvider
