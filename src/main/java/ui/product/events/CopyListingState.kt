package ui.product.events

/**
 * Which "copy this listing" entry the page shows: none, resell a bought article, or sell a similar one.
 */
enum class CopyListingState {
    DISABLED,
    RESELL,
    SIMILAR,
}
