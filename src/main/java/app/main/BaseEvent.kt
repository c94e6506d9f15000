/*
 * Base for events; isEnabled returns true unless a subclass overrides it.
 */
package app.main

abstract class BaseEvent {
    private val enabled = true

    open fun isEnabled(): Boolean {
        return enabled
    }
}
