package checkout.completion.strategies

import app.common2.ApiErrorBody

/**
 * The buy-now flow was entered for a product without a buy-now price.
 */
data object MissingBuyNowPrice : ApiErrorBody
