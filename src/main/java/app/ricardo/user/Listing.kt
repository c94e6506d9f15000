/*
 * Parameterless destination chosen when a root URL contains listPattern.
 */
package app.ricardo.user


data object Listing : DeepLinkDestination()
