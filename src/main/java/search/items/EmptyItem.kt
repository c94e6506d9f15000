/*
 * Stateless singleton SearchSuggestion, so every reference is the same instance.
 */
package search.items

object EmptyItem : SearchSuggestion()
