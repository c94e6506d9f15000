/*
 * Holds a Koin scope qualifier together with a Koin module, both read-only.
 */
package scope

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

class ScopeDefinition(
    val scopeQualifier: Qualifier,
    val module: Module
)
