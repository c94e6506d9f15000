/*
 * Singleton DeepLinkDestination with no fields; data object supplies equality and a name-only
 * toString.
 */
package app.ricardo.user


internal data object AccountSection : DeepLinkDestination()
