/*
 * Contract for any object that exposes a Koin Scope as scope.
 */
package app.scope2

import org.koin.core.scope.Scope

interface HasScope {

    val scope: Scope
}
