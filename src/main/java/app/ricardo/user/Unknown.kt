/*
 * Singleton destination without fields; only equal to itself, printed by name.
 */
package app.ricardo.user


internal data object Unknown : DeepLinkDestination()
