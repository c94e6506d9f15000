/*
 * Request to open a user's public profile, keeping the current filters.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters

internal data class NavigateToPublicProfile(val username: String, val filters: SearchFilters) : NavigationAction()
