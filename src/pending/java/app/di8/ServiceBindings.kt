/*
 * Exposes a Koin module built from the service binding declarations created with argument 6.
 */
package app.di8

import modulebuilder.moduleWithSelectorBindings
import servicedeclarations.ServiceBindingDeclarations

@JvmField
val serviceBindings: org.koin.core.module.Module = moduleWithSelectorBindings(ServiceBindingDeclarations(6))
