/*
 * A search action that carries refinement query text and is compared by its value.
 */
package app.search.navigation

/**
 * Equality and hashing come from the single query field, so two actions with the same text are
 * equal.
 */
data class ApplyRefinement(val query: String) : SearchAction()
