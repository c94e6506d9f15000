package app.di9

import handler.ScopedHandler

/**
 * Returns a new ScopedHandler on every call; scope and params are not used.
 */
internal class ScopedObjectFactory : Function2<ni0.a_2, ki0.a_2, ScopedHandler> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): ScopedHandler {
        return ScopedHandler()
    }
}
