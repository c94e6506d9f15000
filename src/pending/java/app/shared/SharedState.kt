/*
 * Process-wide mutable holder for a ModuleRegistry, null until some code assigns it.
 */
package app.shared

import di.loader.ModuleRegistry

object SharedState {
    var config: ModuleRegistry? = null
}
