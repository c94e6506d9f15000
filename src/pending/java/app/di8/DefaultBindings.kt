/*
 * Exposes a Koin module built from the default binding declarations created with argument 1.
 */
package app.di8

import bindingdeclarations.DefaultBindingDeclarations
import modulebuilder.moduleWithSelectorBindings

@JvmField
val defaultBindings: org.koin.core.module.Module = moduleWithSelectorBindings(DefaultBindingDeclarations(1))
