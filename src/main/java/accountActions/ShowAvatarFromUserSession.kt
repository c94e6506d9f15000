/*
 * An account action without fields; as a data object, it has one instance.
 */
package accountActions

data object ShowAvatarFromUserSession : AccountAction()
