/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from TitleScreenPreviewModule(4).
 */
package app.di8

import app.environment.ModuleSetup
import lanberel.title.TitleScreenPreviewModule

val imageModule: org.koin.core.module.Module = ModuleSetup.buildModule(TitleScreenPreviewModule(4))
