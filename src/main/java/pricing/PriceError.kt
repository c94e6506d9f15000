package pricing

import app.common2.ApiErrorBody

/**
 * Errors returned when saving prices.
 */
sealed interface PriceError : ApiErrorBody {
    /** No listing form is in progress. */
    data object NoLanbeRel : PriceError

    /** Neither a fixed price nor an auction price was given. */
    data object MissingPricesError : PriceError
}
