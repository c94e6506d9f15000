/*
 * A navigation request for going back, which has no fields.
 */
package search.state

data object GoBack : SearchNavigation()
