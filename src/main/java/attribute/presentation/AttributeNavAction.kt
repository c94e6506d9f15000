/*
 * Closed set of navigation requests an attribute screen emits: next, forced next, back, exit.
 */
package attribute.presentation

sealed interface AttributeNavAction {
    data object Next : AttributeNavAction

    data object ForceNextScreen : AttributeNavAction

    data object Back : AttributeNavAction

    data object Exit : AttributeNavAction
}
