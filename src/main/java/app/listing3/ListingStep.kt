package app.listing3

/**
 * The listing form's steps, as its routes name them (ListingRoute.ListingSection); the repository adjusts the draft
 * after a change of PRICE or TIMING.
 */
enum class ListingStep {
    PICTURES,
    TITLE,
    PRODUCT_TYPE,
    ATTRIBUTES,
    DESCRIPTION,
    PRICE,
    CONDITION,
    TIMING,
    DELIVERY,
    BOOSTS,
}
