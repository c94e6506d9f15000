/*
 * Action whose run() looks up the dependency container on each call. It then executes the
 * container's enabled or disabled action, chosen by the flag fixed at construction.
 */
package app.ui.action

import app.di11.DependencyContainerProvider

class ConditionalAction(private val condition: Boolean) : Action {
    override fun run() = when (condition) {
        true -> DependencyContainerProvider.getContainer().enabledAction()
        else -> DependencyContainerProvider.getContainer().disabledAction()
    }.execute()
}
