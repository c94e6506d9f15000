/*
 * Parameterless DeepLinkDestination; the data object gives one shared instance and readable
 * toString.
 */
package app.ricardo.user


data object SavedSearches : DeepLinkDestination()
