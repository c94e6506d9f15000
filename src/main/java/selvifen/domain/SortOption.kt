/*
 * A closed set of two sort choices: default and price.
 */
package selvifen.domain

sealed interface SortOption {
    object DefaultSortOption : SortOption
    object PriceSortOption : SortOption
}
