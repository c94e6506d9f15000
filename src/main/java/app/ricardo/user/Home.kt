/*
 * Destination for a URL that hostPattern matches in full.
 */
package app.ricardo.user


data object Home : DeepLinkDestination()
